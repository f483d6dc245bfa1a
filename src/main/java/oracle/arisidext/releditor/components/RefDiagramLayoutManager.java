/*
 * Lays out a reference diagram. One component added with the constraint "toplevel" sits at the
 * top-left inset, and every other child is stacked in one column to its right, 50 pixels away,
 * with 10 pixels between rows. minimumLayoutSize computes the container size from the children's
 * preferred sizes, and preferredLayoutSize reuses it. layoutContainer pushes both sizes onto the
 * parent, then places each child at its preferred size. The top-level reference set through
 * addLayoutComponent is the only state shared between these methods.
 */
package oracle.arisidext.releditor.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

class RefDiagramLayoutManager implements LayoutManager{

  private Component topLevel = null;
  
  private static final int HORIZONTAL_SPACING = 50;
  private static final int VERTICAL_SPACING = 10;
  
  public void addLayoutComponent(String name, Component comp) {
    // Only a component added with the constraint string "toplevel" is remembered, and a later one
    // replaces it.
    if (name.equals("toplevel"))
      topLevel = comp;
  }

  public void removeLayoutComponent(Component comp) {
    // do nothing
  }

  public Dimension preferredLayoutSize(Container parent) {
    return minimumLayoutSize(parent);
  }

  public Dimension minimumLayoutSize(Container parent) {
    // Starting at minus one spacing makes n stacked children contribute n-1 gaps: heights 20 and
    // 30 give -10 + 30 + 40 = 60. With no children and no top-level component, the height stays
    // -10 before insets.
    int childHt = -VERTICAL_SPACING;
    
    LinkedList<Component> children = new LinkedList(Arrays.asList(parent.getComponents()));
    // The top-level component is measured separately, so it is taken out of the column. Removing
    // it is a no-op when it is null or absent.
    children.remove(topLevel);
    for (Component rdo: children)
      childHt += rdo.getPreferredSize().getHeight() + VERTICAL_SPACING;
    
    int ht;
    
    if (topLevel!=null) {
    
      // The height is whichever is taller: the stacked column or the top-level component.
      ht = ((childHt > topLevel.getPreferredSize().getHeight()) ? 
                        childHt : (int) topLevel.getPreferredSize().getHeight());
      
    } else {
      ht = childHt;
    }
    
    Comparator<Component> comp = new Comparator<Component>() {
      public int compare(Component o1, Component o2) {
        // Orders children by preferred width, and the difference is truncated to int.
        return (int) (o1.getPreferredSize().getWidth() - o2.getPreferredSize().getWidth());
      }
    };
    
    // The width is the widest column child plus, when there is a top-level component, its width
    // and the 50 pixel gap. For example, a top-level 100 wide and a widest child 80 wide give 230.
    double width = ((children.isEmpty() ? 0 : Collections.max(children, comp).getPreferredSize().getWidth())
             + ((topLevel!=null)?(topLevel.getPreferredSize().getWidth() + HORIZONTAL_SPACING):0));
    
    
    Insets insets = parent.getInsets();
    
    return new Dimension(((int) width) + insets.left + insets.right, ht + insets.top + insets.bottom);
    
  }

  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    // The computed sizes are written back on every layout, so anything reading the parent's
    // preferred or minimum size sees the current value.
    parent.setPreferredSize(preferredLayoutSize(parent));
    parent.setMinimumSize(minimumLayoutSize(parent));
    
    if (topLevel !=null) {
      topLevel.setLocation(insets.left, insets.top);
      topLevel.setSize(topLevel.getPreferredSize());
    }
    
    
    // The column starts at the left inset when there is no top-level component, otherwise at the
    // top-level width plus spacing.
    int widthOff = ((topLevel==null) ? insets.left : topLevel.getWidth() + HORIZONTAL_SPACING);
    int htOff = insets.top;
    
    for (Component rdo: parent.getComponents()) {
      if (rdo!=topLevel) {
        rdo.setLocation(widthOff, htOff);
        rdo.setSize(rdo.getPreferredSize());
        // Each row advances by the child's actual height plus the 10 pixel gap.
        htOff += rdo.getHeight() + VERTICAL_SPACING;
      }
    }
  }
}
