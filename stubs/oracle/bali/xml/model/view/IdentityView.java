/* Stand-in for the host IDE's oracle.bali.xml.model.view.IdentityView: a view of the whole document. */
package oracle.bali.xml.model.view;

import oracle.bali.xml.model.XmlView;

public class IdentityView extends XmlView {
  /** The flags' meaning cannot be seen from the callers; a view here always shows the whole document. */
  public IdentityView(boolean flag1, boolean flag2) {
  }
}
