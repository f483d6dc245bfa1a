/*
 * Wraps a role element as a DataRefModel, so name edits go through the rename prompt; RolesModel
 * creates these.
 */
package oracle.arisidext.carmleditor.datadefs.model;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

/**
 *
 * Model for role (role).
 *
 */
public class RoleModel extends DataRefModel {

  RoleModel(Node node, DataDefModel model) {
    super(model, node);
  }

  /**
   * Resolves the node's name and compares it to the ROLE key.
   */
  static boolean matches(Node child) {
    QualifiedName name = AbstractParser.matches(child);
    return CarmlXmlKeys.ROLE.equals(name);
  }

}
