/*
 * Builds the Methods page of the relations overview editor. On first request it takes the URL that
 * CarmlRelLinker.checkLink gives for the project and this document, attaches a CarmlInfoModel for
 * it to the panel's own ObjectRelationsModel, and shows a MethodsPane backed by that model on a
 * white, opaque panel.
 */
package oracle.arisidext.releditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;

import oracle.arisidext.project.properties.CarmlRelLinker;
import oracle.arisidext.releditor.components.MethodsPane;
import oracle.arisidext.releditor.model.CarmlInfoModel;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.ide.model.Project;
import oracle.javatools.ui.layout.VerticalFlowLayout;

public class MethodPanel extends AbstractXmlPanelWrapper
                           implements XmlPanelWrapper {

    XmlPanelGui xmlGui;
    boolean hasMade = false;
    ObjectRelationsModel model;
    CarmlInfoModel carmlModel;

    public MethodPanel(XmlPanelGui xmlGui) {
        super(xmlGui, RelEditorXmlKeys.ROOTNODE,
              RelEditorConstants.MPANEL_DISPLAYORDER,
              "Methods",
              RelEditorConstants.MPANEL_HELPTOPIC);
        this.xmlGui = xmlGui;
        model = new ObjectRelationsModel(xmlGui.getView());
    }

    public void createXmlComponents() {
        // The guard turns repeated calls into no-ops, so the panel's children are added only once.
        if (hasMade) return;
        hasMade = true;
        // This runs before MethodsPane is built, so the pane receives a model that already holds
        // its CarmlInfoModel.
        initCarmlModel();
        getPanel().setLayout(new BorderLayout());
        MethodsPane content = new MethodsPane(model);
        getPanel().add(content.getPane());
        getPanel().setOpaque(true);
        getPanel().setBackground(Color.WHITE);

        getLayoutPolicy().setLayout(new VerticalFlowLayout(0, true, false));
    }

    private void initCarmlModel() {
        URL myURL = xmlGui.getGuiContext().getURL();
        // The view's context must be a JDevXmlContext, because this cast is the only way the
        // project is reached.
        Project project = 
            ((JDevXmlContext)xmlGui.getView().getContext()).getProject();
        URL carmlFile = CarmlRelLinker.checkLink(project, myURL);
        carmlModel = new CarmlInfoModel(carmlFile);
        model.setCarmlInfoModel(carmlModel);
    }

}
