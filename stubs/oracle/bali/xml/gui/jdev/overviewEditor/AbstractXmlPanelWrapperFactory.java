/* Stand-in for the host IDE's oracle.bali.xml.gui.jdev.overviewEditor.AbstractXmlPanelWrapperFactory: makes a page per usage. */
package oracle.bali.xml.gui.jdev.overviewEditor;

import java.awt.Component;
import java.util.Map;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

public abstract class AbstractXmlPanelWrapperFactory implements XmlPanelWrapperFactory {
  /** Makes a new view and GUI for usage in the overview's context and puts its page into map. */
  protected void createXmlPanelWrapper(XmlGui overviewGui, XmlUsage usage, Map<Component, XmlPanelWrapper> map) {
    JDevXmlContext context = (JDevXmlContext) overviewGui.getContext();
    XmlView view = context.createView(usage);
    XmlGui gui = context.createGui(view, usage);
    if (!(gui instanceof XmlPanelGui) || ((XmlPanelGui) gui).getPanelWrapper() == null) {
      System.err.println("No panel for usage " + usage + "; page skipped");
      return;
    }
    XmlPanelWrapper wrapper = ((XmlPanelGui) gui).getPanelWrapper();
    map.put(wrapper.getPanel(), wrapper);
  }
}
