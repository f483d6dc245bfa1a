/*
 * Wraps an attribute-filter element of the relations XML as a node model, and tells through
 * matches whether a DOM node is one.
 */
package oracle.arisidext.releditor.model;

import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;

import org.w3c.dom.Node;

public class AttributeFilter extends AbstractXmlNodeModel{


  public AttributeFilter(ObjectRelationsModel parentModeler, Node refNode) {
    super(parentModeler, refNode);
  }

  public static boolean matches(Node node) {
    return null != ObjectRelationsModel.matches(node,
                             RelEditorXmlKeys.ATTRIBUTEFILTER);
  }
}
