/* Stand-in for the host IDE's oracle.ide.panels.TraversalException: a page refuses to be left, with a message for the user. */
package oracle.ide.panels;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class TraversalException extends Exception {
  public TraversalException(String message) {
    super(message);
  }

  /** Shows the message in an error box (printed instead when there is no screen). */
  public void showMessageDialog(Component parent) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(getMessage());
      return;
    }
    JOptionPane.showMessageDialog(parent, getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
  }
}
