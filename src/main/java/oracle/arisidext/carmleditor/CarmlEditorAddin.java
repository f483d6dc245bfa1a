/*
 * Wires a CARML overview editor into the IDE. initialize() maps CarmlXmlSourceNode documents with
 * the CARML namespace, root element and extension to the CarmlEditor class, installs a context
 * setup hook and registers a metadata provider. When a context is set up, the hook adds a GUI
 * factory and a view factory, but only for documents whose class is exactly CarmlXmlSourceNode.
 * The view factory gives an IdentityView for the overview usage and the three panel usages. The
 * GUI factory turns those same usages into the overview GUI or into a panel GUI holding
 * CarmlPanel, DataDefsPanel or InteractionsPanel.
 */
package oracle.arisidext.carmleditor;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import oracle.arisidext.carmleditor.datadefs.DataDefsPanel;
import oracle.arisidext.carmleditor.interactions.InteractionsPanel;
import oracle.arisidext.project.CarmlXmlSourceNode;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorAddin;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorXmlGui;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractXmlPanelWrapperFactory;
import oracle.bali.xml.gui.jdev.overviewEditor.XmlPanelWrapperFactory;
import oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.XmlViewFactory;
import oracle.bali.xml.model.view.IdentityView;
import oracle.ide.util.MenuSpec;
import oracle.javatools.ui.TransparentPanel;

/**
 * The main addin for the Carml-specific editor.
 */
public class CarmlEditorAddin extends AbstractOverviewEditorAddin {

  /**
   * The setup hook is registered on XmlContext as a whole rather than on one document, so
   * SetupHook itself must filter out contexts that are not CARML documents.
   */
  @Override
  public void initialize () {

    // Call the super.
    super.initialize();


    // Basic mapping of document-page elements.
    initialize(CarmlEditorBundle.get("DOCUMENTINFO"),  // Defined in CarmlEditorBundle.java
               CarmlXmlSourceNode.class,               // Defined in CarmlXmlSourceNode.java
               getEditorClass(),
               CarmlEditorConstants.EXTENSION,         // Defined in CarmlEditorConstants.java
               CarmlEditorConstants.NAMESPACE,         // ditto
               CarmlEditorConstants.ROOTNODENAME,      // ditto
               CarmlEditorBundle.get("PREFERREDLAYOUTBASENAME") // Defined in CarmlEditorBundle.java
              );

    // Register context setup hook
    XmlContext.registerSetupHook(new SetupHook());

    // Register metadata provider
    registerMetadataProvider(CarmlEditor.class, CarmlEditorConstants.XMLMETADATAFILENAME, CarmlEditorConstants.METADATA_PROVIDER_ID);
  }


  // Name of the class that implements the editor.

  public Class getEditorClass () {
    // initialize() passes this as the editor class, and CarmlEditor is also the holder of the
    // panel wrapper factory list that the overview GUI reads.
    return CarmlEditor.class;
  }

  /**
   * Returns the main menu specification for this editor.
   */
  public MenuSpec getMenuSpecification () {
    // menuSpec is built once, when the class loads, from the IR_TABLABEL text ("Overview") with
    // null for the other two arguments.
    return menuSpec;
  }


  /**
   * What panels does this editor have, and how do they interact with (& update) the Editor?
   */
  protected void registerPanelWrapperFactory() {

    // The anonymous factory asks for one wrapper per panel usage, and these are the same three
    // usages that CarmlGuiFactory and CarmlViewFactory accept.
    CarmlEditor.registerPanelWrapperFactory(
      new AbstractXmlPanelWrapperFactory() {
        public void createXmlPanelWrappers(XmlGui xmlGui, Map<Component, XmlPanelWrapper> xmlPanelWrapperMap) {
          createXmlPanelWrapper(xmlGui, CarmlEditorConstants.CARMLGENERAL_USAGE, xmlPanelWrapperMap);

          createXmlPanelWrapper(xmlGui, CarmlEditorConstants.CARMLDATADEFS_USAGE, xmlPanelWrapperMap);

          createXmlPanelWrapper(xmlGui, CarmlEditorConstants.CARMLINTERACTIONS_USAGE, xmlPanelWrapperMap);

        }

      });

  }


