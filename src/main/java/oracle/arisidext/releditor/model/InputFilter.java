/*
 * Models an input-filter element. It builds one AttributeFilter for each direct child recognised
 * as an attribute filter, in document order. getMatch exposes the match attribute, and getChildren
 * a read-only view of the filters.
 */
package oracle.arisidext.releditor.model;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class InputFilter extends AbstractXmlNodeModel{

  List<AttributeFilter> children = new LinkedList<AttributeFilter>();


  public InputFilter(ObjectRelationsModel parentModeler, Node refNode) {
    super(parentModeler, refNode);

    for(Node child = refNode.getFirstChild(); child != null; child = child.getNextSibling())
      if (child != null && AttributeFilter.matches(child))
        children.add(new AttributeFilter(parentModeler, child));
  }


  public String getMatch() {
    return getAttribute(RelEditorXmlKeys.MATCHATTR);
  }

  public List<AttributeFilter> getChildren() {
    return Collections.unmodifiableList(children);
  }

  static public boolean matches(Node node){
    // Matching goes through the static AbstractParser.matches with the key from getType, so the
    // element type is defined in one place.
    return null != AbstractParser.matches(node,
                             getType());
  }

  static public QualifiedName getType(){
    return RelEditorXmlKeys.INPUTFILTER;
  }
}
