/*
 * Constants naming the elements and attributes of the mapping document, plus small factories that
 * build them. Element names are made by qn with an empty-string namespace, while attribute names
 * are made by nu with a null namespace. cek turns element names into an element key, and cak
 * builds an attribute key from an attribute name and a path of element names.
 */
package oracle.arisidext.mapeditor;

import java.util.ArrayList;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;

/**
 * Document name specific keys for the MapEditor.
 */
public class MapEditorKeys  {
    /**
     * An element key whose path holds only the root element name.
     */
    public static final XmlKey ROOTNODE = 
            cek(qn("CarmlOvdMapping"));
    
    // Basic mapping between all of the elements found in the document
    public static final QualifiedName PAGING = qn("paging");
    public static final QualifiedName SEARCHBASE = qn("searchBase");
    public static final QualifiedName CREATEBASE = qn("createBase");
    public static final QualifiedName RDNATTR = qn("rdnAttribute");
    public static final QualifiedName OBJCLA = qn("objectclass"); // is contained by Objectclasses
    public static final QualifiedName OBJCLAS = qn("objectclasses");
    
    /**
     * Built from the same namespace and local name as OBJCLA; in a document only the enclosing
     * element, objectclasses or filterObjectclasses, separates the two.
     */
    public static final QualifiedName FOBJCLA = qn("objectclass");
    public static final QualifiedName FOBJCLAS = qn("filterObjectclasses");
    
    public static final QualifiedName PWATTR = qn("passwordAttribute");
    public static final QualifiedName PWATTRS = qn("passwordAttributes");
    public static final QualifiedName MLATTR = qn("multiLanguageAttribute");
    public static final QualifiedName MLATTRS = qn("multiLanguageAttributes");
    public static final QualifiedName PRIVCTRL = qn("privacyControl");
    
    public static final QualifiedName MAPPING = qn("attribute"); // is contained by attributes
    
    public static final QualifiedName ATTRMAPS = qn("attributes");
    public static final QualifiedName PREDMAPS = qn("predicates");
    public static final QualifiedName ROLEMAPS = qn("roles");
        
    /** ==========================================
     *  Defines the elements that attribute mappings -> name can have
     */
    public static final QualifiedName NAME = nu("name");
    public static final QualifiedName CARMLNAME = nu("carmlname");
    public static final QualifiedName ENABLED_ATTR = nu("enabled");
    public static final QualifiedName CRITICAL_ATTR = nu("critical");
    public static final QualifiedName TARGETNAME = nu("targetname");
    
    
    // <++++++++++++++++++++++++++++++++++++++++++++++++++++++>
    // <+++++++++          STATIC METHODS              ++++++++>
    // <++++++++++++++++++++++++++++++++++++++++++++++++++++++>
    public static final QualifiedName qn(String l) {
        // Element names take the empty-string namespace.
        return QualifiedName.getQualifiedName("", l);
    }
    public static final QualifiedName nu(String l) {
        // Attribute names take a null namespace, the same form cak uses for its attrName.
        return QualifiedName.getQualifiedName(null, l);
    }
    public static final XmlKey cek(QualifiedName ...qn) {
        // The varargs array is the element path, outermost name first.
        return ImmutableXmlKey.createElementKey(qn);
    }
    
    /**
     * Attribute key
     * @param attrName
     * @param idPath
     * @return
     */
    public static final XmlKey cak(String attrName, QualifiedName ...idPath) {
        // Copies idPath in order into a raw list; an explicit null idPath gives an empty path. For
        // example cak("enabled", qn("attributes"), qn("attribute")) yields the path [attributes,
        // attribute] with attribute enabled in the null namespace.
        ArrayList qualifiedElementNameList = new ArrayList();
        if (idPath != null)
            for (QualifiedName id : idPath)
                qualifiedElementNameList.add(id);
        return ImmutableXmlKey.createAttributeKey(qualifiedElementNameList, 
                             QualifiedName.getQualifiedName(null, attrName));
    }
}
