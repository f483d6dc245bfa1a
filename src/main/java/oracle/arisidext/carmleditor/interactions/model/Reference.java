/*
 * Wraps one attribute, predicate or role reference element inside an interaction and records which
 * of the three keys it matched. The constructor throws for any other element, so callers check
 * matches first, as InteractionModel does.
 */
package oracle.arisidext.carmleditor.interactions.model;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class Reference extends AbstractXmlNodeModel {
  QualifiedName type;
  
  public Reference(EntitiesModel parentModeler, Node node) {
    super(parentModeler, node);
    this.type = AbstractParser.matches(node, REF_SELECTORS);
    if (type == null) {
      throw new RuntimeException();
    }
  }

  private static final QualifiedName[] REF_SELECTORS =
    new QualifiedName[] { CarmlXmlKeys.ATTRREF, CarmlXmlKeys.PREDREF,
                          CarmlXmlKeys.ROLEREF };
  
  public static boolean matches(Node n) {
    return AbstractParser.matches(n, REF_SELECTORS) != null;
  }
  
  public QualifiedName getType() {
    return type;
  }
  
  /**
   * Returns the array that matches checks against, in attribute, predicate and role order.
   */
  public static QualifiedName[] getTypes() {
    return REF_SELECTORS;
  }
}
