/*
 * Wraps a word-wrapping, scrolling JTextArea, five rows high by default, as an attribute editor
 * for long values. When the text area loses focus, its text is compared with the value last given
 * to setText, with empty treated as null. attributeChangeCallback is called when they differ.
 * getComponent returns the surrounding panel, while the focus listener sits on the inner text
 * area.
 */
package oracle.arisidext.common.components;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bali.xml.grammar.QualifiedName;

/**
 * Just like JTextAttributeEditor but for TextAreaField for editing long attribute fields.
 */
public class JTextAreaAttributeEditor implements AttributeEditor, FocusListener {

  TextAreaPanel textAreaPanel;
  /**
   * Last value from setText, null when empty; the baseline for focusLost.
   */
  String init;
  QualifiedName attrName;

  public JTextAreaAttributeEditor(QualifiedName attr) {
    this.attrName = attr;
    this.textAreaPanel = new TextAreaPanel();
    textAreaPanel.getTextArea().addFocusListener(this);
  }

  public String getInitial() {
    return init;
  }
  
  public void setText(String val) {
    textAreaPanel.getTextArea().setText(val);
    init = "".equals(val) ? null : val;
  }
  
  /**
   * Overrides the default of five rows set by TextAreaPanel.
   */
  public void setRows(int rows) {
    textAreaPanel.getTextArea().setRows(rows);
  }
  
  public int getRows() {
    return textAreaPanel.getTextArea().getRows(); 
  }
  
  public void setColumns(int cols) {
    textAreaPanel.getTextArea().setColumns(cols);
  }
  
  public int getColumns() {
    return textAreaPanel.getTextArea().getColumns();
  }

  public String getText() {
    String s = textAreaPanel.getTextArea().getText();
    return "".equals(s) ? null : s;
  }
  
  public final void focusGained(FocusEvent e) {
  }
  
  /**
   * Trace: text cleared from init "x" calls the callback with null; text still "x" does nothing;
   * text "y" calls it with "y".
   */
  public final void focusLost(FocusEvent e) {
    String s = getText(); 
    if (s == null && getInitial() == null) {
      return;
    }
    if (s == null) {
      attributeChangeCallback(s);
    } else if (!s.equals(getInitial())) {
      attributeChangeCallback(s);
    }
  }


  /**
   * The panel is returned rather than the text area, so the scroll pane is included wherever it is
   * placed.
   */
  public JComponent getComponent() {
    return textAreaPanel;
  }

  public QualifiedName getAttributeName() {
    return attrName;
  }

  public void attributeChangeCallback(String changed) {}


  /**
   * Helper class to configure the text area in an acceptable way.
   */
  class TextAreaPanel extends JPanel {

    private JTextArea jTextArea = new JTextArea();
    private JScrollPane textAreaScrollPane;

    public TextAreaPanel() {
      super(new BorderLayout());
      jTextArea.setRows(5);
      jTextArea.setWrapStyleWord(true);
      jTextArea.setLineWrap(true);
      textAreaScrollPane = new JScrollPane(jTextArea);
      add(textAreaScrollPane, BorderLayout.CENTER);
    }

    public JTextArea getTextArea() {
      return jTextArea;
    }

    /**
     * Forwards the tooltip to the text area so it shows when hovering over the text; the panel
     * itself keeps none.
     */
    public void setToolTipText(String text) {
      jTextArea.setToolTipText(text);
  }
  }
}
