/* Stand-in for the host IDE's oracle.bali.xml.model.XmlModelEvent: a model notification; its source is the base model. */
package oracle.bali.xml.model;

import java.util.EventObject;

public class XmlModelEvent extends EventObject {
  public XmlModelEvent(Object source) {
    super(source);
  }
}
