package oracle.arisidext.carmleditor.datadefs.model;

import java.util.ArrayList;
import java.util.List;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.policies.model.PolicyParent;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Models the Data Definitions section of the CARML file.
 *
 */
public class DataDefModel extends AbstractParser {
  private PredsModel preds;
  private AttrsModel attrs;
  private RolesModel roles;
  private PoliciesModel policies;

  /**
   * Sections stay null until loadFromModel finds them.
   */
  public DataDefModel(AbstractModel v) {
    super(v);
  }

  @Override
  public void clearRepr() {
    preds = null;
    attrs = null;
    roles = null;
    policies = null;
  }

  @Override
  public void loadFromModel(AbstractModel model) {
    final Document myDoc = model.getBaseModel().getDocument();
    // Only the first Data Definitions element is read; a document without one leaves every section
    // null.
    final NodeList dataDefs = getElementsByKey(myDoc, CarmlXmlKeys.DATA_DEFS);
    if (dataDefs.getLength() < 1) {
      return;
    }
    final Node dataDef = dataDefs.item(0);
    // A later duplicate section element replaces an earlier one of the same kind.
    for (Node node = dataDef.getFirstChild(); node != null; node = node.getNextSibling()) {
      final QualifiedName qn = matches(node);
      if (PredsModel.matches(node)) {
        preds = new PredsModel(node, this);
      }
      else if (AttrsModel.matches(node)) {
        attrs = new AttrsModel(node, this);
      }
      else if (RolesModel.matches(node)) {
        roles = new RolesModel(node, this);
      }
      else if (PoliciesModel.matches(qn)) {
        policies = new PoliciesModel(this, node);
      }
    }
  }


  /**
   * Lets rename and delete share one traversal: modifyNode acts on the definition itself,
   * modifyChainedNode on each element that refers to it.
   */
  private interface modificationAction {
    public void modifyNode(Node n);

    public void modifyChainedNode(Node n);
  };

  /**
   * Element kinds whose ref attribute may name a definition; both rename and delete scan exactly
   * these.
   */
  private static final QualifiedName[] REF_SELECTORS = { CarmlXmlKeys.ROLEREF, CarmlXmlKeys.PREDREF,
    CarmlXmlKeys.ATTRREF, CarmlXmlKeys.PREDFILTER, CarmlXmlKeys.ROLEFILTER, CarmlXmlKeys.ATTRFILTER };

  /**
   * This renames the data definition and all it's references; if you just rename the definition,
   * the other items, which refer to it by name, will not be updated. So we account for that case.
   * This runs as a transaction.
   * 
   * @param ref
   * @param toName
   */
  public void renameDefAndRefs(final AbstractXmlNodeModel ref, final String toName) {
    if (ref == null) {
      return;
    }
    final modificationAction action = new modificationAction() {
      public void modifyNode(Node node) {
        // The definition's name is written as a namespaced attribute, while references are updated
        // through a plain ref attribute below.
        Attr update = node.getOwnerDocument().createAttributeNS(CarmlXmlKeys.NAME.getNamespace(),
          CarmlXmlKeys.NAME.getName());
        update.setValue(toName);
        node.getAttributes().setNamedItem(update);
      }

      public void modifyChainedNode(Node chainedNode) {
        Attr update = chainedNode.getOwnerDocument().createAttribute(CarmlXmlKeys.REF_REF.getName());
        update.setValue(toName);
        chainedNode.getAttributes().setNamedItem(update);
      }
    };
    // Running inside a transaction task lets the definition and all its references change as one
    // undoable step.
    final FixedNameTransactionTask task = new FixedNameTransactionTask("ChainedRefUpd") {

      protected void performTask(AbstractModel model) {
        chainedModification(model, ref, action);
      }
    };
    this.execute(task);
  }

