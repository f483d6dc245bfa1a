/* Stand-in for the host IDE's oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorXmlGui: the tabbed pages of an overview editor. */
package oracle.bali.xml.gui.jdev.overviewEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.bali.xml.model.XmlView;

public abstract class AbstractOverviewEditorXmlGui extends XmlGui {
  private JTabbedPane tabs;
  private List<XmlPanelWrapper> wrappers;

  public AbstractOverviewEditorXmlGui(XmlView view) {
    super(view);
  }

  /** Hook: the factories of this editor's pages. */
  protected abstract List<XmlPanelWrapperFactory> getPanelWrapperFactoryList();

  /**
   * The tabbed pane, built on first call: one scrolled tab per page, by display order (ties keep the order
   * the factories made them), each page's createXmlComponents() called before it is added.
   */
  public JComponent getGuiComponent() {
    if (tabs == null) {
      Map<Component, XmlPanelWrapper> map = new LinkedHashMap<Component, XmlPanelWrapper>();
      for (XmlPanelWrapperFactory f : new ArrayList<XmlPanelWrapperFactory>(getPanelWrapperFactoryList())) {
        f.createXmlPanelWrappers(this, map);
      }
      wrappers = new ArrayList<XmlPanelWrapper>(map.values());
      wrappers.sort(Comparator.comparingInt(XmlPanelWrapper::getDisplayOrder));
      tabs = new JTabbedPane();
      for (XmlPanelWrapper w : wrappers) {
        w.createXmlComponents();
        LayoutManager layout = w.getLayoutPolicy().getLayout();
        JPanel host = new JPanel(layout != null ? layout : new BorderLayout());
        if (layout != null) {
          host.add(w.getPanel());
        } else {
          host.add(w.getPanel(), BorderLayout.CENTER);
        }
        JScrollPane scroll = new JScrollPane(host);
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        tabs.addTab(w.getTitle(), scroll);
      }
    }
    return tabs;
  }

  /** The pages in tab order (builds the tabs if needed). */
  public List<XmlPanelWrapper> getPanelWrappers() {
    getGuiComponent();
    return wrappers;
  }
}
