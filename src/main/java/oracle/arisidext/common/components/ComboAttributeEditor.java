/*
 * Wraps a JComboBox as an attribute editor. When focus is lost, it compares the selection with the
 * value last given to setText and calls attributeChangeCallback when they differ, treating an
 * empty string as null on both sides. The one-argument constructor offers only "true" and "false",
 * and the callback does nothing unless a subclass overrides it.
 */
package oracle.arisidext.common.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import oracle.bali.xml.grammar.QualifiedName;

public class ComboAttributeEditor implements AttributeEditor, FocusListener {

  private QualifiedName attrName;
  /**
   * The value last set through setText, or null when that was empty; focusLost compares against
   * it.
   */
  private String init;
  private JComboBox combobox;
  private String[] options;

  /**
   * Construct a wrapper for combobox components
   *
   * @param attrName Qualified attribute name
   * @param options Array of options
   */
  public ComboAttributeEditor(QualifiedName attrName, String[] options) {
    this.attrName = attrName;
    this.options = options;
    combobox = new JComboBox(options);
    combobox.addFocusListener(this);
  }
  
  /**
   * Construct a wrapper for boolean combobox components
   *
   * @param attrName Qualified attribute name
   */
  public ComboAttributeEditor(QualifiedName attrName) {
    this.attrName = attrName;
    options = new String[] {"true", "false"};
    combobox = new JComboBox(options);
    combobox.addFocusListener(this);
  }

  public void setText(String val) {
    // A non-editable JComboBox ignores a value that is not among its items and keeps its old
    // selection, so getText can then differ from init.
    combobox.setSelectedItem(val);
    init = "".equals(val) ? null : val;
  }

  public String getText() {
    String s = (String)combobox.getSelectedItem();
    return "".equals(s) ? null : s;
  }

  public JComponent getComponent() {
    return combobox;
  }

  public QualifiedName getAttributeName() {
    return attrName;
  }

  public void focusGained(FocusEvent e) {}

  /**
   * Trace: init null and selection "true" calls the callback with "true"; init "true" and
   * selection "true" does nothing; init "true" and an empty selection calls it with null.
   */
  public final void focusLost(FocusEvent e) {

    String s = getText();

    if (s == null && getInitial() == null) {
      return;
    }
    if (s != null && getInitial() != null) {

      if (!s.equals(getInitial())) {
        attributeChangeCallback(s);
      }
    } else {
      attributeChangeCallback(s);
    }
  }

  public String getInitial() {
    return init;
  }

  /**
   * No-op by default; subclasses override it to push the changed value into the model.
   */
  public void attributeChangeCallback(String changed) {}
}
