/*
 * Lists the policies held by a PolicyParent in a single-selection list, inside a titled panel with
 * add and remove buttons. The inner list model reads the parent's policies live on every call, and
 * setParent is the step that tells the list its contents changed. Selection changes are passed to
 * the selected policy and to any listener added through addSelectionListener, which is how
 * PolicyPane follows the selection.
 */
package oracle.arisidext.carmleditor.policies.components;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.carmleditor.policies.model.Policy;
import oracle.arisidext.carmleditor.policies.model.PolicyParent;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.ResizeComponent;

public class PolicyTable 
{
    JList polList = new JList(new Model());
    JComponent container;
    PolicyParent parent;
    
    public PolicyTable()
    {
        JScrollPane jsp = new JScrollPane(polList);
        ResizeComponent rc = new ResizeComponent(jsp);
        polList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        polList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
                {
                    public void valueChanged(ListSelectionEvent e) {
                        // Runs on every selection event, including ones that clear the selection,
                        // so the null check keeps an empty selection from being forwarded.
                        if(getSelected() != null)
                            getSelected().setSelected();
                    }
                    
                });
        
        ComponentWithTitlebar cwt = new ComponentWithTitlebar();
        cwt.setComponent(rc);
        cwt.setControlBar(new ControlBar());
        cwt.setLabel(new JLabel("Policies"));
        cwt.getControlBar().add(getAddAction());
        cwt.getControlBar().add(getRemoveAction());
        container = cwt;
    }
    
    public void setParent(PolicyParent parent)
    {
        this.parent = parent;
        // Model needs to know that "something" changed.
        ((Model)polList.getModel()).fireChanged(); // Blunt force, a simple solution.
    }
    
    public JComponent getComponent() { return container; }
    
    protected Policy getSelected() { return (Policy) polList.getSelectedValue(); }
    
    private Action getAddAction()
    {
        return new AbstractAction("", OracleIcons.getIcon("add.png"))
        {
            public void actionPerformed(ActionEvent e)
            {
                // Creation is left to the parent; this class notifies the list of changes only
                // through fireChanged, which only setParent calls.
                parent.createPolicyChild();
            }
        };
    }
    
    private Action getRemoveAction()
    {
        return new AbstractAction("", OracleIcons.getIcon("delete.png"))
        {
            public void actionPerformed(ActionEvent e)
            {
                Policy sel = getSelected();
                if(sel != null)
                    sel.delete();
            }
        };
    }
    

    /**
     * Package-private hook used by PolicyPane; listeners go on the selection model, so they fire
     * on selection changes, not on content changes.
     */
    void addSelectionListener(ListSelectionListener l)
    {
        polList.getSelectionModel().addListSelectionListener(l);
    }
    
    /**
     * Holds no copy of the policies: size and elements come straight from parent.getPolicies() on
     * each call, so an unset parent shows an empty list.
     */
    private class Model extends AbstractListModel
    {

        // Size at the last change notification.
        private int oldSize = 0;
        
        public int getSize() 
        {
            if(parent == null)
                return 0;
            return parent.getPolicies().size();
        }

        public Policy getElementAt(int index) 
        {
            // With no parent the size is 0, so any index asked for in that state is out of range.
            if(parent == null)
                throw new ArrayIndexOutOfBoundsException("Snafoo");
            return parent.getPolicies().get(index);
        }
        
        public void fireChanged()
        {
            // Compares the current size with the size at the last notification. Going from 2 to 5
            // gives diff 3 and announces rows 2 to 4 as added; going from 5 to 3 gives diff -2 and
            // announces rows 3 to 4 as removed. Rows 0 to the new size minus one are then marked
            // changed, since surviving entries may differ too.
            int diff = getSize() - oldSize;
            oldSize = getSize();
            if(diff > 0)
            {
                fireIntervalAdded(this,oldSize - diff,oldSize-1);
            }
            else if(diff < 0)
            {
                // Diff will be negative.
                fireIntervalRemoved(this,oldSize,oldSize-diff-1);
            }
            fireContentsChanged(this,0,oldSize-1);
        }
    }
}
