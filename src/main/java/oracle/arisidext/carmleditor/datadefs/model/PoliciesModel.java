/*
 * Models the policies element under the data definitions and acts as its PolicyParent;
 * Policy.parseChildren builds the policy list once, in the constructor, and getPolicies returns
 * that list.
 */
package oracle.arisidext.carmleditor.datadefs.model;

import java.util.List;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.policies.model.Policy;
import oracle.arisidext.carmleditor.policies.model.PolicyParent;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class PoliciesModel extends AbstractXmlNodeModel implements PolicyParent {
  List<Policy> children;

  public PoliciesModel(DataDefModel model, Node node) {
    super(model, node);
    children = Policy.parseChildren(model, node);
  }


  public List<? extends Policy> getPolicies() {
    return children;
  }

  /**
   * Takes an already resolved name rather than a node, because DataDefModel resolves each child's
   * name once and passes it here.
   */
  static boolean matches(QualifiedName qn) {
    return CarmlXmlKeys.POLICIES.equals(qn);
  }



  public void createPolicyChild() {
    this.addChild(CarmlXmlKeys.POLICY);
  }
}
