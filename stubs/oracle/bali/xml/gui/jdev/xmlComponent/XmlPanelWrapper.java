/* Stand-in for the host IDE's oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper: one page of an overview editor. */
package oracle.bali.xml.gui.jdev.xmlComponent;

import javax.swing.JPanel;

public interface XmlPanelWrapper {
  /** Builds the page's components; may be called more than once. */
  void createXmlComponents();

  JPanel getPanel();

  /** Pages are shown by increasing display order. */
  int getDisplayOrder();

  /** The tab title. */
  String getTitle();

  LayoutPolicy getLayoutPolicy();
}
