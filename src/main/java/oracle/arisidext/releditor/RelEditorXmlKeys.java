/*
 * Builds the qualified names and XML keys used to address the relations document. Element names go
 * through qn in the editor namespace, attribute names go through nu with no namespace, and cek and
 * cak build keys from them.
 */
package oracle.arisidext.releditor;

import java.util.ArrayList;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;

public class RelEditorXmlKeys {

    /**
     * MethodPanel and RelPanel both pass this element key to their superclass constructor as the
     * node they edit.
     */
    public static final XmlKey ROOTNODE =
         cek(qn("ClientAttrReq"));

    /**
     * qn reads RelEditorConstants.NAMESPACE, a compile-time constant, so these initializers do not
     * depend on that class being initialized first.
     */
    public static final QualifiedName RELATION = qn("Relation");
    public static final QualifiedName INPUTOBJ = qn("InputEntity");
    public static final QualifiedName OUTPUTOBJ = qn("OutputEntity");
    public static final QualifiedName INPUTFILTER = qn("InputFilter");
    public static final QualifiedName ATTRIBUTEFILTER = qn("AttributeFilter");
    public static final QualifiedName RELATION_REF = qn("RelationRef");
    public static final QualifiedName BOOLMETHOD = qn("BooleanMethod");
    public static final QualifiedName METHOD = qn("Method");
    public static final QualifiedName RELATIONS = qn("Relations");
    public static final QualifiedName METHODS = qn("Methods");

    /**
     * Attribute names use a null namespace, because unprefixed XML attributes belong to no
     * namespace.
     */
    public static final QualifiedName TO_ENTITY = nu("ToEntity");
    public static final QualifiedName FROM_ENTITY = nu("FromEntity");
    public static final QualifiedName FROM_ATTR = nu("FromAttribute");
    public static final QualifiedName TO_ATTR = nu("ToAttribute");
    public static final QualifiedName NAMEATTR = nu("Name");
    public static final QualifiedName RECURSIVE = nu("Recursive");
    public static final QualifiedName REVERSE = nu("Reverse");
    public static final QualifiedName MATCHATTR = nu("Match");
    public static final QualifiedName DESCRIPTION = nu("Description");

    public static final QualifiedName qn(String localName) {
        return QualifiedName.getQualifiedName(RelEditorConstants.NAMESPACE, localName);
    }

    public static final QualifiedName
    nu(String localName) {
        return QualifiedName.getQualifiedName(null, localName);
    }


    public static final XmlKey cek(QualifiedName... qn) {
        return ImmutableXmlKey.createElementKey(qn);
    }

    /**
     * Builds an attribute key from an element path and an attribute name; a null path gives an
     * empty list. For example, cak("Name", RELATION) keys the Name attribute under the path
     * [Relation].
     */
    public static final XmlKey cak(String attrName,
                                      QualifiedName... idPath) {
        ArrayList qualifiedElementNameList = new ArrayList();
        if (idPath != null) {
            for (QualifiedName id : idPath) {
                qualifiedElementNameList.add(id);
            }
        }
        return ImmutableXmlKey.createAttributeKey(qualifiedElementNameList,
                                               QualifiedName.getQualifiedName(null, attrName));
    }
}
