/* Stand-in for the host IDE's oracle.bali.xml.model.XmlModelListener: hears about the end of transactions. */
package oracle.bali.xml.model;

public interface XmlModelListener {
  void listenerAttached(XmlModelEvent event);

  void invalidate(XmlModelEvent event);

  /** After an outermost transaction that changed the DOM. */
  void modelChanged(XmlModelEvent event);

  /** After an outermost transaction that did not change the DOM. */
  void noChange(XmlModelEvent event);

  void listenerDetached(XmlModelEvent event);
}
