/* Stand-in for the host IDE's layout policy of a panel wrapper: the layout of the container that hosts the panel in its tab. */
package oracle.bali.xml.gui.jdev.xmlComponent;

import java.awt.LayoutManager;

public class LayoutPolicy {
  private LayoutManager layout;

  public void setLayout(LayoutManager layout) {
    this.layout = layout;
  }

  /** null when never set (the host then uses a BorderLayout). */
  public LayoutManager getLayout() {
    return layout;
  }
}