  private void chainedModification(AbstractModel model, AbstractXmlNodeModel ref,
                                   modificationAction action) {
    // The old name is read before modifyNode runs, because a rename overwrites it.
    Document d = model.getDocument();
    Node n;
    Node toMod = ref.getRefNode();
    String name = ref.getAttribute(CarmlXmlKeys.NAME);
    // The definition is changed even when it has no name; only the reference scan is skipped.
    action.modifyNode(toMod);
    // With no name there is nothing to match references against.
    if (name == null) {
      return;
    }
    for (QualifiedName k : REF_SELECTORS) {
      NodeList nl = getElementsByKey(d, k);
      // Walked backwards, because a delete removes nodes from this live list.
      for (int i = nl.getLength() - 1; i >= 0; i--) {
        n = nl.item(i);
        NamedNodeMap attrs = n.getAttributes();
        Node refAttr = attrs.getNamedItem(CarmlXmlKeys.REF_REF.getName());
        if (refAttr != null) {
          // Only exact, case-sensitive matches on the old name are changed.
          if (name.equals(refAttr.getNodeValue())) {
            action.modifyChainedNode(n);
          }
        }
      }
    }
  }

  /**
   * Return a list of nodes which reference this model by name.
   * 
   * @param nodeModel - the node which we want to find references to
   * @return - the list of nodes which reference the given node
   */
  public List<Node> getReferencingNodes(AbstractXmlNodeModel nodeModel) {
    ArrayList<Node> referencingNodes = new ArrayList<Node>();
    // An empty list is returned when the node has no owner document or no name.
    Document d = nodeModel.getRefNode().getOwnerDocument();
    String name = nodeModel.getAttribute(CarmlXmlKeys.NAME);
    if (d == null || name == null) {
      return referencingNodes;
    }
    for (QualifiedName k : REF_SELECTORS) {
      NodeList nl = getElementsByKey(d, k);
      for (int i = 0; i < nl.getLength(); i++) {
        Node n = nl.item(i);
        NamedNodeMap attrs = n.getAttributes();
        Node refAttr = attrs.getNamedItem(CarmlXmlKeys.REF_REF.getName());
        if (refAttr != null) {
          if (name.equals(refAttr.getNodeValue())) {
            referencingNodes.add(n);
          }
        }
      }
    }
    return referencingNodes;
  }

  /**
   * Deletes a node and any references to it found in the Role, Predicate, and Attribute nodes;
   * 
   * @param ref - the node to be deleted
   */
  public void deleteDefAndRefs(final AbstractXmlNodeModel ref) {
    if (ref == null) {
      return;
    }
    final modificationAction action = new modificationAction() {
      public void modifyNode(Node node) {
        // Removing the definition detaches it from its parent; a node with no parent would fail
        // here.
        node.getParentNode().removeChild(node);
      }

      public void modifyChainedNode(Node chainedNode) {
        chainedNode.getParentNode().removeChild(chainedNode);
      }
    };
    final FixedNameTransactionTask task = new FixedNameTransactionTask("ChainedRefDel") {

      protected void performTask(AbstractModel model) {
        chainedModification(model, ref, action);
      }
    };
    this.execute(task);
  }

  /**
   * Returns the parent modeler who is responsible for a given data reference of a type.
   * 
   * @param k - the data definition key
   * @return - the parent modeler for that key
   */
  public AbstractXmlNodeModel getParentOfKey(QualifiedName k) {
    if (CarmlXmlKeys.ATTRIBUTE.equals(k)) {
      return attrs;
    }
    else if (CarmlXmlKeys.ROLE.equals(k)) {
      return roles;
    }
    else if (CarmlXmlKeys.PREDICATE.equals(k)) {
      return preds;
    }
    throw new RuntimeException("Unexpected type.");

  }

  /**
   * Deletes nodes and any references to them found in the Role, Predicate, and Attribute nodes,
   * all within one transaction.
   * 
   * @param toRem - the nodes to be deleted
   */
  public void deleteDefAndRefs(final AbstractXmlNodeModel[] toRem) {
    // A null array does nothing; each entry is handled in turn within the same transaction.
    if (toRem == null) {
      return;
    }
    final modificationAction action = new modificationAction() {
      public void modifyNode(Node node) {
        node.getParentNode().removeChild(node);
      }

      public void modifyChainedNode(Node chainedNode) {
        chainedNode.getParentNode().removeChild(chainedNode);
      }
    };
    final FixedNameTransactionTask task = new FixedNameTransactionTask("ChainedRefDel") {
      protected void performTask(AbstractModel model) {
        for (AbstractXmlNodeModel ref : toRem) {
          chainedModification(model, ref, action);
        }
      }
    };
    this.execute(task);
  }

  /**
   * @return Returns the policies section.
   */
  public PolicyParent getPolicyParent() {
    return policies;
  }
}
