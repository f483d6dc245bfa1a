/*
 * Draws one entity box of a reference diagram for a RelationReference: a bold white name label on
 * a blue panel, above a pale panel listing the attributes that take part. The constructor picks
 * the entity name and attributes from the referenced relation according to Type, FROM side or TO
 * side. On the TO side it also gathers the attributes used by the reference's child references and
 * records those children grouped by attribute. Diagram code asks getAttrLocation for the edge
 * point beside an attribute label, and getChildrenOrdered for the grouped children. A popup menu
 * offers deletion, and also adding a relation on the TO side.
 */
package oracle.arisidext.releditor.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import oracle.arisidext.releditor.model.RelationInterface;
import oracle.arisidext.releditor.model.RelationReference;
import oracle.javatools.ui.layout.VerticalFlowLayout;

public class RefDiagramObject extends JPanel {

  /**
   * Pixel padding used by the empty borders around both the whole box and the attribute pane.
   */
  private static final int PADDING = 2;
  
  private static final Dimension MIN = new Dimension(20, 10);
  
  private JPopupMenu popup;
  
  class PopupListener extends MouseAdapter {
    /**
     * A plain press that is not a popup trigger selects the reference. The popup check runs on
     * both press and release because which event is the trigger differs between platforms.
     */
    public void mousePressed(MouseEvent e) {
      if (!e.isPopupTrigger())
        rr.setSelected();
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }

