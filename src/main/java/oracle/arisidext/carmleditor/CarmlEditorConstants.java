package oracle.arisidext.carmleditor;

import oracle.bali.xml.model.XmlUsage;

/**
 * Centralized constant definition; best practice to avoid programming errors and dubious interpretations.
 * This file is not i18n'ed.
 */
public class CarmlEditorConstants {

  // Namespace URI
  public static final String NAMESPACE = "urn:igf:client:1.0:carml";
  /**
   * Unlike NAMESPACE, these two are not passed to the editor setup shown here.
   */
  public static final String WS_NAMESPACE = "http://www.w3.org/ns/ws-policy";
  public static final String ATTR_SERVICE_NAMESPACE = "urn:openliberty:1.0:igf:attr";
  
  // The file extension.
  public static final String EXTENSION = "xml";

  // The name of the root node
  public static final String ROOTNODENAME = "ClientAttrReq";
 
  // Metadata XML filename
  public static final String XMLMETADATAFILENAME = "CarmlEditorMetadata.xml";

  // The id of the metadata provider
  public static final String METADATA_PROVIDER_ID = "CARMLEDITOR_METADATA";

  // The document info
  public static final String DOCUMENTINFO = "CARML File";

  // The usages used in the metadata.xml file.

  public static final XmlUsage CARMLGENERAL_USAGE = new XmlUsage("CARMLGENERAL");
  /**
   * Display orders are spaced by 1000 so another panel can be placed between two existing ones
   * without renumbering.
   */
  public static final int CARMLGENERAL_DISPLAYORDER =  1000;
  public static final String CARMLGENERAL_HELPTOPIC =  "f1_igfcarmlgeneral_html";

  /**
   * The usage names match keys in CarmlEditorBundle, but the panels take their tab titles through
   * the bundle constants, not from these names.
   */
  public static final XmlUsage CARMLDATADEFS_USAGE =  new XmlUsage("CARMLDATADEFS");
  public static final int CARMLDATADEFS_DISPLAYORDER =  2000;
  public static final String CARMLDATADEFS_HELPTOPIC =  "f1_igfcarmldatadefs_html";

  public static final XmlUsage CARMLINTERACTIONS_USAGE =  new XmlUsage("CARMLINTERACTIONS");
  public static final int CARMLINTERACTIONS_DISPLAYORDER =  3000;
  public static final String CARMLINTERACTIONS_HELPTOPIC =  "f1_igfcarmlinteractions_html";

  //Help topics for dialogs. 
  public static final String ADDENTITY_DIALOG_HELPTOPIC = "f1_igfaddentity_html";
  public static final String ADDINTERACTION_DIALOG_HELPTOPIC =  "f1_igfaddintelement_html";
  public static final String ADDFILTER_DIALOG_HELPTOPIC = "f1_igfaddifelement_html";
  public static final String EDITFILTER_DIALOG_HELPTOPIC = "f1_igfeditifelement_html";
  public static final String EDITFILTERREF_DIALOG_HELPTOPIC = "f1_igfeditifref_html";
  public static final String GENERATE_ARISIDBEANS_HELPTOPIC = "f1_igfgenerateaibeans_html";
  public static final String DELETEDATADEF_DIALOG_HELPTOPIC = "f1_igfdeletedatadef_html";
  public static final String ADDINTERACTIONREF_DIALOG_HELPTOPIC = "f1_igfaddrefelement_html";

  public static final String ADF_OBJMANAGERVELOCITY_TEMPLATE = "template/ADFObjectManager.vm";
  public static final String ADF_OBJVELOCITY_TEMPLATE = "template/ADFObject.vm";
}
