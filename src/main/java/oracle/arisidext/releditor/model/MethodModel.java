package oracle.arisidext.releditor.model;

import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.releditor.RelEditorXmlKeys;

import org.w3c.dom.Node;

/**
 * Model for parsing a method
 */
public class MethodModel extends BooleanMethodModel{

  /**
   * The output objects of this method.
   */
  List<OutputObject> outputs = new LinkedList<OutputObject>();

  public MethodModel(ObjectRelationsModel parentModeler, Node refNode) {
    // The superclass constructor already collected inputs, filter and references; this pass adds
    // only the outputs.
    super(parentModeler, refNode);

    Node child = refNode.getFirstChild();
    for(; child != null; child=child.getNextSibling()) {
      if (OutputObject.matches(child)) {
        outputs.add(new OutputObject(parentModeler, child));
      }
    }
  }

  /**
   * Unlike the inherited getters, this returns the live list, so changes to it affect the model.
   */
  public List<OutputObject> getOutputs() {
    return outputs;
  }

  /**
   * check whether we are dealing with a Method
   */
  static public boolean matches(Node node){
    return null != ObjectRelationsModel.matches(node,
                             RelEditorXmlKeys.METHOD);
  }
}
