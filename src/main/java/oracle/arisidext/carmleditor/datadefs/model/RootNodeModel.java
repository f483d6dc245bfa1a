/*
 * Wraps a node in the generic AbstractXmlNodeModel behaviour, adding no logic of its own.
 */
package oracle.arisidext.carmleditor.datadefs.model;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;

import org.w3c.dom.Node;

public class RootNodeModel extends AbstractXmlNodeModel {

  public RootNodeModel(AbstractParser model, Node node){
    super(model, node);
  }
}
