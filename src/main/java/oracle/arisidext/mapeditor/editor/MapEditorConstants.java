/*
 * Holds the shared names for the map editor: the root element, the metadata resource, the metadata
 * provider id, and the file description. It also holds the usage, display order and help topic of
 * each panel, plus the help topics of the dialogs.
 */
package oracle.arisidext.mapeditor.editor;

import oracle.bali.xml.model.XmlUsage;

public class MapEditorConstants {
    public static final String NAMESPACE = "";
    public static final String EXTENSION = "xml";
    /**
     * Used both to recognise map files by their root element and to set up the overview editor.
     */
    public static final String ROOTNODE = "CarmlOvdMapping";
    public static final String XMLMETADATAFILENAME = "MapEditorMeta.xml";

    public static final String DOCUMENTINFO = "OVD Mapper File";

    /**
     * Acts as a key: MapEditorAddin registers under it and OvdMapXmlNode looks the provider up
     * with it.
     */
    public static final String METADATA_PROVIDER_ID = "MAPEDITOR_METADATA";

    // panel info
    //General Main panel
    public static final XmlUsage GLOBAL_PANEL_USAGE = new XmlUsage("GLO_PANEL"); //$NON-NLS-1$
    /**
     * Passed to the AbstractXmlPanelWrapper constructor by GlobalPanel; the entity panel uses the
     * value 1000.
     */
    public static final int GLOBAL_PANEL_DISPLAYORDER = 5000;
    public static final String GLOBAL_PANEL_HELPTOPIC = "f1_igfmapglobal_html";

    //Entity Main panel
    public static final XmlUsage ENTITY_PANEL_USAGE = new XmlUsage("ENT_PANEL"); //$NON-NLS-1$
    public static final int ENTITY_PANEL_DISPLAYORDER = 1000;
    public static final String ENTITY_PANEL_HELPTOPIC = "f1_igfmapmappings_html";

    public static final String NEWCARML_DIALOG_HELPTOPIC = "f1_igfcarmldetails_html";
    public static final String ADDMAPELEMENT_DIALOG_HELPTOPIC =
        "f1_igfaddmapelement_html";
    public static final String ADDOBJCLASS_DIALOG_HELPTOPIC =
        "f1_igfaddldapelement_html";
    public static final String ADDFILTEROBJCLASS_DIALOG_HELPTOPIC =
        "f1_igfaddldapfoelement_html";
    public static final String ADDPWDATTRS_DIALOG_HELPTOPIC =
        "f1_igfaddpwattrelement_html";
    public static final String ADDMLSATTRS_DIALOG_HELPTOPIC =
        "f1_igfaddspecattrelement_html";

}
