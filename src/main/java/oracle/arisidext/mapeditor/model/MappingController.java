/*
 * Reads the mapping document's DOM into Java objects and carries out edits on it. loadFromModel
 * walks the root element's children, keeping the paging and privacy-control elements and building
 * an Entity for each entity inside an entities element. Each edit is wrapped in a named
 * transaction task and run through execute. The task body first checks that the node still belongs
 * to the model's current document; if not, it prints a message and does nothing.
 */
package oracle.arisidext.mapeditor.model;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.common.models.AbstractParser;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class MappingController extends AbstractParser {

    private PrivacyControl privacyControl;
    private Paging paging;
    /**
     * Null until clearRepr assigns an empty list, so clearRepr must run before loadFromModel or
     * getEntities.
     */
    private List<Entity> entities;

    public MappingController(AbstractModel model) {
        super(model);
    }

    /**
     * A later paging or privacy-control element replaces an earlier one, while entities from
     * several entities elements are all appended; the entities element is matched by local name
     * only.
     */
    public void loadFromModel(AbstractModel model) {
        Document doc = model.getDocument();
        for (Node child = doc.getDocumentElement().getFirstChild(); child != null; child = child.getNextSibling()) {
            if (PrivacyControl.matches(child))
                this.privacyControl = new PrivacyControl(this, child);
            else if (Paging.matches(child))
                this.paging = new Paging(this, child);
            else if ("entities".equals(child.getLocalName()))
                this.parseEntities(child);
        }
    }

    protected void clearRepr() {
        this.entities  = new LinkedList<Entity>();
        this.privacyControl = null;
        this.paging = null;
    }

    /**
     * Runs the edit as a transaction named chText; the private overload does the work inside it.
     */
    protected void changeTextContents(final Node node, final String text) {
        FixedNameTransactionTask task = new FixedNameTransactionTask("chText") {
            protected void performTask(AbstractModel model) {
                changeTextContents(model, node, text);
            }
        };
        execute(task);
    }

    private void changeTextContents(AbstractModel model, Node node, String text) {
        if (model.getDocument() != node.getOwnerDocument()) {
            System.out.println("Invalid model change attempt.");
            return;
        }

        Node textNode = node.getFirstChild();
        // Only a leading text child is replaced, so an element with no text, or whose first child
        // is a comment or element, stays as it is.
        if(textNode == null || textNode.getNodeType() != Node.TEXT_NODE) {
            return;
        }

        // Surrounding whitespace is dropped, so " abc " is stored as "abc".
        textNode.setNodeValue(text.trim());
    }

    private void parseEntities(Node myNode) {
        for (Node child = myNode.getFirstChild(); child!=null; child = child.getNextSibling()) {
            if (Entity.matches(child))
                this.entities.add(new Entity(this, child));
        }
    }

    public List<Entity> getEntities() {
        return Collections.unmodifiableList(this.entities);
    }

    /**
     * Adds an element named child at the end of parent itself, with text only when text is
     * non-null.
     */
    void addObjectTextValue(final Node parent, final QualifiedName child, final String text) {
        FixedNameTransactionTask task = new FixedNameTransactionTask("addSubChild") {
            protected void performTask(AbstractModel model) {
                addObjectImpl(model, parent, child, text);
            }
        };
        execute(task);
    }

    /**
     * Adds an element named child inside the parent's subParent group element, creating the group
     * when missing.
     */
    void addObjectTextValue(final Node parent, final QualifiedName child, final QualifiedName subParent, final String text) {
        FixedNameTransactionTask task = new FixedNameTransactionTask("addSubChild") {
            protected void performTask(AbstractModel model) {
                addObjectImpl(model, parent, child, subParent, text);
            }
        };
        execute(task);
    }

    private void addObjectImpl(AbstractModel model, Node parent, QualifiedName child, String text) {
        Document doc = model.getDocument(); 
        if (parent.getOwnerDocument() != doc) {
            System.out.println("Update from invalidated model.");
            return;
        }
        Node newChild = doc.createElementNS(child.getNamespace(), child.getName());
        if (text != null)
            newChild.setTextContent(text);
        // Prefixes are fixed against the node the element is about to join, before it is appended.
        model.getBaseModel().fixPrefixes(parent, newChild);
        parent.appendChild(newChild);
    }

    private void addObjectImpl(AbstractModel model, Node parent, QualifiedName child, QualifiedName subParent, String text) {
        Document doc = model.getDocument(); 
        if (parent.getOwnerDocument() != doc) {
            System.out.println("Update from invalidated model.");
            return;
        }

        Node newChild = doc.createElementNS(child.getNamespace(), child.getName());
        if (text != null)
            newChild.setTextContent(text);

        // Append to an existing group element if one is present, otherwise create it
        for (Node realParent = parent.getFirstChild(); realParent != null; realParent = realParent.getNextSibling()) {
            // Only direct children are searched, and the first matching group receives the new
            // element.
            if (matches(realParent, subParent) != null) {
                model.getBaseModel().fixPrefixes(realParent, newChild);
                realParent.appendChild(newChild);
                return;
            }
        }        
            
        // The new group goes at the end of parent, and the child is placed inside it, each
        // prefixed against its new parent first.
        Node realParent = doc.createElementNS(subParent.getNamespace(), subParent.getName());
        model.getBaseModel().fixPrefixes(parent, realParent);
        parent.appendChild(realParent);
        model.getBaseModel().fixPrefixes(realParent, newChild);
        realParent.appendChild(newChild);
    }    

    public Paging getPaging() {
        return this.paging;
    }

    public PrivacyControl getPrivacyControl() {
        return this.privacyControl;
    }
}
