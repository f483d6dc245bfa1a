/* Stand-in for the host IDE's oracle.bali.xml.gui.XmlGuiFactory: makes the GUI for a view and usage, or null if not its usage. */
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

public abstract class XmlGuiFactory {
  public abstract XmlGui createGui(XmlView view, XmlUsage usage);
}
