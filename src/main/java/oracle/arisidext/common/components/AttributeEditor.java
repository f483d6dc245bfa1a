package oracle.arisidext.common.components;

import javax.swing.JComponent;

import oracle.bali.xml.grammar.QualifiedName;

/**
 * Wrapper for integration of CARML Attribute editors.  Implementors are responsible to taking
 * values and pushing them into the right place
 */
public interface AttributeEditor {
  
  void setText(String val);

  String getText();

  JComponent getComponent();

  QualifiedName getAttributeName();

  /**
   * Implementations receive the new value. An empty value arrives as null.
   */
  void attributeChangeCallback(String changed);
}
