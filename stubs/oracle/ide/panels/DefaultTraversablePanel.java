/* Stand-in for the host IDE's oracle.ide.panels.DefaultTraversablePanel: a wizard page; the wizard calls onEntry when it is shown and onExit when it is left. */
package oracle.ide.panels;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel {
  public void onEntry(TraversableContext context) {
  }

  /** Throwing keeps the user on the page. */
  public void onExit(TraversableContext context) throws TraversalException {
  }
}
