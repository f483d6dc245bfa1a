/*
 * Supplies the interactions page of the CARML editor: the superclass constructor registers it
 * under the root node key with its display order, bundled title and help topic. Its content is one
 * InteractionPane built on an EntitiesModel created from the GUI's view.
 */
package oracle.arisidext.carmleditor.interactions;

import java.awt.BorderLayout;

import oracle.arisidext.carmleditor.CarmlEditorBundle;
import oracle.arisidext.carmleditor.CarmlEditorConstants;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.components.InteractionPane;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;

public class InteractionsPanel extends AbstractXmlPanelWrapper implements XmlPanelWrapper {

    XmlPanelGui xmlGui;
    EntitiesModel entitiesModel;

    /**
     * Makes createXmlComponents build the pane only once; later calls return early, so the panel
     * keeps its first content and is not given a second pane.
     */
    boolean hasMade = false;

    public InteractionsPanel(XmlPanelGui xmlGui) {
        super(xmlGui, CarmlXmlKeys.ROOTNODE, CarmlEditorConstants.CARMLINTERACTIONS_DISPLAYORDER,
                CarmlEditorBundle.get("CARMLINTERACTIONS"), CarmlEditorConstants.CARMLINTERACTIONS_HELPTOPIC);
        this.xmlGui = xmlGui;
        entitiesModel = new EntitiesModel(xmlGui.getView());
    }

    @Override
    public void createXmlComponents() {
        if (hasMade)
            return;

        hasMade = true;

        getPanel().setLayout(new BorderLayout());

        getPanel().add(new InteractionPane(entitiesModel).getPane());

    }
}
