/* Stand-in for the host IDE's oracle.bali.ewt.layout.EqualRowLayout: one row of equally wide cells. */
package oracle.bali.ewt.layout;

import java.awt.GridLayout;

public class EqualRowLayout extends GridLayout {
  public EqualRowLayout(int gap) {
    super(1, 0, gap, 0);
  }
}
