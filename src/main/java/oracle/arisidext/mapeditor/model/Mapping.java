/*
 * Wraps one mapping element and records which kind of group it came from. The Type enum pairs each
 * kind with its mapping element name and its group element name. All three kinds share one element
 * name, so a kind can be worked out only from a group element, and Entity passes it into the
 * constructor.
 */
package oracle.arisidext.mapeditor.model;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.mapeditor.MapEditorKeys;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class Mapping extends AbstractXmlNodeModel {

    Type type;

    public Mapping(MappingController model, Node myNode, Type type) {
        super(model, myNode);
        this.type = type;
    }

    public Type getType() {
        return this.type;
    }

    /**
     * Null-safe front for fromParent: returns the kind for a mapping group element, or null for
     * anything else.
     */
    static Type groupMatches(Node node) {
        if (node == null)
            return null;
        return Type.fromParent(node);
    }

    public enum Type {
        attribute(MapEditorKeys.MAPPING, MapEditorKeys.ATTRMAPS),
        predicate(MapEditorKeys.MAPPING, MapEditorKeys.PREDMAPS),
        role(MapEditorKeys.MAPPING, MapEditorKeys.ROLEMAPS);

        QualifiedName nodeName, parentName;

        Type(QualifiedName nName, QualifiedName pName) {
            this.nodeName = nName;
            this.parentName = pName;
        }

        /**
         * Since every constant has the same nodeName, this returns attribute for any mapping
         * element and null otherwise.
         */
        public static Type fromNode(Node n) {
            QualifiedName qn = AbstractParser.matches(n);
            for (Type t : Type.values())
                if (t.nodeName.equals(qn))
                    return t;
            return null;
        }

        public static Type fromParent(Node n) {
            QualifiedName qn = AbstractParser.matches(n);
            for (Type t : Type.values())
                if (t.parentName.equals(qn))
                    return t;
            return null;
        }

        /**
         * Same lookup as fromParent, but on a name already in hand rather than a DOM node.
         */
        public static Type fromParentKey(QualifiedName qName) {
            for (Type t : Type.values())
                if (t.parentName.equals(qName))
                    return t;
            return null;
        }

        public QualifiedName parentKey() {
            return this.parentName;
        }

        public QualifiedName toKey() {
            return this.nodeName;
        }
    }

    static boolean matches(Node n) {
        if (n == null)
            return false;
        return Type.fromNode(n) != null;
    }
}
