package oracle.arisidext.mapeditor.editor;

import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.bali.xml.gui.jdev.overviewEditor.XmlPanelWrapperFactory;

/**
 * Overview editor for OVD mapping files; holds the registered panel wrapper factories
 *
 */

public class MapEditor extends AbstractOverviewEditor {

    /**
     * returns the list of panelwrapper factories
     * @return the registered panel wrapper factories
     */
    public static List<XmlPanelWrapperFactory> getPanelWrapperFactoryList() {
        // The shared live list is returned, so changes made through it affect every editor.
        return _panelWrapperFactoryList;
    }

    /**
     * register a panelwrapper factory, so that the factory is used to provide
     * panel wrapper instances for each XmlGui
     */
    public static void registerPanelWrapperFactory(XmlPanelWrapperFactory factory) {
        // Null and already registered factories are ignored, so registering twice never creates
        // duplicate panels.
        if ((factory != null) && !_panelWrapperFactoryList.contains(factory)) {
            _panelWrapperFactoryList.add(factory);
        }
    }

    // factory for panel wrapper instances
    private final static List<XmlPanelWrapperFactory> _panelWrapperFactoryList =
        new LinkedList<XmlPanelWrapperFactory>();

}
