/* Stand-in for the host IDE's oracle.bali.xml.model.XmlView: a view of the base model for one usage; everything goes to the base model. */
package oracle.bali.xml.model;

import oracle.bali.xml.metadata.XmlMetadataResolver;

import org.w3c.dom.Document;

public class XmlView extends AbstractModel {
  private XmlModel model;
  private XmlContext context;

  /** Binds the view once its factory returned it (XmlContext.createView). */
  void attach(XmlModel model, XmlContext context) {
    this.model = model;
    this.context = context;
  }

  public Document getDocument() {
    return model.getDocument();
  }

  public XmlModel getBaseModel() {
    return model;
  }

  public XmlContext getContext() {
    return context;
  }

  public XmlSelection getSelection() {
    return model.getSelection();
  }

  public DomModel getDomModel() {
    return model.getDomModel();
  }

  public XmlMetadataResolver getXmlMetadataResolver() {
    return context.getXmlMetadataResolver();
  }

  public void addModelListener(XmlModelListener listener) {
    model.addModelListener(listener);
  }
}
