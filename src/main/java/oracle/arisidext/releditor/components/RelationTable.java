/*
 * Shows relations as a table built on AbstractNodesTable, with columns for name, to entity, from
 * entity, to attribute and from attribute, in that order. Rows are loaded from
 * ObjectRelationsModel at construction and reloaded whenever the model signals a sweeping change.
 */
package oracle.arisidext.releditor.components;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.arisidext.common.components.AbstractNodesTable;
import oracle.arisidext.common.models.ControllerListener;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;

public class RelationTable extends AbstractNodesTable implements ControllerListener {

  private ObjectRelationsModel orm;
  
  /**
   * The order of this array is the order of the table's columns.
   */
  private static QualifiedName[] COLS = {RelEditorXmlKeys.NAMEATTR, RelEditorXmlKeys.TO_ENTITY,
                            RelEditorXmlKeys.FROM_ENTITY, RelEditorXmlKeys.TO_ATTR,
                                                          RelEditorXmlKeys.FROM_ATTR};
  
  public RelationTable(ObjectRelationsModel orm) {
    super(orm);
    this.orm = orm;
    finishInitialize();
    
    setData(orm.getRelations());
    
    orm.addListener(this);
    
  }
  
  protected QualifiedName getType() {
    return RelEditorXmlKeys.RELATION;
  }
  
  protected QualifiedName[] getCols() {
    return COLS;
  }
  
  public String getTitle() {
    return "Relations";
  }
  
  public Action getAddAction() {
    
    return new AbstractAction("", OracleIcons.getIcon("add.png")) {
      public void actionPerformed(ActionEvent e) {
        // Unlike the list box, this button adds a relation directly through the model's
        // no-argument addRelation, with no dialog.
        orm.addRelation();  
      }
    };
    
  }
  
  public void notifySweepingChange() {
    // The reload is queued with invokeLater, so it runs on the AWT event thread after the current
    // event finishes, whichever thread sent the notification.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        setData(orm.getRelations());  
      }
    });
  }

}