  // ------ hook and factory stuff

  private static class SetupHook implements XmlContextSetupHook  {
    public void setup(XmlContext context) {

      // Contexts of any other kind get no CARML factories.
      if (context instanceof JDevXmlContext) {

        JDevXmlContext jc = (JDevXmlContext)context;
        Object doc = jc.getIdeDocument();


        // This is an exact class comparison, not instanceof, so a subclass of CarmlXmlSourceNode
        // does not receive these factories.
        if (doc.getClass() == CarmlXmlSourceNode.class) {
          jc.registerGuiFactory(new CarmlGuiFactory());
          jc.registerViewFactory(new CarmlViewFactory());
        }
      }
    }
  }

  private static class CarmlGuiFactory  extends XmlGuiFactory {
    /**
     * Any usage other than the four handled here yields null.
     */
    public XmlGui createGui(XmlView view, XmlUsage usage) {

      XmlGui result;

      // The overview GUI calls CarmlEditor.getPanelWrapperFactoryList(), which returns the live
      // static list, so factories registered before the call are seen.
      if (AbstractOverviewEditor.OVERVIEW_EDITOR_USAGE.equals(usage)) {

          result = new AbstractOverviewEditorXmlGui(view){
            protected List<XmlPanelWrapperFactory> getPanelWrapperFactoryList(){
              return CarmlEditor.getPanelWrapperFactoryList();
            }
          };

      } else if (CarmlEditorConstants.CARMLGENERAL_USAGE.equals(usage)) {

        // Basic panel
        XmlPanelGui panelGui = new XmlPanelGui(view);
        // Each panel branch follows the same steps: it wraps the view in an XmlPanelGui, binds a
        // panel wrapper to that GUI with a new TransparentPanel as its Swing panel, and returns
        // the result of setPanelWrapper.
        AbstractXmlPanelWrapper panelWrapper = new CarmlPanel(panelGui).setPanel(new TransparentPanel());
        result = panelGui.setPanelWrapper(panelWrapper);
    
      } else if (CarmlEditorConstants.CARMLDATADEFS_USAGE.equals(usage)) {

        // Basic panel
        XmlPanelGui panelGui = new XmlPanelGui(view);
        AbstractXmlPanelWrapper panelWrapper = new DataDefsPanel(panelGui).setPanel(new TransparentPanel());
        result = panelGui.setPanelWrapper(panelWrapper);

      }  else if (CarmlEditorConstants.CARMLINTERACTIONS_USAGE.equals(usage)) {

        // Basic panel
        XmlPanelGui panelGui = new XmlPanelGui(view);
        AbstractXmlPanelWrapper panelWrapper = new InteractionsPanel(panelGui).setPanel(new TransparentPanel());
        result = panelGui.setPanelWrapper(panelWrapper);

      }else {

        result = null;
      }

      return result;

    }

  }


  private static class CarmlViewFactory extends XmlViewFactory {

    /**
     * Each supported usage gets a fresh IdentityView, while any other usage gets null, matching
     * the set that CarmlGuiFactory handles.
     */
    public XmlView createView(XmlModel xmlModel, XmlUsage xmlUsage) {
      XmlView view = null;

      if (AbstractOverviewEditor.OVERVIEW_EDITOR_USAGE.equals(xmlUsage)
          || CarmlEditorConstants.CARMLGENERAL_USAGE.equals(xmlUsage)
          || CarmlEditorConstants.CARMLDATADEFS_USAGE.equals(xmlUsage)
          || CarmlEditorConstants.CARMLINTERACTIONS_USAGE.equals(xmlUsage)) {
        view = new IdentityView(false, true);

      }
      return view;
    }
  }


   // The Menu Object
  private static MenuSpec menuSpec =
    new MenuSpec(CarmlEditorBundle.get("IR_TABLABEL"), null, null);

}
