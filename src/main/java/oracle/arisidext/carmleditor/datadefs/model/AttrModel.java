/*
 * Wraps an Attribute element as a DataRefModel, so editing its name can offer to rename
 * references; AttrsModel creates one per matching child.
 */
package oracle.arisidext.carmleditor.datadefs.model;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;

import org.w3c.dom.Node;

/**
 * Model for an attribute data definition (Attribute)
 *
 */
public class AttrModel extends DataRefModel {
  AttrModel(Node node, DataDefModel model) {
    super(model, node);
  }

  /**
   * A non-null result from the two-argument match means the node is an Attribute element.
   */
  static boolean matches(Node child) {
    return null != AbstractParser.matches(child, CarmlXmlKeys.ATTRIBUTE);
  }
}
