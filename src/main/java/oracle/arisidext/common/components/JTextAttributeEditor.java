/*
 * Wraps a JTextField as an attribute editor, widening it to at least ten columns. When the field
 * loses focus, its text is compared with the value last given to setText, with empty treated as
 * null. attributeChangeCallback, a no-op unless overridden, is called when they differ.
 */
package oracle.arisidext.common.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.ui.ExtendedTextField;

public class JTextAttributeEditor implements AttributeEditor, FocusListener {
  /**
   * Fields narrower than ten columns are widened; wider fields keep their width.
   */
  private static final int MIN_WIDTH = 10;
  JTextField textField;
  String init;
  QualifiedName attrName;
  
  public JTextAttributeEditor(QualifiedName attr) {
    this(attr, new ExtendedTextField());
  }
  
  /**
   * The caller's field is used as is, and this editor registers itself as that field's focus
   * listener.
   */
  public JTextAttributeEditor(QualifiedName attr, JTextField textField) {
    this.textField = textField;
    if (textField.getColumns() < MIN_WIDTH)
      textField.setColumns(MIN_WIDTH);
    this.attrName = attr;
    textField.addFocusListener(this);
  }

  public String getInitial() {
    return init;
  }
  
  public void setText(String val) {
    textField.setText(val);
    // An empty value is stored as null so it matches getText's result for an empty field.
    init = "".equals(val) ? null : val;
  }
  
  public String getText() {
    String s = textField.getText();
    return "".equals(s) ? null : s;
  }
  
  public final void focusGained(FocusEvent e) {
  }
  
  /**
   * Trace: init null and text "a" calls the callback with "a"; init "a" and an empty field calls
   * it with null; an unchanged text does nothing.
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

  public JComponent getComponent() {
    return textField;
  }

  public QualifiedName getAttributeName() {
    return attrName;
  }
  
  public void attributeChangeCallback(String changed) {}
}
