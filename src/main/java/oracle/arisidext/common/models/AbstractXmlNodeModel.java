/*
 * Holds one DOM node as read when it was built: its attribute values and whether the parser's
 * selection contained it are copied once in the constructor and never refreshed. Every change
 * (adding a child, deleting, setting attributes, selecting) is passed to the owning
 * AbstractParser, which runs it as a transaction on the model. That reload builds new
 * representations, so an instance does not show its own edits.
 */
package oracle.arisidext.common.models;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Nodal representation for a specific XML Element
 *
 */
public abstract class AbstractXmlNodeModel {

  private Map<QualifiedName, String> attrs;
  private Node refNode;
  private AbstractParser myModel;
  boolean invalid; // IF this model is no longer valid in relation to its model.
  private boolean isSelected;

  public AbstractXmlNodeModel(AbstractParser model, Node n) {
    this.myModel = model;
    this.refNode = n;
    this.isSelected = model.isSelected(n);
    // Wrapped unmodifiable so callers of getAttribute cannot alter the snapshot.
    this.attrs = Collections.unmodifiableMap(pullAttributes(n));
  }
  
  public void setSelected() {
    this.myModel.updateSelection(this.getRefNode());
  }
  
  public boolean isSelected() {
    return isSelected;
  }

  public AbstractParser getParentModeler() {
    return myModel;
  }

  public Node getRefNode() {
    return refNode;
  }

  // <------------------------------------------------------>
  // <------ DELEGATES CHANGES BACK TO THE MODEL      ------>
  // <------------------------------------------------------> 

  public void addChild(QualifiedName qn) {
    this.myModel.addObject(this.getRefNode(), qn);

  }

  public void addChild(QualifiedName qn, Map<QualifiedName,String> attrs) {
    this.myModel.addObject(this.getRefNode(), qn, attrs);

  }

  public void delete() {
    this.myModel.delObject(this.getRefNode());
  }

  /**
   * Returns null when the attribute was absent at construction time; pullAttributes skips
   * null-valued attributes, so null never means a stored null value.
   */
  public String getAttribute(QualifiedName ident) {
    if (this.attrs.containsKey(ident))
      return attrs.get(ident);
    return null;
  }

  /**
   * A null val removes the attribute instead of setting it, as changeObjectImpl drops any previous
   * value first.
   */
  public void setAttribute(final JComponent component, final QualifiedName attr, final String val) {
    myModel.changeObject(this.getRefNode(), attr, val);
  }


  // <------------------------------------------------------>
  // <------ NODAL HANDLING                           ------>
  // <------------------------------------------------------> 
    private static HashMap<QualifiedName, String> pullAttributes(Node n) {
        HashMap<QualifiedName, String> attrs = new HashMap<QualifiedName, String>();

        NamedNodeMap attrMap = n.getAttributes();
        for (int i = 0; i < attrMap.getLength(); i++) {
            Node attr = attrMap.item(i);
            // Keys come from DomUtils.getQualifiedName, so the map is keyed by namespace plus
            // local name.
            if (attr.getNodeValue() != null)
                attrs.put(DomUtils.getQualifiedName(attr), attr.getNodeValue());
        }
        return attrs;
    }
    
    public void setAttributes(JComponent component, HashMap<QualifiedName, String> attrsToSet){
        // All entries are applied inside one AlterNode transaction; an entry with a null value
        // removes that attribute.
        myModel.changeObject(this.getRefNode(), attrsToSet);
    }

}
