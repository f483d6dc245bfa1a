/*
 * Adapts a Filter tree to Swing's TreeModel. Filter nodes are branches, every other node is a
 * leaf, and children come straight from each node's getChildren list. The constructor turns the
 * root's findSelection result into a TreePath, which FilterJTree reads through getSelectionPath
 * right after installing the model. Listeners are stored, but this class fires no TreeModelEvents,
 * so changes to the filter appear when FilterJTree builds a new model.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.arisidext.carmleditor.interactions.model.Filter;
import oracle.arisidext.carmleditor.interactions.model.FilterNode;

/**
 * A layer between the {@link Filter} model and the swing JTree model,
 * providing the required interface for the swing JTree and fetching
 * relevant data from the underlying filter nodes.
 */
public class FilterTreeModel implements TreeModel
{
  Filter root;
  /**
   * Initial selection worked out once at construction, or null when the filter reports no selected
   * node.
   */
  TreePath selectionPath;

  public FilterTreeModel(Filter filterRoot)
  {
    this.root = filterRoot;
    // The returned list becomes the TreePath's elements in order, so it is read as a path starting
    // at the root. An empty list means no selection.
    List<FilterNode> selection = root.findSelection();
    if (selection.isEmpty())
    {
      this.selectionPath = null;
    }
    else
    {
      this.selectionPath = new TreePath(selection.toArray());
    }
  }

  public Filter getRoot()
  {
    return root;
  }


  /**
   * The index goes straight to the child list, so an out-of-range index fails in List.get.
   */
  public FilterNode getChild(Object parent, int i)
  {
    FilterNode par = (FilterNode)parent;
    return par.getChildren().get(i);
  }

  public int getChildCount(Object parent)
  {
    FilterNode par = (FilterNode)parent;
    return par.getChildren().size();
  }

  /**
   * Decided by class alone, so a Filter with no children still appears as an expandable branch.
   */
  public boolean isLeaf(Object node)
  {
    return ! Filter.class.isInstance(node);
  }

  /**
   * Left empty because the tree is never editable.
   */
  public void valueForPathChanged(TreePath path, Object newValue) { }

  /**
   * Compares by identity, so an equal but different node object is not found. The result is -1
   * when child is not under parent.
   */
  public int getIndexOfChild(Object parent, Object child)
  {
    FilterNode par = (FilterNode)parent;

    int i = 0;
    for (FilterNode n : par.getChildren())
    {
      if (n == child)
      {
        return i;
      }
      i++;
    }
    return -1;
  }

  /**
   * Collected for the TreeModel contract, though no events are sent to them from here.
   */
  Set<TreeModelListener> listeners = new HashSet<TreeModelListener>();

  public void addTreeModelListener(TreeModelListener listener)
  {
    listeners.add(listener);
  }

  public void removeTreeModelListener(TreeModelListener listener)
  {
    listeners.remove(listener);
  }

  TreePath getSelectionPath()
  {
    return this.selectionPath;
  }
}
