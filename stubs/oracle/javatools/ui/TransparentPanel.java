/* Stand-in for the host IDE's oracle.javatools.ui.TransparentPanel: a non-opaque panel. */
package oracle.javatools.ui;

import javax.swing.JPanel;

public class TransparentPanel extends JPanel {
  public TransparentPanel() {
    setOpaque(false);
  }
}
