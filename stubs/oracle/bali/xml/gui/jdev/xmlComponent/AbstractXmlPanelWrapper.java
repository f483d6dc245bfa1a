/* Stand-in for the host IDE's oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper: base of the editor pages. */
package oracle.bali.xml.gui.jdev.xmlComponent;

import javax.swing.JPanel;

import oracle.bali.xml.metadata.XmlKey;

public abstract class AbstractXmlPanelWrapper implements XmlPanelWrapper {
  private final int displayOrder;
  private final String title;
  private final LayoutPolicy layoutPolicy = new LayoutPolicy();
  private JPanel panel;

  /** Only stores the display order and title; nothing here uses the GUI, key or help topic. */
  public AbstractXmlPanelWrapper(XmlPanelGui gui, XmlKey key, int displayOrder, String title, String helpTopic) {
    this.displayOrder = displayOrder;
    this.title = title;
  }

  public abstract void createXmlComponents();

  public AbstractXmlPanelWrapper setPanel(JPanel panel) {
    this.panel = panel;
    return this;
  }

  /** The page's panel; a plain JPanel when none was set. */
  public JPanel getPanel() {
    if (panel == null) {
      panel = new JPanel();
    }
    return panel;
  }

  public LayoutPolicy getLayoutPolicy() {
    return layoutPolicy;
  }

  public int getDisplayOrder() {
    return displayOrder;
  }

  public String getTitle() {
    return title;
  }
}
