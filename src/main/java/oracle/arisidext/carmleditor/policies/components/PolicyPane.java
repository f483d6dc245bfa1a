/*
 * Stacks a PolicyTable above a PolicyJTree in one vertical panel and keeps them linked: whenever
 * the table's selection changes, the tree is rebuilt around the newly selected policy, or cleared
 * when none is selected.
 */
package oracle.arisidext.carmleditor.policies.components;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.carmleditor.policies.model.PolicyParent;
import oracle.javatools.ui.layout.VerticalFlowLayout;

public class PolicyPane 
{
    private PolicyJTree treeComponent;
    private PolicyTable pt;
    private PolicyParent pp;
    
    public PolicyPane()
    {
        layoutPane();
    }
    
    public void setParent(PolicyParent pp)
    {
        this.pp = pp;
        pt.setParent(pp);
        // The table gets the new parent first, so the tree is then set from whatever selection the
        // table holds afterwards.
        treeComponent.setParent(pt.getSelected());
    }
    
    /**
     * Declared as an initialized field, so it is already assigned when the constructor calls
     * layoutPane and registers it.
     */
    private ListSelectionListener myListener = new ListSelectionListener()
    {
        public void valueChanged(ListSelectionEvent e)
        {
            treeComponent.setParent(pt.getSelected());
        }
    };
    
    private JPanel pane;
    
    private void layoutPane()
    {
        pane = new JPanel(new VerticalFlowLayout(0,true,false));
        
        pt = new PolicyTable();
        treeComponent = new PolicyJTree();
        
        pt.addSelectionListener(myListener);
        
        pane.add(pt.getComponent());
        pane.add(treeComponent.getComponent());
    }
    
    public Component getPane()
    {
        return pane;
    }
}
