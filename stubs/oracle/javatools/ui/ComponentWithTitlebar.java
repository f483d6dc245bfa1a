/* Stand-in for the host IDE's oracle.javatools.ui.ComponentWithTitlebar: a component under a title strip. */
package oracle.javatools.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Title strip (label west, control bar east) above a component. Works without a control bar. */
public class ComponentWithTitlebar extends JPanel {
  private final JPanel titleStrip = new JPanel(new BorderLayout());
  private Component component;
  private JLabel label;
  private ControlBar controlBar;

  public ComponentWithTitlebar() {
    super(new BorderLayout());
    titleStrip.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    add(titleStrip, BorderLayout.NORTH);
  }

  public void setComponent(Component c) {
    if (component != null) {
      remove(component);
    }
    component = c;
    if (c != null) {
      add(c, BorderLayout.CENTER);
    }
    revalidate();
  }

  public void setLabel(JLabel l) {
    if (label != null) {
      titleStrip.remove(label);
    }
    label = l;
    if (l != null) {
      titleStrip.add(l, BorderLayout.WEST);
    }
    titleStrip.revalidate();
  }

  public void setControlBar(ControlBar bar) {
    if (controlBar != null) {
      titleStrip.remove(controlBar);
    }
    controlBar = bar;
    if (bar != null) {
      titleStrip.add(bar, BorderLayout.EAST);
    }
    titleStrip.revalidate();
  }

  public ControlBar getControlBar() {
    return controlBar;
  }
}
