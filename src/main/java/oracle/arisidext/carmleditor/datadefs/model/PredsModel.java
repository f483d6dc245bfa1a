/*
 * Models the predicates element: the constructor walks its direct children, resolves each name,
 * and wraps every predicate element in a PredModel, kept in document order.
 */
package oracle.arisidext.carmleditor.datadefs.model;

import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class PredsModel extends AbstractXmlNodeModel {
  private LinkedList<PredModel> children = new LinkedList<PredModel>();

  PredsModel(Node node, DataDefModel model) {
    super(model, node);
    Node child = node.getFirstChild();
    while (child != null) {
      // The child's name is resolved here and handed to PredModel.matches, which compares it to
      // the PREDICATE key; every other node is skipped.
      if (PredModel.matches(AbstractParser.matches(child))) {
        children.add(new PredModel(child, model));
      }
      child = child.getNextSibling();
    }
  }

  

  static boolean matches(Node node) {
    QualifiedName qn = AbstractParser.matches(node);
    return CarmlXmlKeys.PREDICATES.equals(qn);
  }

  public List<PredModel> getChildren() {
    return children;
  }
}
