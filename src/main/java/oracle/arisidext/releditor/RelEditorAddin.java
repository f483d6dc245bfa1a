/*
 * Registers the relations editor with the IDE. It loads the editor's XML metadata, maps documents
 * whose root element is ObjectRelations to RelXmlNode, and installs an overview editor with two
 * panels. A context setup hook attaches RelGuiFactory to contexts for RelXmlNode documents. That
 * factory turns each usage into either the overview GUI or an XmlPanelGui wrapping MethodPanel or
 * RelPanel. The overview GUI reads its panel factories from RelEditor's static list, which
 * registerPanelWrapperFactory fills with a factory for the methods and relations panel wrappers.
 */
package oracle.arisidext.releditor;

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

public class RelEditorAddin extends AbstractOverviewEditorAddin {

    public void initialize() {
         // Metadata is registered first, so the provider is already in MetadataRegistry under
         // METADATA_PROVIDER_ID before any RelXmlNode asks for it.
         registerMetadata();
         // map the "ObjectRelations" root element to the RelXmlNode class
         XMLRecognizer.mapRootElementToClass(RelEditorConstants.ROOTNODENAME, getSourceNode());
         super.initialize(RelEditorConstants.DOCUMENTINFO,
                         getSourceNode(),
                          getEditorClass(),
                          RelEditorConstants.EXTENSION,
                          RelEditorConstants.NAMESPACE,
                          RelEditorConstants.ROOTNODENAME,
                          "Relations Editor Layout");
        XmlContext.registerSetupHook(new SetupHook());
        // Adds the factory to RelEditor's static list, which the overview GUI built by
        // RelGuiFactory returns as its panel factory list.
        registerPanelWrapperFactory();          
    }

    /**
     * Reads the metadata file as a class resource, which resolves relative to this class's package
     * because the name has no leading slash. It then wraps the file in a
     * StandaloneMetadataProvider layered over the registry's base provider.
     */
    private void registerMetadata() {
        URL url =
            this.getClass().getResource(RelEditorConstants.XMLMETADATAFILENAME);
        try {
            StandaloneMetadataFile file =
            OracleStandaloneMetadataFactory.createStandaloneMetadataFile(url);
            StandaloneMetadataFileRegistry reg = new StandaloneMetadataFileRegistry();
            reg.addStandaloneMetadataFile(file);
            StandaloneMetadataProvider sProvider =
            new StandaloneMetadataProvider(MetadataRegistry.getInstance().getBaseMetadataProvider(),
                                            reg);
            MetadataRegistry.getInstance().registerMetadataProvider(RelEditorConstants.METADATA_PROVIDER_ID,
                                                                    sProvider);
        } catch (StandaloneMetadataFileException smfe) {
            // A metadata file that fails to load is only logged: no provider is registered under
            // the id, and initialization carries on.
            smfe.printStackTrace();
        }
    }

    public Class getEditorClass() {
        return RelEditor.class;
    }

    public Class getSourceNode() {
        return RelXmlNode.class;
    }

    public MenuSpec getMenuSpecification() {
        return _sMenuSpec;
    }

    /**
     * Shared by every instance, since getMenuSpecification returns this one static object.
     */
    private static final MenuSpec _sMenuSpec =
        new MenuSpec("Overview",
                     null,
                     null);

    protected void registerPanelWrapperFactory() {
                  RelEditor.registerPanelWrapperFactory(new AbstractXmlPanelWrapperFactory() {
                          public void createXmlPanelWrappers(XmlGui xmlGui,
                              Map<Component, XmlPanelWrapper> xmlPanelWrapperMap) {
                              // These are the two usages that RelGuiFactory.createGui maps to
                              // MethodPanel and RelPanel.
                              createXmlPanelWrapper(xmlGui, RelEditorConstants.MPANEL_USAGE, xmlPanelWrapperMap);
                              createXmlPanelWrapper(xmlGui, RelEditorConstants.RPANEL_USAGE, xmlPanelWrapperMap);
                          }
                      });
    }

    private class SetupHook implements XmlContextSetupHook {

        public void setup(XmlContext context) {
            if (context instanceof JDevXmlContext) {
                JDevXmlContext jdevContext = (JDevXmlContext) context;
                // The exact class is compared with ==, so only documents of RelXmlNode itself, not
                // its subclasses, get the relations GUI and view factories.
                if (jdevContext.getIdeDocument().getClass() == getSourceNode()) {
                    jdevContext.registerGuiFactory(new RelGuiFactory());
                    jdevContext.registerViewFactory(new RelViewFactory());
                }
            }
        }
    }

    private static class RelGuiFactory extends XmlGuiFactory {

        public XmlGui createGui(XmlView view, XmlUsage usage) {
            // The overview usage gets a GUI whose panel factories come from RelEditor's shared
            // static list rather than a per-instance one.
            if (AbstractOverviewEditor.OVERVIEW_EDITOR_USAGE.equals(usage)) {
                return new AbstractOverviewEditorXmlGui(view) {
                    protected List<XmlPanelWrapperFactory>getPanelWrapperFactoryList() {
                        return RelEditor.getPanelWrapperFactoryList();
                    }
                };
            } else if (RelEditorConstants.MPANEL_USAGE.equals(usage)) {
                // Each panel GUI gets a fresh wrapper, and each wrapper builds its own
                // ObjectRelationsModel over this view.
                XmlPanelGui panelGui =
                    new XmlPanelGui(view);
                panelGui.setPanelWrapper(new MethodPanel(panelGui));
                return panelGui;
            } else if (RelEditorConstants.RPANEL_USAGE.equals(usage)) {
                XmlPanelGui panelGui =
                    new XmlPanelGui(view);
                panelGui.setPanelWrapper(new RelPanel(panelGui));
                return panelGui;               
            }
            return null;
        }
    }

    private static class RelViewFactory extends XmlViewFactory {

        public XmlView createView(XmlModel xmlModel, XmlUsage xmlUsage) {
            return null;
        }
    }
}
