/*
 * Models the roles element: the constructor walks its direct children and wraps each role element
 * in a RoleModel, in document order, for getChildren to return.
 */
package oracle.arisidext.carmleditor.datadefs.model;

import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class RolesModel extends AbstractXmlNodeModel {
  private LinkedList<RoleModel> children = new LinkedList<RoleModel>();
  
  RolesModel(Node node, DataDefModel model){
    super(model, node);
    Node child = node.getFirstChild();
    while(child != null){
      if(RoleModel.matches(child)){
        children.add(new RoleModel(child, model));
      }
      child = child.getNextSibling();
    }
  }
  
  /**
   * DataDefModel uses this to pick which child of the data definitions section becomes its
   * RolesModel.
   */
  static boolean matches(Node node) {
    QualifiedName qn = AbstractParser.matches(node);
    return CarmlXmlKeys.ROLES.equals(qn);
  }

  public List<RoleModel> getChildren() {
    return children;
  }
}
