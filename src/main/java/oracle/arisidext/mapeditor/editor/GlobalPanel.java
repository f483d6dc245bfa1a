/*
 * Wraps the "Global" page of the overview editor. It creates its own MappingController over the
 * gui's view when it is constructed. On the first createXmlComponents call it builds a GlobalPane
 * and adds it to the panel under a VerticalFlowLayout.
 */
package oracle.arisidext.mapeditor.editor;

import oracle.arisidext.mapeditor.MapEditorKeys;
import oracle.arisidext.mapeditor.component.GlobalPane;
import oracle.arisidext.mapeditor.model.MappingController;
import oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.javatools.ui.layout.VerticalFlowLayout;

public class GlobalPanel extends AbstractXmlPanelWrapper implements
                                                        XmlPanelWrapper {
    private XmlPanelGui xmlGui;
    private MappingController model;

    /**
     * Starts out false; createXmlComponents sets it so that later calls return at once.
     */
    private boolean hasMade;

    public GlobalPanel(XmlPanelGui xmlGui) {
        super(xmlGui, MapEditorKeys.ROOTNODE, MapEditorConstants.GLOBAL_PANEL_DISPLAYORDER, "Global",
            MapEditorConstants.GLOBAL_PANEL_HELPTOPIC);

        this.xmlGui = xmlGui;
        this.model = new MappingController(this.xmlGui.getView());
    }

    public void createXmlComponents() {

        // Without this check, each call would add one more GlobalPane to the same panel.
        if (this.hasMade)
            return;

        this.hasMade = true;

        GlobalPane gp = new GlobalPane(this.model);

        VerticalFlowLayout vfl = new VerticalFlowLayout(0, true, false);

        this.getPanel().setLayout(vfl);
        this.getPanel().add(gp.getPane());

    }
}
