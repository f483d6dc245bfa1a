/*
 * Models the Attributes element: the constructor scans its direct children and wraps each
 * Attribute element in an AttrModel, kept in document order for getChildren to return.
 */
package oracle.arisidext.carmleditor.datadefs.model;

import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;

import org.w3c.dom.Node;

public class AttrsModel extends AbstractXmlNodeModel {
  private LinkedList<AttrModel> children = new LinkedList<AttrModel>();

  AttrsModel(Node node, DataDefModel model) {
    super(model, node);
    Node child = node.getFirstChild();
    // Only direct children are scanned; text, comments and other elements are skipped, so
    // Attribute elements nested deeper are not picked up.
    while (child != null) {
      if (AttrModel.matches(child)) {
        children.add(new AttrModel(child, model));
      }
      child = child.getNextSibling();
    }
  }


  static boolean matches(Node node) {
    return null != AbstractParser.matches(node, CarmlXmlKeys.ATTRIBUTES);
  }

  public List<AttrModel> getChildren() {
    return children;
  }
}
