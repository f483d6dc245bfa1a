package oracle.arisidext.carmleditor;

import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.bali.xml.gui.jdev.overviewEditor.XmlPanelWrapperFactory;

/**
 * The top-level editor that contains all of the panels and coordinates callbacks.
 */
public class CarmlEditor  extends AbstractOverviewEditor {


  /**
   * Obtain the list of registered panel wrapper factories.
   */
  public static List<XmlPanelWrapperFactory> getPanelWrapperFactoryList(){
   // The live list is returned, so callers see factories registered later and can also add to it
   // directly.
   return panelWrapperFactoryList;
  }


  /**
   * Register a panelWrapperFactory for use on a component.
   */
  public static void registerPanelWrapperFactory(XmlPanelWrapperFactory factory){
    // Null and already-present factories are ignored, so registering the same factory twice keeps
    // one entry; equality is by equals().
    if ( factory!= null && !panelWrapperFactoryList.contains(factory)){
      panelWrapperFactoryList.add(factory);
    }
  }


  // List of XmlPanelWrapperFactory interface objects.
  private static List<XmlPanelWrapperFactory> panelWrapperFactoryList = new LinkedList<XmlPanelWrapperFactory>();

}
