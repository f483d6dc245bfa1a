/*
 * Models an output-object element of a method. getRef returns its name attribute, which
 * ObjectRelationsModel compares with the target entities of leaf references when it resyncs
 * outputs.
 */
package oracle.arisidext.releditor.model;

import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class OutputObject extends AbstractXmlNodeModel{

    public OutputObject(ObjectRelationsModel parentModeler, Node objNode) {
      super(parentModeler, objNode);
    }

    public QualifiedName getType(){
      return RelEditorXmlKeys.OUTPUTOBJ;
    }
    public String getRef(){
      return getAttribute(RelEditorXmlKeys.NAMEATTR);
    }
  static public boolean matches(Node node){
    return ObjectRelationsModel.matches(node,
                             RelEditorXmlKeys.OUTPUTOBJ) != null;
  }

}
