/* Stand-in for the host IDE's oracle.bali.xml.model.XmlContextSetupHook: runs once on every new context. */
package oracle.bali.xml.model;

public interface XmlContextSetupHook {
  void setup(XmlContext context);
}
