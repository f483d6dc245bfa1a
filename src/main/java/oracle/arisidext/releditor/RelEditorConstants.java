/*
 * Holds the fixed values that tie the relations editor together: the recognized file type and root
 * element, the metadata resource and provider id, and each panel's usage, display order and help
 * topic.
 */
package oracle.arisidext.releditor;

import oracle.bali.xml.model.XmlUsage;

public class RelEditorConstants {

    public static final String NAMESPACE = "";
    public static final String EXTENSION = "xml";
    public static final String ROOTNODENAME = "ObjectRelations";
    /**
     * Loaded with Class.getResource from RelEditorAddin, so it resolves inside that class's
     * package.
     */
    public static final String XMLMETADATAFILENAME = "RelEditorMetadata.xml";
    public static final String DOCUMENTINFO = "Relations File";
    public static final String METADATA_PROVIDER_ID = "RELEDITOR_METADATA";

    public static final XmlUsage RPANEL_USAGE = new XmlUsage("REL_PANEL");
    public static final int RPANEL_DISPLAYORDER = 1000;
    public static final String RPANEL_HELPTOPIC = "f1_panel1helptopic_html";

    public static final XmlUsage MPANEL_USAGE = new XmlUsage("METHODS_PANEL");
    public static final int MPANEL_DISPLAYORDER = 1400;
    public static final String MPANEL_HELPTOPIC = "f1_panel1helptopic_html";

}
