/*
 * Models a boolean method element. The constructor walks the element's direct children once and
 * builds input objects, top-level relation references and the input filter. ObjectRelationsModel
 * changes the reference list through the package-private addRelationRef and removeRelationRef, so
 * that its input/output resync sees the current references. The getters hand out read-only views.
 */
package oracle.arisidext.releditor.model;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;

import org.w3c.dom.Node;

/**
 * Model of a boolean method with its inputs, filter and relation references.
 */
public class BooleanMethodModel extends AbstractXmlNodeModel{

  private List<InputObject> input = new LinkedList<InputObject>();
  private InputFilter filter;
  private List<RelationReference> refs = new LinkedList<RelationReference>();

  public BooleanMethodModel(ObjectRelationsModel parentModeler, Node refNode) {
    super(parentModeler, refNode);

    Node child = refNode.getFirstChild();
    for(; child != null; child=child.getNextSibling()) {
      if (InputObject.matches(child)) {
        input.add(new InputObject(parentModeler, child));
      }
      // Because of the else-if, a child counts as the filter only when it is not a relation
      // reference. If there are several filter children, the last one wins.
      if(RelationReference.matches(child)) {
        refs.add(new RelationReference(parentModeler, child, null, this));
      } else if(InputFilter.matches(child)) {
        filter = new InputFilter(parentModeler, child);
      }
    }
  }


  public List<InputObject> getInputs() {
    return Collections.unmodifiableList(input);
  }


  public List<RelationReference> getRelationRefs() {
    return Collections.unmodifiableList(refs);
  }

  void addRelationRef(RelationReference ref) {
    refs.add(ref);
  }

  void removeRelationRef(RelationReference ref) {
    refs.remove(ref);
  }

  public InputFilter getFilter() {
    return filter;
  }

  /**
   * The method's name attribute; also used as its string form.
   */
  public String getName(){
    return getAttribute(RelEditorXmlKeys.NAMEATTR);
  }

  public String toString() {
    return getName();
  }

  /**
   * Equality and hashing use only the name attribute, so two methods with the same name count as
   * one in hashed collections, whatever their inputs or references.
   */
  public boolean equals(Object other) {
    if(other == null || !(other instanceof BooleanMethodModel))
      return false;

    return this.getName().equals(((BooleanMethodModel)other).getName());
  }

  public int hashCode() {
      return this.getName().hashCode();
  }


  /**
   * check whether we are dealing with a BooleanMethod
   */
  static public boolean matches(Node node){
    return null != ObjectRelationsModel.matches(node,
                             RelEditorXmlKeys.BOOLMETHOD);
  }
}
