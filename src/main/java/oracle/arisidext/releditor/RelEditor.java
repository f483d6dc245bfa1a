package oracle.arisidext.releditor;

import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.bali.xml.gui.jdev.overviewEditor.XmlPanelWrapperFactory;

/**
 * Overview editor for relations files; its pages come from the factories registered here.
 */
public class RelEditor extends AbstractOverviewEditor {

    /**
     * Gets the list of registered panel wrapper factories.
     * @return List of factories.
     */
    public static List<XmlPanelWrapperFactory> getPanelWrapperFactoryList() {
        return _panelWrapperFactoryList;
    }

    /**
     * Registers a panel wrapper factory.
     *
     * @param factory An instance of the factory.
     */
    public static void registerPanelWrapperFactory
           (XmlPanelWrapperFactory factory) {
        // Null and already registered factories are ignored, so registering the same instance
        // twice adds it only once.
        if (factory != null &&
            !_panelWrapperFactoryList.contains(factory)) {
            _panelWrapperFactoryList.add(factory);
        }
    }

    /**
     * Shared by every editor instance and not synchronized; registration order is the order the
     * list is read in.
     */
    private static final List<XmlPanelWrapperFactory> _panelWrapperFactoryList =
      new LinkedList<XmlPanelWrapperFactory>();

}
