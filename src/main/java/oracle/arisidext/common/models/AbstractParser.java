package oracle.arisidext.common.models;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.bali.xml.model.task.NoNameTransactionTask;
import oracle.bali.xml.model.task.StandardTransactionTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is an abstraction layer that is meant to simplify the data exposed
 * by an XML model. Because the notion of transactions is lost to the caller,
 * this class meant to provide the capability and encapsulate those methods 
 * into distinct operations with service names. This allows you to have 
 * separation from the UI by letting this class parse the model for specific
 * domain information.
 * 
 * 
 * Class used for ordered changes on an XML DOM. This requires a loader,
 * and a model. These are distinct from the JDev Controller since it 
 * serves a pure DOM usage in order to provide encapsulation.
 */
public abstract class AbstractParser  {

  // The model that is currently being worked on
  private AbstractModel view;

  // Held while the representation is reloaded from the model.
  private Lock lock = new ReentrantLock();

  /**
   * Listeners are notified in registration order. A listener may add or remove listeners from
   * inside its callback, because notification iterates over a copy of this list.
   */
  private List<ControllerListener> listeners = new LinkedList<ControllerListener>();

  /**
   * Listens to the model and reloads the representation whenever the
   * model changes.
   */
  private XmlModelListener myXmlListener = new XmlModelListener() {
    public void listenerAttached(XmlModelEvent xmlModelEvent) {}

    public void invalidate(XmlModelEvent xmlModelEvent) {}

    // Every model change rebuilds the whole representation. Changes made through execute() come
    // back here as well.
    public void modelChanged(XmlModelEvent xmlModelEvent) { AbstractParser.this.load(); }

    public void noChange(XmlModelEvent xmlModelEvent) {}

    public void listenerDetached(XmlModelEvent xmlModelEvent) {}
  };

  public AbstractParser(AbstractModel v) {
    this.view = v;
    this.view.addModelListener(myXmlListener);
    // This runs inside the constructor, so loadFromModel and clearRepr of the subclass execute
    // before the subclass's own fields are initialised.
    this.load();
  }

  /**
   * Gets the short display name of an element from the model metadata
   * @param qn
   * @return
   */
  public String getSNameElement(QualifiedName qn) {
    return this.view.getXmlMetadataResolver().getShortDisplayName(ImmutableXmlKey.createElementKey(qn));
  }

  /**
   * Gets the short display name of an attribute of an element from the model metadata
   * @param element
   * @param qn
   * @return
   */
  public String getSNameAttr(QualifiedName element, QualifiedName qn) {
    XmlKey k = ImmutableXmlKey.createAttributeKey(element, qn);
    return this.view.getXmlMetadataResolver().getShortDisplayName(k);
  }

  /**
   * Sets the model's selection to the given node
   * @param n
   */
  public void updateSelection(Node n) {
    StandardTransactionTask t = new NoNameTransactionTask() {
      protected void performTask(AbstractModel abstractModel) {
        // The task captures n, so n must belong to this view's document for the selection to mean
        // anything.
        abstractModel.getSelection().set(n);
      }
    };
    t.run(this.view);
  }

  /**
   * Initalizes the load of the system and notifies the upper level UI
   */

  private void load() {
    // The lock is released in a finally block, so a clearRepr or loadFromModel that throws does not
    // leave it held.
    this.lock.lock();
    try {
      // The old representation is cleared first, so loadFromModel always starts from empty and
      // nothing is left over from the previous document.
      this.clearRepr();

      StandardTransactionTask t = new NoNameTransactionTask() {
        protected void performTask(AbstractModel abstractModel) {
          AbstractParser.this.loadFromModel(abstractModel);
        }
      };
      t.run(this.view);
    } finally {
      this.lock.unlock();
    }
    // Listeners are called after the lock is released, so a listener that reads the representation
    // does not run under the lock.
    this.notifyListeners();
  }

  /**
   * executes a command within a transactiongroup 
   * @param t
   */
  public final void execute(StandardTransactionTask t) { 
    // Run the task as one transaction on the view, then force a reparse so the DOM and the
    // representation reflect the edit.
    t.run(this.view);
    this.view.getDomModel().forceReparse();
  }

  /**
   * Actually loads from a specific model according to the view
   * @param model
   */
  public abstract void loadFromModel(AbstractModel model);

  /**
   * Clears all representations contained in the view 
   */
  protected abstract void clearRepr();

  // <-------------------------------------------------->
  // <----               DOM UTILITY CALLS          ---->
  // <-------------------------------------------------->


  /**
   * Gets the list of elements within the specified document by Q name
   * @param d
   * @param qn
   * @return
   */
  public static NodeList getElementsByKey(Document d, QualifiedName qn) {
    return d.getElementsByTagNameNS(qn.getNamespace(), qn.getName());
  }

