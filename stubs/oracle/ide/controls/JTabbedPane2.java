/* Stand-in for the host IDE's oracle.ide.controls.JTabbedPane2: a plain tabbed pane. */
package oracle.ide.controls;

import javax.swing.JTabbedPane;

public class JTabbedPane2 extends JTabbedPane {
  public JTabbedPane2(int tabPlacement) {
    super(tabPlacement);
  }
}
