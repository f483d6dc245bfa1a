/*
 * Gathers the XML names and metadata keys the CARML editor uses to find nodes in a document.
 * Element names go into the editor's own namespace through qn, and attribute names carry no
 * namespace through nu. Policy and constraint elements use two other namespaces, through wsp and
 * asc. The XmlKey constants combine these names into element paths with cek and attribute paths
 * with cak; DataDefsPanel, for example, builds its page key with cek(DATA_DEFS) and picks its
 * tables with ATTRIBUTE, PREDICATE and ROLE.
 */
package oracle.arisidext.carmleditor;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;

public final class CarmlXmlKeys {

  /**
   * Unqualified, so it names an attribute rather than an element; it equals DESCATTR, since both
   * come from nu("Description").
   */
  public static final QualifiedName ROOT_DESCRIPTION =
    nu("Description");

  public static final QualifiedName ROOT_CARMLURI =
    nu("CarmlURI");

  /**
   * qn only reads namespace constants of CarmlEditorConstants, so these initializers can call
   * helpers declared further down without touching unset fields of this class.
   */
  public static final QualifiedName DATA_DEFS =
    qn("DataDefs");

  public static final QualifiedName NAME =
    nu("Name");

  public static final QualifiedName URI =
    nu("URI");

  //Policy Element and attributes
  public static final QualifiedName POLICIES =
    qn("Policies");
  
  /**
   * Built with wsp, so these policy structure names carry CarmlEditorConstants.WS_NAMESPACE rather
   * than the namespace qn uses.
   */
  public static final QualifiedName POLICY =
    wsp("Policy");
  
  public static final QualifiedName POLICY_ALL =
    wsp("All");
  
  public static final QualifiedName POLICY_ONE =
    wsp("ExactlyOne");  
  
  public static final QualifiedName POLICY_REF =
    wsp("PolicyReference");
  
  /**
   * The constraint elements are qualified by ATTR_SERVICE_NAMESPACE through asc.
   */
  public static final QualifiedName POLICY_LOCALIZATION =
    asc("LocalizationConstraint");  

  public static final QualifiedName POLICY_ADDVALUES =
    asc("AddValuesConstraint");  

  public static final QualifiedName POLICY_DELVALUES =
    asc("DeleteValuesConstraint");  

  public static final QualifiedName POLICY_PRIMARYIDENTIFIER =
    asc("PrimaryIdentifierConstraint");  

  //end policy stuff
  
  //Attribute Element and attributes
  public static final QualifiedName ATTRIBUTES =
    qn("Attributes");

  public static final QualifiedName ATTRIBUTE =
    qn("Attribute");
  //NAME attribute

  public static final QualifiedName DISP_NAMEATTR =
    nu("DisplayName");
  public static final QualifiedName DESCATTR =
    nu("Description");
  public static final QualifiedName CARDATTR =
    nu("Cardinality");
  public static final QualifiedName TYPEATTR =
    nu("DataType");

  //End Attribute Element

  //Predicate Element and Attributes
  public static final QualifiedName PREDICATES =
    qn("Predicates");

  public static final QualifiedName PREDICATE =
    qn("Predicate");
  //DISP_NAMEATTR
  //DESCATTR
  //NAME Attribute
  //End Predicate Element
  
  //Role Element and Attributes
  public static final QualifiedName ROLES =
    qn("Roles");

  public static final QualifiedName ROLE =
    qn("Role");
  //DISP_NAMEATTR
  //DESCATTR
  //NAME Attribute
  //End Role Element
  
  //Element and Attribute Refs
  public static final QualifiedName ATTRREF =
    qn("AttributeRef");
    
  public static final QualifiedName ROLEREF =
    qn("RoleRef");

  public static final QualifiedName PREDREF =
    qn("PredicateRef");

  //Attributes of the Ref elements
  public static final QualifiedName REF_REF =
    nu("Ref");

  public static final QualifiedName REF_OPT =
    nu("Optional");

  public static final QualifiedName REF_POLREF =
    nu("PolicyRef");

  //.. the AttributeRef element
  public static final QualifiedName OPERATOR =
    nu("Operator");

  public static final QualifiedName PRIMARY_KEY =
    nu("PrimaryKey");
  //.. endAttributeRef Elements
  
  //Interactions and all the interaction goop
  public static final QualifiedName DELINTER =
    qn("DeleteInteraction");

  public static final QualifiedName ADDINTER =
    qn("AddInteraction");

  public static final QualifiedName SEARCHINTER =
    qn("SearchInteraction");

  public static final QualifiedName FINDINTER =
    qn("FindInteraction");

  public static final QualifiedName READINTER =
    qn("ReadInteraction");

  public static final QualifiedName COMPINTER =
    qn("CompInteraction");

  public static final QualifiedName MODIFYINTER =
    qn("ModifyInteraction");

  public static final QualifiedName INTER_ENTNAME =
    nu("EntityName");

  public static final QualifiedName PAGESIZE =
    nu("PageSize");
  
  //And filter
  public static final QualifiedName FILTER =
    qn("Filter");

  public static final QualifiedName MATCH =
    nu("Match");
  
  
  //Filter Ref elements
  public static final QualifiedName ROLEFILTER =
    qn("RoleRefFilter");

  public static final QualifiedName PREDFILTER =
    qn("PredRefFilter");

