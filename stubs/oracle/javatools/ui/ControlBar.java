/* Stand-in for the host IDE's oracle.javatools.ui.ControlBar: a small fixed tool bar of action buttons. */
package oracle.javatools.ui;

import javax.swing.JToolBar;

/** Tool bar shown in a ComponentWithTitlebar; add(Action) comes from JToolBar. */
public class ControlBar extends JToolBar {
  public ControlBar() {
    setFloatable(false);
    setRollover(true);
    setBorderPainted(false);
    setOpaque(false);
  }
}
