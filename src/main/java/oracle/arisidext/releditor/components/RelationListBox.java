/*
 * Wraps a single-selection JList of the model's relations in a scroll pane, under a "Relations:"
 * title bar with add, edit and delete buttons. The inner list model keeps no copy and reads
 * ObjectRelationsModel.getRelations() on every query. The box registers itself as a model
 * listener, and notifySweepingChange makes the list model fire events so the JList re-reads. Add
 * opens RelationDialog in add mode, edit opens it for the selected relation, and delete calls
 * delete on the selected relation.
 */
package oracle.arisidext.releditor.components;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.common.models.ControllerListener;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.arisidext.releditor.model.Relation;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.ResizeComponent;

public class RelationListBox implements ControllerListener{

  private ObjectRelationsModel model;
  
  private JList listbox;
  
  private ComponentWithTitlebar container;
  
  public RelationListBox(ObjectRelationsModel model) {
    
    this.model = model;
    
    listbox = new JList(new Model());
    
    listbox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    JScrollPane jsp = new JScrollPane(listbox);
    
    ResizeComponent rc = new ResizeComponent(jsp);
    ComponentWithTitlebar cwt = new ComponentWithTitlebar();
    cwt.setComponent(rc);
    cwt.setControlBar(new ControlBar());
    cwt.setLabel(new JLabel("Relations:"));
    container = cwt;
    
    cwt.getControlBar().add(getAddAction());
    cwt.getControlBar().add(getEditAction());
    cwt.getControlBar().add(getRemoveAction());
    
    // The box registers itself as a listener, so it receives notifySweepingChange for as long as
    // the model keeps it registered.
    model.addListener(this);
    
  }
  
  public void addListSelectionListener(ListSelectionListener x) {
    listbox.getSelectionModel().addListSelectionListener(x);
  }
  
  /**
   * Returns null when nothing is selected.
   */
  public Relation getSelected() {
    return (Relation) listbox.getSelectedValue();
  }
  
  public void notifySweepingChange() {
    ((Model) listbox.getModel()).fireChanged();
    
  }

  public Component getComponent() {
    return container;
  }
  
  private Action getAddAction() {
    return new AbstractAction("", OracleIcons.getIcon("add.png")) {
      public void actionPerformed(ActionEvent e) {
        RelationDialog.runAdd(model);
      }
    };
    
  }
  
  private Action getEditAction() {
    
    return new AbstractAction("", OracleIcons.getIcon("edit.png")) {
      public void actionPerformed(ActionEvent e) {
        Relation ed = RelationListBox.this.getSelected();
        // Does nothing when no relation is selected.
        if (ed!=null)
          RelationDialog.runEdit(model, ed);  
      }
    };
    
  }
  
  private Action getRemoveAction() {
    
    return new AbstractAction("", OracleIcons.getIcon("delete.png")) {
      public void actionPerformed(ActionEvent e) {
        Relation sel = RelationListBox.this.getSelected();
        // Does nothing when no relation is selected.
        if (sel!=null)
          sel.delete();  
      }
    };
    
  }
  
  private class Model extends AbstractListModel {
    
    /**
     * Holds the size last reported to the JList, so fireChanged can tell how many rows were added
     * or removed since then.
     */
    private int sizeCache = 0;
    
    public int getSize() {
        sizeCache = getSizeImpl();
        return sizeCache;
    }
    
    private int getSizeImpl() {
      if (model==null)
        return 0;
      return model.getRelations().size();
    }
    
    public Relation getElementAt(int index) {
      if (model==null) {
        throw new ArrayIndexOutOfBoundsException("Snafoo");
      }
      return model.getRelations().get(index);
    }
    
    public void fireChanged() {
      // For example, going from 3 to 5 fires an add for rows 3..4, then a change for rows 0..4.
      // Going from 5 to 3 fires a removal for rows 3..4, then a change for rows 0..2. Reading
      // getSize also refreshes sizeCache.
      int oldSize = sizeCache;
      int newSize = getSize();
      
      int diff = newSize-oldSize;
      
      if (diff>0)
        fireIntervalAdded(this, oldSize, newSize -1);
      else if(diff < 0)
        fireIntervalRemoved(this, newSize, oldSize -1);
      
      fireContentsChanged(this, 0, newSize - 1);
    }
  }
  
}
