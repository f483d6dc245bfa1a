/*
 * Builds the Relations page of the overview editor. On first request it attaches a CarmlInfoModel,
 * built from the URL that CarmlRelLinker.checkLink gives for the project and document, to its own
 * ObjectRelationsModel. It then fills the panel with a RelationListBox over that model.
 */
package oracle.arisidext.releditor;

import java.awt.BorderLayout;
import java.net.URL;

import oracle.arisidext.project.properties.CarmlRelLinker;
import oracle.arisidext.releditor.components.RelationListBox;
import oracle.arisidext.releditor.model.CarmlInfoModel;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.ide.model.Project;

public class RelPanel extends AbstractXmlPanelWrapper
                           implements XmlPanelWrapper {

    XmlPanelGui xmlGui;
    boolean hasMade = false;
    ObjectRelationsModel model;
    CarmlInfoModel carmlModel;

    public RelPanel(XmlPanelGui xmlGui) {
        super(xmlGui, RelEditorXmlKeys.ROOTNODE,
              RelEditorConstants.RPANEL_DISPLAYORDER,
              "Relations",
              RelEditorConstants.RPANEL_HELPTOPIC);
        this.xmlGui = xmlGui;
        model = new ObjectRelationsModel(xmlGui.getView());
    }

    public void createXmlComponents() {
        // Later calls do nothing, so the list box is added to the panel only once.
        if (hasMade) return;
        hasMade = true;
        // This runs before the list box is created, so the box sees a model whose CarmlInfoModel
        // is already set.
        initCarmlModel();
        getPanel().setLayout(new BorderLayout());
        getPanel().add(new RelationListBox(model).getComponent());
    }

    private void initCarmlModel() {
        URL myURL = xmlGui.getGuiContext().getURL();
        // The view's context must be a JDevXmlContext for this cast to reach the project.
        Project project = 
            ((JDevXmlContext)xmlGui.getView().getContext()).getProject();
        URL carmlFile = CarmlRelLinker.checkLink(project, myURL);
        carmlModel = new CarmlInfoModel(carmlFile);
        model.setCarmlInfoModel(carmlModel);
    }



}
