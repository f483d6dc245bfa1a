/* Stand-in for the host IDE's oracle.javatools.ui.ResizeComponent: a plain wrapper panel. */
package oracle.javatools.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Holds one component filling the panel; its preferred size can be set by the caller. */
public class ResizeComponent extends JPanel {
  public ResizeComponent(JComponent c) {
    super(new BorderLayout());
    add(c, BorderLayout.CENTER);
  }
}
