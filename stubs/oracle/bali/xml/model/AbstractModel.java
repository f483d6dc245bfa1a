/* Stand-in for the host IDE's oracle.bali.xml.model.AbstractModel: the common face of the base model and its views. */
package oracle.bali.xml.model;

import oracle.bali.xml.metadata.XmlMetadataResolver;

import org.w3c.dom.Document;

public abstract class AbstractModel {
  /** The live DOM of the file, the same instance for every view and over time. */
  public abstract Document getDocument();

  public abstract XmlModel getBaseModel();

  public abstract XmlContext getContext();

  public abstract XmlSelection getSelection();

  public abstract DomModel getDomModel();

  public abstract XmlMetadataResolver getXmlMetadataResolver();

  /** The listener hears about transactions made through any view of the file. */
  public abstract void addModelListener(XmlModelListener listener);
}
