/* Stand-in for the host IDE's oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui: the GUI of one page, shown by its panel wrapper. */
package oracle.bali.xml.gui.jdev.xmlComponent;

import javax.swing.JComponent;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlView;

public class XmlPanelGui extends XmlGui {
  private XmlPanelWrapper wrapper;

  public XmlPanelGui(XmlView view) {
    super(view);
  }

  public XmlPanelGui setPanelWrapper(XmlPanelWrapper wrapper) {
    this.wrapper = wrapper;
    return this;
  }

  public XmlPanelWrapper getPanelWrapper() {
    return wrapper;
  }

  public XmlContext getGuiContext() {
    return getContext();
  }

  public JComponent getGuiComponent() {
    return wrapper == null ? null : wrapper.getPanel();
  }
}
