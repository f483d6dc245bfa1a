/* Stand-in for the host IDE's oracle.bali.xml.gui.jdev.overviewEditor.XmlPanelWrapperFactory: adds pages to an overview editor. */
package oracle.bali.xml.gui.jdev.overviewEditor;

import java.awt.Component;
import java.util.Map;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;

public interface XmlPanelWrapperFactory {
  /** Puts (panel, wrapper) into map for each page it makes for the overview GUI. */
  void createXmlPanelWrappers(XmlGui overviewGui, Map<Component, XmlPanelWrapper> map);
}
