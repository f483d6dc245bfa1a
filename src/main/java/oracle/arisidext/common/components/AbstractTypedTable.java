/*
 * Shows XML nodes of several element types in one table, with an extra read-only "Type" column
 * whose text is each node's type mapped to a short name by the parser. The column list is built
 * once from getOtherCols with a null placeholder at the type column's position, and the value,
 * header and editability methods treat that position specially. The add action asks for a type in
 * a dialog, adds that child under the parent and then selects the new row. The delete action
 * removes the selected node and reselects the same position.
 */
package oracle.arisidext.common.components;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.common.models.ControllerListener;
import oracle.bali.ewt.dialog.DialogHeader;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

/** 
 * A wrapper for getting data into and out of xmltables.
 * 
 * All controllers should have one
 */
public abstract class AbstractTypedTable extends AbstractTable implements ControllerListener {
  /**
   * Cached on the first getCols call, so later changes to what getOtherCols returns are not seen.
   */
  private QualifiedName[] columns = null;
  private AbstractParser model;
  /**
   * Index of the type column; getCols may move it to the end when it lies past the other columns.
   */
  private int typeCol = 0;

  protected abstract QualifiedName[] getOtherCols();

  /**
   *
   * @return Types for the table.  The first element in the array is the default type
   */
  protected abstract QualifiedName[] getTypes();

  protected abstract QualifiedName getType(AbstractXmlNodeModel node);

  /**
   * The default type is the first entry, so getTypes must return a non-empty array.
   */
  public QualifiedName getType() {
    return getTypes()[0];
  };
  
  public AbstractTypedTable(AbstractParser controller) {
    super(controller);
    model = controller;
  }

  public AbstractTypedTable(AbstractParser controller, int typeColPos) {
    super(controller);
    model = controller;
    typeCol = typeColPos;
  }

  /**
   * Trace: other columns [a, b] with typeCol 1 give [a, null, b]; typeCol 0 gives [null, a, b];
   * typeCol 5 gives [a, b, null] and typeCol is reset to 2.
   */
  protected final QualifiedName[] getCols() {
    if (columns != null) {
      return columns;
    }
    LinkedList<QualifiedName> tmpColumns  = new LinkedList<QualifiedName>();
    QualifiedName[] otherCols = getOtherCols();
    for (int i = 0; i < otherCols.length; i++) {
      if (typeCol == i) {
        tmpColumns.add(null);
      }
      tmpColumns.add(otherCols[i]);
    }
    if (typeCol >= otherCols.length) {
      tmpColumns.add(null);
      typeCol = otherCols.length;
    }
    columns = tmpColumns.toArray(new QualifiedName[]{});
    return columns;
  }

  public String getTableValueAt(int row, int col) {
    // The type column has a null key, so its text comes from the node's type rather than from an
    // attribute.
    if (col == typeCol) {
      return getTypeName(getValueAt(row));
    }
    return getValueAt(row).getAttribute(getCols()[col]);
  }

  protected String getTableColumnName(int col) {
    // A fixed header is used because the attribute-name lookup has no key for this column.
    if (col == typeCol) {
      return "Type"; 
    }
    return super.getTableColumnName(col);
  }

  protected boolean isTableCellEditable(int row, int col) {
    // The type is not an attribute value, so the type cell cannot be edited.
    if (col == typeCol) {
      return false;
    }
    return super.isTableCellEditable(row, col);
  }

  /**
   * Null means no help id is set on the dialog panel.
   */
  protected String getAddDialogHelpId() {
    return null;
  }
  
  protected String getAddDialogTitle() {
    return "Add Element";
  }
  
  protected String getAddDialogLabel() {
    return "&Type: ";
  }
  
  /**
   * Null means the dialog is shown without a header.
   */
  protected String getAddDialogHeader() {
    return null;
  }
  
  /**
   * Framework for selecting elements to add.
   */
  public Action getAddAction() {

    return new AbstractAction("", OracleIcons.getIcon("add.png")) {
      public void actionPerformed(ActionEvent evt) {
        // With no parent node there is nowhere to add the child, so the action does nothing.
        if (getParent() == null)
          return;
        final JEWTDialog d =
          JEWTDialog.createDialog(WindowUtils.parentFrame(getComponent()), getAddDialogTitle(),
                                  7);
        final JPanel p = new JPanel();
        String helpId = getAddDialogHelpId();
        if (helpId != null) //Give us a null helpID to escape it
          HelpUtils.setHelpID(p, helpId);
        FieldLayoutBuilder b = new FieldLayoutBuilder(p);
        // The combo lists getTypes, so the default type is preselected.
        final JComboBox cb = new JComboBox(getTypes());
        cb.setRenderer(new QNListRenderer(model));
        b.add(b.field().label().withText(getAddDialogLabel()).component(cb));
        d.setContent(p);
        String dialogHeader = getAddDialogHeader();
        if (dialogHeader != null)
          d.setDialogHeader(new DialogHeader(dialogHeader, null));
        // The child is added only when runDialog returns true.
        if (d.runDialog()) {
          QualifiedName toAdd = (QualifiedName) cb.getSelectedItem();
          getParent().addChild(toAdd);
          getComponent().revalidate();
          getComponent().repaint();
          // A new child has no value yet in a non-type column, so the first row whose check column
          // reads null is taken as the new node, e.g. typeCol 0 checks column 1.
          int chkCol = typeCol == 0 ? 1 : 0;
          for (int i = 0; i < table.getModel().getRowCount(); i++) {
            if (table.getModel().getValueAt(i, chkCol) == null) {
              // Rows are scanned in model order, but the table may be sorted, so the index is
              // converted to view order before selecting and scrolling.
              int j = table.convertRowIndexToView(i);
              setSelected(j);
              table.scrollRectToVisible(table.getCellRect(j, 0, false));
              return;
            }
          }
        }
      }
    };
  }

  public Action getDeleteAction() {
    return new AbstractAction("", OracleIcons.getIcon("delete.png")) {
      public void actionPerformed(ActionEvent evt) {
        // The row is captured before the delete so the same position can be reselected, moving the
        // selection to the row that follows.
        int row = getSelectedIndex();
        AbstractXmlNodeModel sel = getSelected();
        if (sel == null)
          return;
        sel.delete();
        if (row >= 0 && table.getRowCount() > 0) {
          setSelected(row);
        }
      }
    };
  }

  /**
   * Maps the node's type to its short element name through the parser.
   */
  public String getTypeName(AbstractXmlNodeModel node) {
    QualifiedName type = getType(node);
    return model.getSNameElement(type);
  }
}
