/* Stand-in for the host IDE's oracle.javatools.ui.ExtendedTextField: a plain text field. */
package oracle.javatools.ui;

import javax.swing.JTextField;

/** The callers only use JTextField behaviour; without columns set it is 20 columns wide. */
public class ExtendedTextField extends JTextField {
  public ExtendedTextField() {
    super(20);
  }
}
