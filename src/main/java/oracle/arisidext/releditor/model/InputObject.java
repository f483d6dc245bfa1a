/*
 * Models an input-object element of a method. Its name attribute, returned by getRef, names a
 * source entity that ObjectRelationsModel keeps in step with the method's relation references.
 */
package oracle.arisidext.releditor.model;

import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class InputObject extends AbstractXmlNodeModel{

  public InputObject(ObjectRelationsModel parentModeler, Node objNode) {
    super(parentModeler, objNode);
  }

  public QualifiedName getType(){
    return RelEditorXmlKeys.INPUTOBJ;
  }
  public String getRef(){
    return getAttribute(RelEditorXmlKeys.NAMEATTR);
  }
  static public boolean matches(Node node){
    return ObjectRelationsModel.matches(node,
                             RelEditorXmlKeys.INPUTOBJ) != null;
  }
}
