/* Stand-in for the host IDE's oracle.javatools.ui.search.PromptedTextField: the text field a SearchField wraps. */
package oracle.javatools.ui.search;

import javax.swing.JTextField;

/** The callers only use JTextField behaviour. */
public class PromptedTextField extends JTextField {
  public PromptedTextField() {
  }
}
