package oracle.arisidext.releditor.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

/**
 * A reference to a relation inside a method; references may be nested.
 */
public class RelationReference extends AbstractXmlNodeModel{


  private LinkedList<RelationReference> children = new LinkedList<RelationReference>();

  private RelationInterface myRef;
  private RelationInterface reverseRef;

  private BooleanMethodModel method;

  private RelationReference parent;

  private boolean isNotNewParent = true;

  public RelationReference(ObjectRelationsModel parentModeler, Node refNode, RelationReference parent, BooleanMethodModel method) {
    super(parentModeler, refNode);

    // The name lookup needs the relation map to be filled already; if no relation has this name,
    // myRef is null.
    this.myRef = parentModeler.getRelationByName(getName());
    // An unresolved relation has no reverse either.
    this.reverseRef = myRef == null ? null : new ReversedRelationWrapper(myRef);
    this.method = method;
    this.parent = parent;

    // now iterate over all children.
    Node child = refNode.getFirstChild();
    for(; child != null; child=child.getNextSibling()){
      // Nested references keep the same method and take this one as their parent.
      if(matches(child))
        this.children.add(new RelationReference(parentModeler, child, this, method));
    }
  }

  public String getName() {
    return getAttribute(RelEditorXmlKeys.NAMEATTR);
  }

  public boolean isRecursive() {
    String bool= getAttribute(RelEditorXmlKeys.RECURSIVE);
    // Any value other than the exact "false", including an empty string, counts as true; a missing
    // attribute counts as false.
    return (bool != null) && !bool.equals("false");
  }

  public boolean isReverse() {
    String bool= getAttribute(RelEditorXmlKeys.REVERSE);
    return (bool != null) && !bool.equals("false");
  }


  /**
    * Check whether we are dealing with a RelationReference
    */
  static public boolean matches(Node node){
    return null != ObjectRelationsModel.matches(node,
                             RelEditorXmlKeys.RELATION_REF);
  }


  public List<RelationReference> getChildren() {
    return children;
  }


  public RelationInterface  getRelationRef() {
    // The reverse attribute is read on every call, so toggling it swaps the direction without
    // rebuilding.
    return isReverse() ? reverseRef : myRef;
  }

  public boolean isLeaf() {
    // A reference that has just received a new child counts as a parent even before the rebuilt
    // tree shows that child.
    return this.getChildren().isEmpty() && isNotNewParent;
  }


  /**
   * returns true if there is no underlying parent reference to this
   */
  public boolean isParentless() {
    return this.parent == null;
  }

  /**
   * Returns a new set for a leaf; for a parent it merges the sets its children return, and gives
   * an empty set when it has none.
   */
  public HashSet<RelationReference> getLeafs() {
    if (this.getChildren().isEmpty() && isNotNewParent) {
      return new HashSet<RelationReference>(Collections.singleton(this));
    } else {
      HashSet<RelationReference> cur = null;
      for (RelationReference child : this.getChildren()) {
        if (cur == null) {
          cur = child.getLeafs();
        } else {
          cur.addAll(child.getLeafs());
        }
      }
      if (cur == null)
        return new HashSet<RelationReference>();
      return cur;
    }
  }


  /**
   * Adds a child relation reference.
   */
  public void addRelationRefChild(HashMap<QualifiedName, String> attrMap, final String entityToName) {
    // The flag is set before the add so the output resync does not take this reference as a leaf
    // anymore.
    isNotNewParent = false;
    ((ObjectRelationsModel)this.getParentModeler()).addRelationReference(this, attrMap, entityToName);
  }

  BooleanMethodModel getMethod() {
    return method;
  }

  private void removeChild(RelationReference child) {
    this.children.remove(child);
  }

  /**
   * Deletes this relation reference through the parentModeler.
   */
  public void delete() {
      // Unlinking from the parent (or the method, for a top-level one) first keeps the resync
      // from counting this reference.
      if (parent != null) {
        parent.removeChild(this);
      } else {
        method.removeRelationRef(this);
      }
      ((ObjectRelationsModel)this.getParentModeler()).deleteRelationReference(this);
  }


  /**
   * Wraps a relation with its direction reversed.
   */
  private static class ReversedRelationWrapper implements RelationInterface {

    private RelationInterface ref;

    ReversedRelationWrapper(RelationInterface ref) {
      this.ref = ref;
    }

    public String getFromAttr() {
      return ref.getToAttr();
    }

    public String getFromName() {
      return ref.getToName();
    }

    public String getToAttr() {
      return ref.getFromAttr();
    }

    public String getToName() {
      return ref.getFromName();
    }
  }

}
