/*
 * Wraps the "Mappings" page of the overview editor, with its display order and help topic taken
 * from MapEditorConstants. Each instance builds its own MappingController over the gui's view when
 * it is constructed. The entity pane is built on the first createXmlComponents call and placed in
 * the centre of a BorderLayout.
 */
package oracle.arisidext.mapeditor.editor;

import java.awt.BorderLayout;

import oracle.arisidext.mapeditor.MapEditorKeys;
import oracle.arisidext.mapeditor.component.EntityPane;
import oracle.arisidext.mapeditor.model.MappingController;
import oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;

public class EntityPanel extends AbstractXmlPanelWrapper implements
                                                         XmlPanelWrapper {
    private XmlPanelGui xmlGui;


    private boolean hasMade = false;

    private MappingController model;

    public EntityPanel(XmlPanelGui xmlGui) {
       super(xmlGui, MapEditorKeys.ROOTNODE, MapEditorConstants.ENTITY_PANEL_DISPLAYORDER, "Mappings",
            MapEditorConstants.ENTITY_PANEL_HELPTOPIC);
        this.xmlGui = xmlGui;
        // Built over the view of the XmlPanelGui that was passed in, so the pane works on the same
        // document that the panel shows.
        this.model = new MappingController(this.xmlGui.getView());
    }

    public void createXmlComponents() {
        // Later calls return here, so the pane is created and added to the panel only once.
        if (this.hasMade)
            return;

        this.hasMade = true;

        EntityPane pane = new EntityPane(this.model);

        this.getPanel().setLayout(new BorderLayout());
        this.getPanel().add(pane.getPane(), BorderLayout.CENTER);
    }
}
