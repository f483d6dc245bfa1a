/*
 * Presents a Policy and its descendants as a read-only Swing tree model, reading each node's
 * children list on demand.
 */
package oracle.arisidext.carmleditor.policies.model;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class PolicyTreeWrapper implements TreeModel
{
    
    private Policy p;

    public PolicyTreeWrapper(Policy p) 
    {
        this.p = p;
    }
    
    public Object getRoot() 
    {
        return p;
    }

    public Object getChild(Object parent, int index) 
    {
        Policy poliPar = (Policy)parent;
        return poliPar.getChildren().get(index);
    }

    public int getChildCount(Object parent) 
    {
        Policy poliPar = (Policy)parent;
        return poliPar.getChildren().size();
    }

    /**
     * A node counts as a leaf only when it has no children, so a Policy that supports children but
     * has none is drawn as a leaf.
     */
    public boolean isLeaf(Object node)
    {
        return getChildCount(node) == 0;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {}

    public int getIndexOfChild(Object parent, Object child)
    {
        Policy poliPar = (Policy)parent;
        return poliPar.getChildren().indexOf(child);
    }

    /**
     * Listeners are not kept, so the tree gets no change events from this model.
     */
    public void addTreeModelListener(TreeModelListener l) {}

    public void removeTreeModelListener(TreeModelListener l) {}

}