  /**
   * Modifies attributes of an object with the following names and the attributes 
   * @param n
   * @param attrs
   */
  public void changeObject(final Node n, final Map<QualifiedName,String> attrs) {
    // All attributes in the map are applied in a single transaction, so they undo as one step. An
    // empty map still runs an empty transaction.
    this.execute(new FixedNameTransactionTask("AlterNode") {
      protected void performTask(AbstractModel m) { changeObject(m, n, attrs); }
    });
  }

  /**
   * Sets a single attribute on the node, or removes it if the value is null
   * @param ref
   * @param attr
   * @param val
   */
  public void changeObject(final Node ref, final QualifiedName attr, final String val) {
    this.execute(new FixedNameTransactionTask("AlterNode") {
      protected void performTask(AbstractModel m) { changeObjectImpl(m, ref, attr, val); }
    });
  }

  /**
   * Adds an object to the parReference as the child.
   * @param parRef parent reference
   * @param type
   */
  public void addObject(final Node parRef, final QualifiedName type) {
    this.execute(new FixedNameTransactionTask("AddNode") {
      protected void performTask(AbstractModel m) { addObjectImpl(m, parRef, type); }
    });
  }
  
  /**
   * Add an object to the parent reference 
   * @param parent
   * @param type
   * @param attrs
   */
  public void addObject(final Node parent, final QualifiedName type, final Map<QualifiedName, String> attrs) {
    this.execute(new FixedNameTransactionTask("AddNode") {
      protected void performTask(AbstractModel m) { addObjectImpl(m, parent, type, attrs); }
    });
  }

  /**
   * Remove an object from the DOM. This will remove it from the parent reference.
   * Make sure to do a remove orphan check.
   * @param ref
   */
  public void delObject(final Node ref) {
    this.execute(new FixedNameTransactionTask("RmNode") {
      protected void performTask(AbstractModel m) { delObjectImpl(m, ref); }
    });
  }

  /**
   * All nodes are removed in one transaction. Each node is checked against the model's document
   * separately, so a foreign node is skipped with a message and the rest are still removed.
   */
  public void delObjects(final Node[] toRem) {
    this.execute(new FixedNameTransactionTask("RmNodes") {
      protected void performTask(AbstractModel m) {
        for (Node n : toRem) delObjectImpl(m, n);
      }
    });
  }

  /**
   * Remove an object from the DOM by removing the reference from the DOM. Because
   * the DOM uses node factories, we are assuming that this node is constant.
   * @param model
   * @param ref
   */
  public final void delObjectImpl(AbstractModel model, Node ref) {
    // A node from another document is only reported and never removed. A node without a parent
    // would throw on removeChild.
    if (model.getDocument() != ref.getOwnerDocument())
      System.out.println("Delete attempt from invalid model.");
    else ref.getParentNode().removeChild(ref);
  }

  /**
   * Adds an object to the parReference as the child.
   * @param parRef parent reference
   * @param type
   * @return node that is added
   */
  public final Node addObjectImpl(AbstractModel model, Node parRef, QualifiedName type) {
    if (model.getDocument() != parRef.getOwnerDocument()) {
      System.out.println("Insert attempt from invalid model.");
      // Callers get null here. The four-argument overload then sets no attributes and returns it.
      return null;
    }    
    Node newNode = model.getDocument().createElementNS(type.getNamespace(),type.getName());
    // If we don't do this, then we are subject to what Xerces might have created
    model.getBaseModel().fixPrefixes(parRef, newNode);
    // The new element is always appended as the last child of parRef.
    parRef.appendChild(newNode);
    return newNode;
  }


  /**
   * Adds an object to the base model for one which is currently open.
   * @param model
   * @param parRef
   * @param type
   * @param attrs
   * @return
   */
  public final Node addObjectImpl(AbstractModel model, Node parRef, QualifiedName type, Map<QualifiedName, String>attrs) {
    // The element is created and its attributes are set inside the caller's transaction, so the
    // add and the attribute changes undo together.
    Node n = this.addObjectImpl(model, parRef, type);
    if (n != null)
      this.changeObject(model, n, attrs);
    return n;
  }

  /**
   * Modifies the attribute of a specific xml element for the Xml element
   * @param ref reference
   * @param attrName name of the attribute
   * @param value value of attribute itself 
   */
  private void changeObjectImpl(AbstractModel model, Node ref, QualifiedName attrName, String value) {
    if (model.getDocument() != ref.getOwnerDocument()) {
      System.out.println("Alter attempt from invalid model.");
      return;
    }

    NamedNodeMap attrs = ref.getAttributes();
    // An existing attribute is removed first, so the new value replaces it rather than merging
    // with it. A null value therefore just deletes the attribute.
    Node prevAttr = attrs.getNamedItemNS(attrName.getNamespace(), attrName.getName());

    if (prevAttr != null)
      attrs.removeNamedItemNS(attrName.getNamespace(), attrName.getName());

    if (value != null) {
      Node attrNode = model.getDocument().createAttributeNS(attrName.getNamespace(), attrName.getName());
      attrNode.setNodeValue(value);
      // Prefixes are fixed relative to ref before the attribute is attached, so the attribute gets
      // a prefix that is declared in ref's scope.
      model.getBaseModel().fixPrefixes(ref, attrNode);
      attrs.setNamedItem(attrNode);
    }
  }

