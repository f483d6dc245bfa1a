/*
 * Holds the text of one element belonging to an entity, together with that element and the
 * controller that can edit it. setValue changes only the held copy; updateModel sends that copy to
 * the document through the controller, and delete asks the controller to remove the element. The
 * Type enum names the seven kinds, giving each its element name and, for grouped kinds, the name
 * of the enclosing group.
 */
package oracle.arisidext.mapeditor.model;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.mapeditor.MapEditorKeys;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class TextValueNode {

    private String value;
    private MappingController controller;
    private Node myRef;
    private Type type;

    public TextValueNode(MappingController model, Node node) {
        this.value = node.getTextContent();
        this.controller = model;        
        this.myRef = node;
        // Null when the node's name is none of the known element names, as for text nodes between
        // entries.
        this.type = Type.fromNode(node);
    }

    public void setValue(String value) { this.value = value; }
    public String getValue() { return this.value; }

    public void delete() { controller.delObject(myRef); }

    public String toString() {
        // A null or empty value is shown as Undefined.
        return getValue() == null || getValue().equals("") ? "Undefined" : getValue();
    }

    /**
     * Until this runs, the document keeps the old text; the controller trims the value and writes
     * it only if the element's first child is a text node.
     */
    public void updateModel() {
        this.controller.changeTextContents(myRef, this.value);
    }

    Type getType() { return this.type; }

    public enum Type {
        CreateBase(MapEditorKeys.CREATEBASE, null),
        SearchBase(MapEditorKeys.SEARCHBASE, null),
        RdnAttr(MapEditorKeys.RDNATTR, null),
        PasswordAttr(MapEditorKeys.PWATTR, MapEditorKeys.PWATTRS),
        MultiLangAttr(MapEditorKeys.MLATTR, MapEditorKeys.MLATTRS),
        ObjectClass(MapEditorKeys.OBJCLA, MapEditorKeys.OBJCLAS),
        FilterObjectClass(MapEditorKeys.FOBJCLA,MapEditorKeys.FOBJCLAS);

        QualifiedName nodeName, parentName;

        Type(QualifiedName nameOfNode, QualifiedName parentName) {
            this.nodeName = nameOfNode;
            this.parentName = parentName;
        }

        /**
         * Scans in declaration order and returns the first type whose element name equals the
         * node's qualified name.
         */
        public static Type fromNode(Node n) {
            if (n == null)
                return null;
            QualifiedName qn = AbstractParser.matches(n);
            for (Type tp : Type.values())
                if (tp.nodeName.equals(qn))
                    return tp;
            return null;
        }

        public static Type fromParent(Node n) {
            if (n == null)
                return null;
            QualifiedName qn = AbstractParser.matches(n);
            // The three single-valued types have no group, so their null parentName is skipped.
            for (Type tp : Type.values())
                if (tp.parentName != null && tp.parentName.equals(qn))
                    return tp;
            return null;
        }
    }
}
