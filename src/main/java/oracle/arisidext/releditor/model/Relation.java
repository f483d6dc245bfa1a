/*
 * Models a relation definition: a named link from one entity attribute to another, read from the
 * element's attributes on each call. Relation references resolve it by name and may view it
 * reversed through RelationInterface.
 */
package oracle.arisidext.releditor.model;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;

import org.w3c.dom.Node;

/**
 * DIFFERENT from relationRef.  this models a Relation definition.
 */
public class Relation extends AbstractXmlNodeModel implements RelationInterface{

  public Relation(AbstractParser abstractController, Node node) {
    super(abstractController, node);
  }

  public String getName(){
    return getAttribute(RelEditorXmlKeys.NAMEATTR);
  }

  public String getFromName(){
    return getAttribute(RelEditorXmlKeys.FROM_ENTITY);
  }
  public String getFromAttr(){
    return getAttribute(RelEditorXmlKeys.FROM_ATTR);
  }

  public String getToName(){
    return getAttribute(RelEditorXmlKeys.TO_ENTITY);
  }
  public String getToAttr(){
    return getAttribute(RelEditorXmlKeys.TO_ATTR);
  }


  /**
   * check whether we are dealing with a relation
   */
  static public boolean matches(Node node){
    return null != ObjectRelationsModel.matches(node,
                             RelEditorXmlKeys.RELATION);
  }

  public String toString() {
      // The positional arguments fill in the name, then source entity.attribute, an arrow and
      // target entity.attribute, separated by tabs for display in a list.
      final String fStr = "%1$s \t\t (%2$s.%3$s \t\u2192 %4$s.%5$s)";
      return String.format(fStr,
                           getName(),
                           getFromName(),
                           getFromAttr(),
                           getToName(),
                           getToAttr());
  }
}