    private void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
        popup.show(e.getComponent(),
                   e.getX(), e.getY());
      }
    }
    
    
  }
  
  
  enum Type {
    FROM,
    TO
  }
  
  private RelationReference rr;
  
  /**
   * Maps each attribute name to its label; getAttrLocation reads the label's position from it.
   */
  private HashMap<String, Component> locateAnchors = new HashMap<String, Component>();
  
  /**
   * Holds children grouped by attribute, in the order the labels are added. It is replaced by an
   * immutable empty list when the reference is unlinked.
   */
  private List<RelationReference> childrenOrdered = new LinkedList<RelationReference>();
  
  public RefDiagramObject(RelationReference rr, Type t) {
    
    super(new VerticalFlowLayout());
    
    this.rr = rr;
    
    // Keys are attribute names and values are the child references attached through that
    // attribute. Because this is a HashMap, label order follows hash iteration, not insertion
    // order.
    HashMap<String, List<RelationReference>> attrsToDisplay = new HashMap<String, List<RelationReference>>();
    // Attributes in this set are shown bold because the reference or a child using them is
    // selected; all others are shown italic.
    HashSet<String> highlightAttrs = new HashSet<String>();
    String objectName;
    
    if (rr.getRelationRef()!=null) {
      RelationInterface r = rr.getRelationRef();
    
      if (t == Type.FROM) {
        objectName = r.getFromName();
        
        attrsToDisplay.put(r.getFromAttr(), new LinkedList<RelationReference>());
        if (rr.isSelected())
          highlightAttrs.add(r.getFromAttr());
          
        // A recursive reference shows both of its attributes on this one entity.
        if (rr.isRecursive()) {
          attrsToDisplay.put(r.getToAttr(), new LinkedList<RelationReference>());
          if (rr.isSelected())
            highlightAttrs.add(r.getToAttr());
        }
      } else {
        objectName = r.getToName();
        
        attrsToDisplay.put(r.getToAttr(), new LinkedList<RelationReference>());
        if (rr.isSelected())
          highlightAttrs.add(r.getToAttr());
          
        if (rr.isRecursive()) {
          attrsToDisplay.put(r.getFromAttr(), new LinkedList<RelationReference>());
          if (rr.isSelected())
            highlightAttrs.add(r.getFromAttr());
        }  
        
        // Only the TO side collects children. Each child is listed under its from-attribute. A
        // recursive child also adds its to-attribute as a label, but is not listed under it.
        for (RelationReference subref: rr.getChildren()) {
          RelationInterface subRel = subref.getRelationRef();
          // Children with no relation behind them get no attribute and are not listed.
          if (subRel==null) {
            continue;
          }
          String fromAttr = subRel.getFromAttr();
          if (!attrsToDisplay.containsKey(fromAttr))
            attrsToDisplay.put(fromAttr, new LinkedList<RelationReference>());
          
          attrsToDisplay.get(fromAttr).add(subref);
          if (subref.isSelected())
            highlightAttrs.add(fromAttr);
          
          
          if (subref.isRecursive()) {
            fromAttr = subRel.getToAttr();
            if (!attrsToDisplay.containsKey(fromAttr)) {
              attrsToDisplay.put(fromAttr, new LinkedList<RelationReference>());
            }
              
            if (subref.isSelected())
              highlightAttrs.add(fromAttr);
            
          }
        }
      }
    } else {
      // An unlinked reference has no attributes, so the attribute pane is omitted.
      objectName = "Unlinked Relation!";
      // This immutable list is never added to, because attrsToDisplay stays empty on this path and
      // the addAll loop below does not run.
      childrenOrdered = Collections.emptyList();
    }
    
    
    
    JLabel nameLabel = new JLabel(objectName);
    nameLabel.setForeground(Color.WHITE);
    nameLabel.setFont(getFont().deriveFont(Font.BOLD));
    
    add(nameLabel);
    
    JPanel attributesPane = new JPanel(new VerticalFlowLayout());
    attributesPane.setBorder(BorderFactory.createEmptyBorder(PADDING, PADDING, PADDING, PADDING));
    attributesPane.setBackground(new Color(255, 244, 204));
    
    for (String s: attrsToDisplay.keySet()) {
      JLabel attrLabel = new JLabel(s);
      
      attrLabel.setForeground(Color.BLACK);
      if (!highlightAttrs.contains(s))
        attrLabel.setFont(attrLabel.getFont().deriveFont(Font.ITALIC));
      else
        attrLabel.setFont(attrLabel.getFont().deriveFont(Font.BOLD));
        
      locateAnchors.put(s, attrLabel);
  
      attributesPane.add(attrLabel);
      
      // Children are appended group by group in the same order as the labels, so their order
      // matches the attribute rows.
      childrenOrdered.addAll(attrsToDisplay.get(s));
    }
    
    // The attribute pane is added only when it holds at least one label.
    if (attributesPane.getComponents().length > 0)
      add(attributesPane);
    
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory.createEmptyBorder(PADDING, PADDING, PADDING, PADDING)));
    
    popup = new JPopupMenu();
    JMenuItem menuItem = new JMenuItem("Add a relation from this entity.");
    
    
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AddRelationRefDialog d = new AddRelationRefDialog(rr);
        d.run();
      }
    });
    
    // The add-relation entry is offered only for TO-side boxes; the delete entry is offered on
    // both sides.
    if (t!=Type.FROM) {
      popup.add(menuItem);
    }
    
    menuItem = new JMenuItem("Delete this entity from the method.");
    
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rr.delete();
      }
    });
    
    popup.add(menuItem);
    
    setMinimumSize(MIN);
    
    setOpaque(true);
    
    addMouseListener(new PopupListener());
    
    setBackground(new Color(27, 89, 155));
    
  }
  
  public List<RelationReference> getChildrenOrdered() {
    return Collections.unmodifiableList(childrenOrdered);
  }
  
   /**
    * Returns a point on the left or right edge, level with the centre of the attribute's label.
    * The label's y is relative to the attribute pane, and the pane's y is relative to this box, so
    * the three y values are summed. For example, box 100, pane 20, label 5 with height 16 gives
    * 100 + 20 + 5 + 8 = 133.
    */
   public Point getAttrLocation(String attrName, boolean right) {
    int x = getX() + ((right)?getWidth() : 0);

    
    Component c = locateAnchors.get(attrName);
    
    
    
    if (c == null) {
      // no label for this attribute; use the vertical centre of the object
      return new Point(x, (int) (getY() + 0.5 * getHeight()));
    }
    
    int y = getY() + c.getParent().getY() + c.getY() + (int) (0.5 * c.getHeight());
    
    return new Point(x, y);
  }


}