  public static final QualifiedName ATTRFILTER =
    qn("AttrRefFilter");

  
  /**
   * Every element of the editor's own schema is named through here, including each step of the
   * XmlKey paths below.
   */
  public static final QualifiedName qn(String local) {
    return QualifiedName.getQualifiedName(CarmlEditorConstants.NAMESPACE,local);
  }  
  /**
   * Passes a null namespace, giving an unqualified name; cak builds its attribute name the same
   * way.
   */
  public static final QualifiedName nu(String local) {
    return QualifiedName.getQualifiedName(null,local);
  }
  //WS-Policy namespace qnames
  public static final QualifiedName wsp(String child) {
    return QualifiedName.getQualifiedName(CarmlEditorConstants.WS_NAMESPACE,child);
  }
  //Constraint namespace qnames  
  public static final QualifiedName asc(String child) {
    return QualifiedName.getQualifiedName(CarmlEditorConstants.ATTR_SERVICE_NAMESPACE,child);
  }
  

  /**
   * Keys are paths from the document element down, so every key below starts at ClientAttrReq.
   */
  public static final XmlKey ROOTNODE = cek(qn("ClientAttrReq"));
  /**
   * Attribute key for Description on the root element; its path is the single step ClientAttrReq.
   */
  public static final XmlKey XMLKEY_ROOT_DESCRIPTION = cak("Description", qn("ClientAttrReq"));
  public static final XmlKey XMLKEY_ROOT_CARMLURI = cak("CarmlURI", qn("ClientAttrReq"));

  /**
   * Element key for each Attribute under ClientAttrReq/DataDefs/Attributes; like the root keys, the
   * path starts at the root element, and its attribute keys below must repeat it to line up.
   */
  public static final XmlKey XMLKEY_DATADEF_ATTRIBUTE = cek(
    qn("ClientAttrReq"),
    qn("DataDefs"),
    qn("Attributes"),
    qn("Attribute"));

  /**
   * Attribute Name on each ClientAttrReq/DataDefs/Attributes/Attribute element; the steps match
   * XMLKEY_DATADEF_ATTRIBUTE in the same order.
   */
  public static final XmlKey XMLKEY_DATADEF_ATTR_NAME =
    cak("Name", qn("ClientAttrReq"), qn("DataDefs"), qn("Attributes"), qn("Attribute"));

  public static final XmlKey XMLKEY_DATADEF_ATTR_DISPLAYNAME =
    cak("DisplayName", qn("ClientAttrReq"), qn("DataDefs"), qn("Attributes"), qn("Attribute"));

  public static final XmlKey XMLKEY_DATADEF_ATTR_DESC =
    cak("Description", qn("ClientAttrReq"), qn("DataDefs"), qn("Attributes"), qn("Attribute"));

  public static final XmlKey XMLKEY_DATADEF_ATTR_DATATYPE =
    cak("DataType", qn("ClientAttrReq"), qn("DataDefs"), qn("Attributes"), qn("Attribute"));

  public static final XmlKey XMLKEY_DATADEF_ATTR_CARDINALITY =
    cak("Cardinality", qn("ClientAttrReq"), qn("DataDefs"), qn("Attributes"), qn("Attribute"));

  /**
   * Predicate and Role keys follow the Attribute pattern, with the collection and item names
   * swapped into the last two steps.
   */
  public static final XmlKey XMLKEY_DATADEF_PREDICATE = cek(
    qn("ClientAttrReq"),
    qn("DataDefs"),
    qn("Predicates"),
    qn("Predicate"));

  public static final XmlKey XMLKEY_DATADEF_PRED_NAME =
    cak("Name", qn("ClientAttrReq"), qn("DataDefs"), qn("Predicates"), qn("Predicate"));

  public static final XmlKey XMLKEY_DATADEF_PRED_DISPLAYNAME =
    cak("DisplayName", qn("ClientAttrReq"), qn("DataDefs"), qn("Predicates"), qn("Predicate"));

  public static final XmlKey XMLKEY_DATADEF_PRED_DESC =
    cak("Description", qn("ClientAttrReq"), qn("DataDefs"), qn("Predicates"), qn("Predicate"));
  
  public static final XmlKey XMLKEY_DATADEF_ROLE = cek(
    qn("ClientAttrReq"),
    qn("DataDefs"),
    qn("Roles"),
    qn("Role"));

  public static final XmlKey XMLKEY_DATADEF_ROLE_NAME =
    cak("Name", qn("ClientAttrReq"), qn("DataDefs"), qn("Roles"), qn("Role"));

  public static final XmlKey XMLKEY_DATADEF_ROLE_DISPLAYNAME =
    cak("DisplayName", qn("ClientAttrReq"), qn("DataDefs"), qn("Roles"), qn("Role"));

  public static final XmlKey XMLKEY_DATADEF_ROLE_DESC =
    cak("Description", qn("ClientAttrReq"), qn("DataDefs"), qn("Roles"), qn("Role"));

  
  /**
   * Hands the varargs array straight to ImmutableXmlKey as the element path, outermost element
   * first; cek(qn("ClientAttrReq")) is a one-step path to the root.
   */
  public static final XmlKey cek(QualifiedName... qn) {
    return ImmutableXmlKey.createElementKey(qn);
  }

  /**
   * Builds an attribute key from an element path (idPath) and the attribute's local name (val),
   * which never gets a namespace.
   */
  public static final XmlKey cak(String val, QualifiedName... idPath) {
    List<QualifiedName> qualifiedElementNameList = new ArrayList<QualifiedName>();
    // A null idPath leaves the list empty, so the key has no element steps; calling with no path
    // arguments does the same, since Java then passes an empty array.
    if (idPath != null) {
      for (QualifiedName id : idPath) {
        // Copies the steps in order: cak("Name", ClientAttrReq, DataDefs, Roles, Role) gives the
        // list [ClientAttrReq, DataDefs, Roles, Role] with attribute Name.
        qualifiedElementNameList.add(id);
      }
    }
    return ImmutableXmlKey.createAttributeKey(qualifiedElementNameList, QualifiedName.getQualifiedName(null,val));
  }
}
