/*
 * Models one entity element of the mapping document, sorting its child elements into fields as it
 * is built. Each single-valued child (search base, create base, RDN attribute) goes to its own
 * field. Each grouped child becomes a list for its group, and every mapping group adds Mapping
 * objects tagged with that group's kind. Only the constructor fills these fields. The add methods
 * instead ask the owning MappingController to change the XML in a transaction, so running them
 * leaves this object's fields unchanged.
 */
package oracle.arisidext.mapeditor.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.mapeditor.MapEditorKeys;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class Entity extends AbstractXmlNodeModel {

    /**
     * Collects mappings from every mapping group in document order; unlike the lists below it is
     * appended to rather than replaced, so groups of each kind all contribute.
     */
    private List<Mapping> mappings = new ArrayList<Mapping>();
    private TextValueNode searchBase;
    private TextValueNode createBase;
    private TextValueNode rdnAttr;

    /**
     * Each of these lists is replaced wholesale by the last group element of its kind found under
     * the entity; the empty defaults stand when there is none.
     */
    private List<TextValueNode> passwordAttrs = new ArrayList<TextValueNode>();
    private List<TextValueNode> multiLangAttrs = new ArrayList<TextValueNode>();
    private List<TextValueNode> objectClasses = new ArrayList<TextValueNode>();
    private List<TextValueNode> filterObjectClasses = new ArrayList<TextValueNode>();

    public Entity(MappingController model, Node myNode) {
        super(model, myNode);
        for (Node child = myNode.getFirstChild(); child != null; child = child.getNextSibling())
            parseChild(child, model);
    }

    /**
     * Only the three single-valued types have a field here; for a grouped type, or when the entity
     * had no such element, null is returned, so callers must check.
     */
    public TextValueNode getByType(TextValueNode.Type type) {
        switch (type) {
        case SearchBase:
            return searchBase;
        case CreateBase:
            return createBase;
        case RdnAttr:
            return rdnAttr;
        default:
            return null;
        }
    }

    public String toString() {
        return getAttribute(MapEditorKeys.NAME);
    }

    /**
     * Checks run in order: single-valued element, then group element, then mapping group. An entry
     * element of a grouped type placed directly under the entity is found by fromNode but matches
     * no case, so it is dropped; a repeated single-valued element overwrites the earlier one.
     */
    private void parseChild(Node n, MappingController model) {
        if (TextValueNode.Type.fromNode(n) != null) {
            TextValueNode tvn = new TextValueNode(model, n);
            switch (tvn.getType()) {
            case SearchBase:
                this.searchBase = tvn;
                break;
            case CreateBase:
                this.createBase = tvn;
                break;
            case RdnAttr:
                this.rdnAttr = tvn;
                break;
            }
        } else if (TextValueNode.Type.fromParent(n) != null) {
            List<TextValueNode> nodes = parseParent(model, n);
            switch (TextValueNode.Type.fromParent(n)) {
            case PasswordAttr:
                this.passwordAttrs = nodes;
                break;
            case MultiLangAttr:
                this.multiLangAttrs = nodes;
                break;
            case ObjectClass:
                this.objectClasses = nodes;
                break;
            case FilterObjectClass:
                this.filterObjectClasses = nodes;
                break;
            }
        } else if (Mapping.groupMatches(n) != null) {
            this.mappings.addAll(parseMappings(n, model, Mapping.groupMatches(n)));
        }
    }    

    /**
     * Single-valued types add an element holding text directly under the entity; grouped types go
     * inside their group element, which is created if absent.
     */
    public void addTVNChild(TextValueNode.Type type, String text) {
        // The two branches cover all seven types, so every type is written; the change goes to the
        // document through the controller and this object's fields stay as they were.
        if (
            type == TextValueNode.Type.SearchBase ||
            type == TextValueNode.Type.CreateBase ||
            type == TextValueNode.Type.RdnAttr
        ) {
            ((MappingController)this.getParentModeler()).addObjectTextValue(this.getRefNode(), type.nodeName, text);
        } else if (
            type == TextValueNode.Type.PasswordAttr ||
            type == TextValueNode.Type.MultiLangAttr ||
            type == TextValueNode.Type.ObjectClass ||
            type == TextValueNode.Type.FilterObjectClass
        )
            ((MappingController)this.getParentModeler()).addObjectTextValue(this.getRefNode(), type.nodeName, type.parentName, text);
    }

    /**
     * Passes null text, so the new mapping element is created empty inside its group, e.g. inside
     * the role group, which is created first if the entity has none.
     */
    public void addMapChild(Mapping.Type type) {
        ((MappingController)this.getParentModeler()).addObjectTextValue(this.getRefNode(), type.nodeName, type.parentName, null);
    }        

    /**
     * A mapping group name becomes a new empty mapping inside that group; any other name goes to
     * the base class.
     */
    public void addChild(QualifiedName toAdd) {
        if (Mapping.Type.fromParentKey(toAdd) != null)
            this.addMapChild(Mapping.Type.fromParentKey(toAdd));
        else
            super.addChild(toAdd);
    }

    /**
     * Compares only the local name, so an entity element matches whatever its namespace or prefix.
     */
    protected static boolean matches(Node n) {
        return "entity".equals(n.getLocalName());
    }

    private List<TextValueNode> parseParent(MappingController model, Node myNode) {
        List<TextValueNode> ret = new LinkedList<TextValueNode>();
        TextValueNode.Type ntp = TextValueNode.Type.fromParent(myNode);
        // Only the group's own entry elements become nodes; whitespace text, comments and other
        // elements between them are skipped.
        for (Node child=myNode.getFirstChild(); child != null; child = child.getNextSibling()) {
            TextValueNode tvn = new TextValueNode(model, child);
            if (AbstractParser.matches(child, ntp.nodeName) != null)
                ret.add(tvn);
        }
        return ret;
    }

    /**
     * Each child named as a mapping gets the kind of the enclosing group, since the element name
     * alone cannot tell the kinds apart.
     */
    private List<Mapping> parseMappings(Node base, MappingController model, Mapping.Type type) {
        List<Mapping> ret = new LinkedList<Mapping>();
        for (Node child=base.getFirstChild(); child != null; child = child.getNextSibling())
            if (Mapping.matches(child))
                ret.add(new Mapping(model, child, type));
        return ret;
    }

    public List<Mapping> getMappings() {
        return Collections.unmodifiableList(this.mappings);
    }

    /**
     * These list getters return an empty list when the entity had no such group element.
     */
    public List<TextValueNode> getObjectClasses() {
        return Collections.unmodifiableList(this.objectClasses);
    }

    public List<TextValueNode> getFilterObjectClasses() {
        return Collections.unmodifiableList(this.filterObjectClasses);
    }

    public List<TextValueNode> getPasswordAttrs() {
        return Collections.unmodifiableList(this.passwordAttrs);
    }

    public List<TextValueNode> getMultilanguageAttrs() {
        return Collections.unmodifiableList(this.multiLangAttrs);
    }

    /**
     * Equality rests only on the name attribute, so two entities with the same name compare equal
     * even if their contents differ.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Entity))
            return false;
        return this.getAttribute(MapEditorKeys.NAME).equals(((Entity)o).getAttribute(MapEditorKeys.NAME));
    }
}
