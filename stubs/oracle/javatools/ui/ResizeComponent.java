/* Stand-in for the host IDE's oracle.javatools.ui.ResizeComponent: a plain wrapper panel. */
package oracle.javatools.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Holds one component filling the panel; its preferred size can be set by the caller. Unless it
 * is set, it is at least MIN_HEIGHT tall, so content that grows later (a diagram) has room.
 */
public class ResizeComponent extends JPanel {
  private static final int MIN_HEIGHT = 150;

  public ResizeComponent(JComponent c) {
    super(new BorderLayout());
    add(c, BorderLayout.CENTER);
  }

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    if (!isPreferredSizeSet()) {
      d.height = Math.max(d.height, MIN_HEIGHT);
    }
    return d;
  }
}
