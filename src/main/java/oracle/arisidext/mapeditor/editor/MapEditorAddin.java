/*
 * Sets up the map editor when the addin loads. It registers a metadata provider read from a
 * bundled resource and maps the CarmlOvdMapping root element to OvdMapXmlNode. It then sets up the
 * overview editor, adds a context hook, and registers a factory that builds the entity and global
 * panels. For each OvdMapXmlNode document, the hook installs GuiFactory, which picks the overview
 * editor gui or one of the two panel guis by XmlUsage.
 */
package oracle.arisidext.mapeditor.editor;

import java.awt.Component;
import java.net.URL;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorAddin;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorXmlGui;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractXmlPanelWrapperFactory;
import oracle.bali.xml.gui.jdev.overviewEditor.XmlPanelWrapperFactory;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFile;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.XmlViewFactory;
import oracle.ide.util.MenuSpec;
import oracle.ide.xml.XMLRecognizer;
import oracle.javatools.ui.TransparentPanel;

/**
 * Map editor addin for registering metadata and panel wrappers
 */
public class MapEditorAddin extends AbstractOverviewEditorAddin {

    public MapEditorAddin() {
        super();
    }

    public void initialize() {
        // Runs first so that the provider already sits under METADATA_PROVIDER_ID, the id
        // OvdMapXmlNode later looks up.
        registerMetadata();
        
        // Documents whose root element is CarmlOvdMapping are opened as OvdMapXmlNode, the class
        // the setup hook checks for.
        XMLRecognizer.mapRootElementToClass(
          MapEditorConstants.ROOTNODE, getSourceNode());
          
          super.initialize("OVD Mapper File", getSourceNode(), 
            getEditorClass(), "xml", "", MapEditorConstants.ROOTNODE,
            "OVD Map Editor Layout");
        
        // The hook is called for each XmlContext created later, which is how map documents get the
        // factories defined below.
        XmlContext.registerSetupHook(new SetupHook());

        // Panel wrappers
        registerPanelWrapperFactory();
    }

    /**
     * Registers metadata when the addin is loaded.
     */
    private void registerMetadata() {
      // Class.getResource resolves this name relative to this class's package.
      URL url = this.getClass().getResource(
                  MapEditorConstants.XMLMETADATAFILENAME);
      try {        
        StandaloneMetadataFile file = 
        OracleStandaloneMetadataFactory.createStandaloneMetadataFile(url);
        StandaloneMetadataFileRegistry reg =
          new StandaloneMetadataFileRegistry();
        reg.addStandaloneMetadataFile(file);

        // Combines the base metadata provider from the registry with the file registry that holds
        // the map editor metadata.
        StandaloneMetadataProvider sProvider = new StandaloneMetadataProvider(
            MetadataRegistry.getInstance().getBaseMetadataProvider(), reg);
                                                        
        MetadataRegistry.getInstance().registerMetadataProvider(
                                         MapEditorConstants.METADATA_PROVIDER_ID,
                                         sProvider);
      } catch (StandaloneMetadataFileException smfe) {
          // A failure is only printed; initialize goes on and the provider id stays unregistered.
          smfe.printStackTrace();
      }
    }

    /**
     * Provides the map editor class to be used.
     */
    public Class getEditorClass() {
        return MapEditor.class;
    }

    public Class getSourceNode() {
        return OvdMapXmlNode.class;
    }

    public MenuSpec getMenuSpecification() {
        return _sMenuSpec;
    }

    private static final MenuSpec _sMenuSpec = new MenuSpec("Overview", null,
                                                            null);
    
    protected void registerPanelWrapperFactory() {
      MapEditor.registerPanelWrapperFactory(
            new AbstractXmlPanelWrapperFactory(){
                public void createXmlPanelWrappers(XmlGui xmlGui, Map<Component, XmlPanelWrapper> xmlPanelWrapperMap){
                    // Each XmlGui gets two wrappers, one for the entity usage and one for the
                    // global usage, and both are stored in the given map.
                    createXmlPanelWrapper(xmlGui,MapEditorConstants.ENTITY_PANEL_USAGE,xmlPanelWrapperMap);
                    createXmlPanelWrapper(xmlGui,MapEditorConstants.GLOBAL_PANEL_USAGE,xmlPanelWrapperMap);
                }

      });
    }
    

    /**
     * Installs the map editor gui/view factories for map documents
     */

    private class SetupHook implements XmlContextSetupHook {

        public void setup(XmlContext context) {

            if (context instanceof JDevXmlContext) {
                JDevXmlContext jc = (JDevXmlContext) context;

                // The class must match exactly, so a subclass of OvdMapXmlNode would not get these
                // factories.
                if (jc.getIdeDocument().getClass() ==
                    MapEditorAddin.this.getSourceNode()) {

                    // install gui/view factory
                    jc.registerGuiFactory(new GuiFactory());
                    jc.registerViewFactory(new ViewFactory());

                }
            }
        }

    }


    /**
     * Creates a map editor specific XmlGui for a specific XmlView
     */


    private static class GuiFactory extends XmlGuiFactory {

        /**
         * Chooses by usage: the overview editor usage gets the factory list held in MapEditor, the
         * two panel usages each get an XmlPanelGui holding their wrapper, and any other usage gets
         * null.
         */
        public XmlGui createGui(XmlView view, XmlUsage usage) {

            // check for overview editor
            if (AbstractOverviewEditor.OVERVIEW_EDITOR_USAGE.equals(usage)) {
                return new AbstractOverviewEditorXmlGui(view) {

                    protected List<XmlPanelWrapperFactory> getPanelWrapperFactoryList() {
                        return MapEditor.getPanelWrapperFactoryList();
                    }


                };

            } else if (MapEditorConstants.ENTITY_PANEL_USAGE.equals(usage)) {

                XmlPanelGui panelGui = new XmlPanelGui(view);
                // setPanel returns the wrapper, so the wrapper gets a TransparentPanel before it
                // is handed to the gui.
                return panelGui.setPanelWrapper(new EntityPanel(panelGui)
                            .setPanel(new TransparentPanel()));

            } else if (MapEditorConstants.GLOBAL_PANEL_USAGE.equals(usage)) {

                XmlPanelGui panelGui = new XmlPanelGui(view);
                return panelGui.setPanelWrapper(new GlobalPanel(panelGui)
                            .setPanel(new TransparentPanel()));
            }

            return null;
        }
    }

    private static class ViewFactory extends XmlViewFactory {

        public XmlView createView(XmlModel xmlModel, XmlUsage xmlUsage) {
            return null;
        }
    }

}
