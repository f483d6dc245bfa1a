/* Stand-in for the host IDE's oracle.bali.xml.model.XmlViewFactory: makes the view for a usage, or null if not its usage. */
package oracle.bali.xml.model;

public abstract class XmlViewFactory {
  public abstract XmlView createView(XmlModel model, XmlUsage usage);
}
