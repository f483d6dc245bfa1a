package oracle.arisidext.common.components;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;

/**
 * Table for list of nodes that are not differentiated by type.
 * There should only be one class of element in a table, and the child model should
 * reference that element.
 * 
 * All elements should share the same set of attributes.
 */
public abstract class AbstractNodesTable extends AbstractTable {

  public AbstractNodesTable(AbstractParser controller) {
    super(controller);
  }

  @Override
  protected abstract QualifiedName getType();
  
  @Override
  public Action getAddAction() {
    return new AbstractAction("", OracleIcons.getIcon("add.png")) {
      public void actionPerformed(ActionEvent evt) {
        // Without a parent node there is nowhere to add a child, so the click does nothing.
        if (getParent() == null)
          return;
        getParent().addChild(getType());
      }
    };
  }
  
  @Override
  public Action getDeleteAction() {
    return new AbstractAction("", OracleIcons.getIcon("delete.png")) {
      public void actionPerformed(ActionEvent evt) {
        // The row is read before delete, because afterwards the selection may be gone.
        int row = getSelectedIndex();
        AbstractXmlNodeModel sel = getSelected();
        if (sel == null)
          return;
        sel.delete();
        // Reselects the same index so the next row moves up under the cursor. This is skipped when
        // the table has become empty.
        if (row >= 0 && table.getRowCount() > 0) {
          setSelected(row);
        }
      }
    };
  }

  public String getTableValueAt(int row, int col) {
    // Each column maps to the attribute named by the same index in getCols().
    return getValueAt(row).getAttribute(getCols()[col]);
  }

}
