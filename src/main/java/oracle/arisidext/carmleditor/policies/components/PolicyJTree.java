/*
 * Shows the children of one selected Policy as a read-only, single-selection Swing tree inside a
 * titled panel whose control bar holds add, edit and remove buttons. The tree starts with no model
 * and disabled. setParent later swaps in a PolicyTreeWrapper around the given policy, or clears
 * and disables the tree on null. Each of the three actions starts from getSelected, so it acts on
 * the highlighted node and does nothing when none is highlighted. The root node is treated
 * specially: it cannot be removed here, and the edit dialog is told when it is the root.
 */
package oracle.arisidext.carmleditor.policies.components;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.arisidext.carmleditor.policies.model.Policy;
import oracle.arisidext.carmleditor.policies.model.PolicyTreeWrapper;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;

public class PolicyJTree 
{
    /**
     * The policy last passed to setParentImpl; null means the tree is empty.
     */
    private Policy parent;
    /**
     * Created at field initialization so the constructor can configure it; every setParentImpl
     * call replaces its model.
     */
    private JTree policyTree = new JTree();
    private JComponent displayComponent;
    
    public PolicyJTree()
    {
        // Structured Policy JTree
        policyTree.setModel(null); // For now.
        // Clearing all three icons makes nodes render as text only, whether they are leaves,
        // expanded or collapsed.
        DefaultTreeCellRenderer rend = new DefaultTreeCellRenderer();
        rend.setLeafIcon(null); // No substitution given.
        rend.setOpenIcon(null);
        rend.setClosedIcon(null);
        policyTree.setCellRenderer(rend);
        policyTree.setShowsRootHandles(true);
        policyTree.setEditable(false);
        // Stays disabled until a non-null policy is set, so the empty tree takes no user
        // selection.
        policyTree.setEnabled(false);
        
        // Only one policy can be selected at a time.
        policyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        JScrollPane policyScroll = new JScrollPane(policyTree);
        
        ComponentWithTitlebar cwtPol = new ComponentWithTitlebar();
        cwtPol.setComponent(policyScroll);
        cwtPol.setControlBar(new ControlBar());
        cwtPol.setLabel(new JLabel("Structured Policy"));
        cwtPol.getControlBar().add(getAddAction());
        cwtPol.getControlBar().add(getEditAction());
        cwtPol.getControlBar().add(getRemoveAction());
        
        displayComponent = cwtPol;
    }
    
    public JComponent getComponent()
    {
        return displayComponent;
    }
    
    private Action getEditAction()
    {
        return new AbstractAction("", OracleIcons.getIcon("edit.png"))
        {
            public void actionPerformed(ActionEvent e)
            {
                Policy sel = getSelected();
                if(sel == null)
                    return;
                // The second argument is true only when the selected node is the tree's root;
                // Policy.runEditDialog then leaves the type selector out, so the root keeps its
                // element type.
                sel.runEditDialog(displayComponent, sel == policyTree.getModel().getRoot());
            }
        };
    }
    private Action getAddAction()
    {
        return new AbstractAction("", OracleIcons.getIcon("add.png"))
        {
            public void actionPerformed(ActionEvent e)
            {
                Policy sel = getSelected();
                if(sel == null)
                    return;
                // Policies that report no child support, such as IGFAttrPolicy, get no dialog, and
                // the click is silently ignored.
                if(sel.supportsChildren())
                    sel.runAddDialog(displayComponent);
            }
        };
    }
    public Action getRemoveAction()
    {
        return new AbstractAction("", OracleIcons.getIcon("delete.png"))
        {
            public void actionPerformed(ActionEvent e)
            {
                Policy sel = getSelected();
                // The root of the tree cannot be removed from here; only nested nodes are deleted.
                if(sel != null && sel != policyTree.getModel().getRoot())
                    sel.delete();
            }
        };
    }

    
    /**
     * Returns the selected policy in the tree.  A null return indicates
     * nothing is selected.
     */
    public Policy getSelected()
    {
        TreePath path = policyTree.getSelectionPath();
        if(path == null)
            return null;
        // Every node in a PolicyTreeWrapper model is a Policy, so the last path element can be
        // cast directly.
        return (Policy) path.getLastPathComponent();
    }
    
    public void setParent(final Policy par)
    {
        // The model swap is deferred to the Swing event thread, so the tree still shows the old
        // model when this returns; queued calls apply in the order they were made.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                setParentImpl(par);
            }
        });
    }
    
    private void setParentImpl(Policy par)
    {
        parent = par;
        // A null policy clears the model and disables the tree, so getSelected returns null until
        // a new policy arrives.
        if(parent == null)
        {
            policyTree.setModel(null);
            policyTree.setEnabled(false);
            return;
        }
        // For now we assume that the tree model is just a wrapper around the
        // parent.
        policyTree.setModel(new PolicyTreeWrapper(parent));
        policyTree.setEnabled(true);
    }
}
