/* Stand-in for the host IDE's oracle.bali.xml.gui.XmlGui: the Swing face of a view. */
package oracle.bali.xml.gui;

import javax.swing.JComponent;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlView;

public abstract class XmlGui {
  private final XmlView view;

  protected XmlGui(XmlView view) {
    this.view = view;
  }

  public XmlView getView() {
    return view;
  }

  public XmlContext getContext() {
    return view.getContext();
  }

  /** The component that shows this GUI (AbstractOverviewEditor.getGUI hands it to the launcher). */
  public abstract JComponent getGuiComponent();
}
