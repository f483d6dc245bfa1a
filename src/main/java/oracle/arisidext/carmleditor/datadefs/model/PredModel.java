/*
 * Wraps a predicate element as a DataRefModel; PredsModel uses matches to decide which children to
 * wrap.
 */
package oracle.arisidext.carmleditor.datadefs.model;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class PredModel extends DataRefModel {
  
  PredModel(Node node, DataDefModel model) {
    super(model, node);
  }


  static boolean matches(QualifiedName name) {
    return CarmlXmlKeys.PREDICATE.equals(name);
  }
}