  /**
   * Only elements and attributes have a qualified name that matches can compare. Any other node
   * type makes matches return null.
   */
  static final List<Short> validTypes = Arrays.asList(Node.ELEMENT_NODE, Node.ATTRIBUTE_NODE);


  /**
   * Returns the qualified name if it exists and matches the qualified Name list. If null is passed
   * back then the QualifiedName is garbage and does not exist.
   * @param n
   * @param match
   * @return
   */
  public static QualifiedName matches(Node n, QualifiedName... match) {
    if (n == null || !validTypes.contains(n.getNodeType()))
      return null;
    
    QualifiedName qn = DomUtils.getQualifiedName(n);
    // With no names to match, the node's own qualified name is returned. So matches(n) returns the
    // name of any element or attribute.
    if (match.length == 0) return qn;

    for (QualifiedName qnTry : match) 
      if (qnTry.equals(qn))
        return qnTry;
    return null;

  }

  public void replaceNodeWithChildren(final Node old, final QualifiedName repl) {
    FixedNameTransactionTask t = new FixedNameTransactionTask("NodalReplace") {
      protected void performTask(AbstractModel m) {
        replaceNodeWithChildrenImpl(m, old, repl);
      }
    };
    this.execute(t);
  }

  /**
   * Replaces a node and resets its attributes along with its children if any to new elements.
   * @param old
   * @param repl
   * @param attrs
   */
  public void replaceNodeWithChildren(final Node old, final QualifiedName repl, final Map<QualifiedName, String> attrs) {
    FixedNameTransactionTask t = new FixedNameTransactionTask("NodalReplace") {
      protected void performTask(AbstractModel m) {
        Node replNode = replaceNodeWithChildrenImpl(m, old, repl);
        changeObject(m, replNode, attrs);
      }
    };
    this.execute(t);
  }

  private Node replaceNodeWithChildrenImpl(AbstractModel m, Node old, QualifiedName repl) {
    Document d = m.getDocument();

    // The replacement element takes only the namespace declarations of the old element. Its other
    // attributes are dropped.
    Element replEle = d.createElementNS(repl.getNamespace(), repl.getName());

    // Fix namespace inclusion and preseve appropiate namespaces
    NamedNodeMap attrs = old.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Node attr = attrs.item(i);
      if ("xmlns".equals(attr.getPrefix()) || "xmlns".equals(attr.getNodeName())) {
        // Each declaration is cloned because a DOM attribute node can belong to only one element
        // at a time.
        Node attrClone = attr.cloneNode(false);
        replEle.getAttributes().setNamedItemNS(attrClone);
      }
    }

    // Move all child elements to the new node
    Node child = old.getFirstChild();
    // The loop re-reads the first child after each move because moving a child shifts the list.
    // All of the old element's children, text included, keep their order under the new element.
    while (child != null) {
      old.removeChild(child);
      replEle.appendChild(child);
      child = old.getFirstChild();
    }

    // Swap the parent
    Node parent = old.getParentNode();
    // Prefixes are fixed against the old element's parent, and the replacement takes the old
    // element's position among its siblings.
    m.getBaseModel().fixPrefixes(parent, replEle);
    parent.replaceChild(replEle, old);
    return replEle;
  }

  /**
   * Applies each attribute in the map to the node
   * @param m
   * @param n
   * @param attrs
   */
  private void changeObject(AbstractModel m, Node n, Map<QualifiedName,String> attrs) {
    // Attributes are applied in the map's iteration order. An entry with a null value removes that
    // attribute.
    for (Map.Entry<QualifiedName,String> attr : attrs.entrySet()) {
      this.changeObjectImpl(m, n, attr.getKey(), attr.getValue());
    }
  }

  // <-------------------------------------------------->
  // <----               LISTENER METHODS           ---->
  // <-------------------------------------------------->
  public void addListener(ControllerListener l) {
    this.listeners.add(l);
  }

  public void removeListener(ControllerListener l) {
    this.listeners.remove(l);
  }

  private void notifyListeners() {
    // Listeners are notified from a snapshot, so the list can change while notification is
    // running.
    ControllerListener[] listCopy = listeners.toArray(new ControllerListener[0]);
    for (ControllerListener l : listCopy)
      l.notifySweepingChange();
  }

  boolean isSelected(Node n) {
    // This is read once, when an AbstractXmlNodeModel is built, and is not updated later.
    return view.getSelection().contains(n);
  }

}
