package oracle.arisidext.common.components;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.ResizeComponent;

/** 
 * Wrapper for getting data into and out of xmltables.
 * 
 * All controllers should have one
 */
public abstract class AbstractTable {
  protected JTable table;
  private JComponent container;
  private List<? extends AbstractXmlNodeModel> data;
  private HashMap<Integer,TableCellRenderer> customRenders = new HashMap<Integer,TableCellRenderer>();
  private AbstractParser controller;
  
  public AbstractTable(AbstractParser controller) {
    this.controller = controller;
  }

  /**
   * Defines a custom cell editor for the column.  Generally, implementors should check keys 
   * at the namespace level and not the global variable level.
   */
  protected TableCellEditor getCustomEditor(QualifiedName k) {
    return null;
  }

  /**
   * Defines a custom table renderer for a column.  Generally, implementors should check keys 
   * at the namespace level and not the global variable level.
   */
  protected TableCellRenderer getCustomRenderer(QualifiedName k) {
    return null;
  }

  /**
   *
   * @return Type of the elements in the table
   */
  protected abstract QualifiedName getType();
  
  protected abstract QualifiedName[] getCols();

  protected AbstractXmlNodeModel getParent() {
    return null;
  }
  


  /**
   * Guards finishInitialize so the table and container are built only once, however many times
   * subclasses call it.
   */
  private boolean isInitialized = false;
  /**
   * Once subclass has data, it's responsible for calling this.  This is
   * not the same as its constructor being called, but being called at a later
   * stage.
   */
  protected final void finishInitialize(){
    if (isInitialized) {
      return;
    }
    isInitialized = true;
    table = new JTable(new Model()) {
           @Override
           public TableCellRenderer getCellRenderer(int row, int column) {
              // Column indexes here are view indexes; the renderers are keyed by model index (the
              // getCols() order set below), which differs once the user reorders columns.
              int modelColumn = convertColumnIndexToModel(column);
              if (customRenders.containsKey(modelColumn)) {
                return customRenders.get(modelColumn);
              }
               return super.getCellRenderer(row, column);
           }
       };
    table.setAutoCreateRowSorter(true);
    QualifiedName[] keys = getCols();
    for (int i = 0; i < keys.length; i++) {
       QualifiedName k = keys[i]; 
       TableCellEditor ce = getCustomEditor(k);
       if (ce != null) {
          table.getColumnModel().getColumn(i).setCellEditor(ce);
       }
       TableCellRenderer cr = getCustomRenderer(k);
       if (cr != null) {
          customRenders.put(i, cr);
       }
    }
    
    // Single selection is the default. Subclasses opt into multiple selection by overriding
    // allowsMultipleSelecion.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if (allowsMultipleSelecion()) {
      table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
       public void valueChanged(ListSelectionEvent e) {
         // Mirrors the table selection into the model node each time the selection changes.
         if (getSelected() != null)
                 getSelected().setSelected();
       }
    });
    dressTable();  
  }

  /**
   * Builds the reconfigured data table with control bars, etc.
   */
  private void dressTable() {
    double width = table.getPreferredScrollableViewportSize().getWidth();
    // Fixes the visible height at 100 pixels and keeps the preferred width.
    table.setPreferredScrollableViewportSize(new Dimension((int)width, 100));
    JScrollPane jsp = new JScrollPane(table);
    ResizeComponent rc = new ResizeComponent(jsp);

    ComponentWithTitlebar cwt = new ComponentWithTitlebar();
    cwt.setComponent(rc);
    cwt.setLabel(new JLabel(getTitle()+":"));
    cwt.setControlBar(new ControlBar());
    cwt.getControlBar().add(getAddAction());
    cwt.getControlBar().add(getDeleteAction());
    container = cwt;
  }//end dressTable
  
  protected void setData(List<? extends AbstractXmlNodeModel> data) {
    // Cancels an in-progress edit so its value is not written into a row that belongs to the new
    // data.
    if (table.isEditing()) {
      table.removeEditor();
    }
    // If either list is null, a full refresh is fired only when the reference actually changes.
    // Null to null does nothing.
    if (this.data == null || data == null) {
      if (this.data != data) {
        this.data = data;
        fireTableDataChanged();
      }
      return;
    }
    // at this point, we know both are not null
    int oldSize = this.data.size();
    this.data = data;
    // A size change or an empty old list needs a structural refresh. With an equal, nonzero size,
    // only rows 0 to oldSize-1 are repainted, so a sorter keeps its state.
    if (oldSize != this.data.size() || oldSize == 0) {
      fireTableDataChanged();
    }
    else {
      fireTableDataModified(oldSize);
    }
  }

  public int getSelectedIndex() {
    return table.getSelectionModel().getMinSelectionIndex();
  }
  
  public void setSelected(int i) {
    table.getSelectionModel().setSelectionInterval(i, i);
  }
  
  public AbstractXmlNodeModel getSelected() {
   int i = table.getSelectionModel().getMinSelectionIndex();
   // The index is a view index. It is checked against the row count before being converted to a
   // model row.
   if (i == -1 || table.getModel().getRowCount() <= i)
           return null;
   return getValueAt(table.convertRowIndexToModel(i));
  }

  public AbstractXmlNodeModel[] getSelectedMultiple() {
    int[] indices = table.getSelectedRows();
    AbstractXmlNodeModel[] sels = new AbstractXmlNodeModel[indices.length];
    for (int i=0; i < indices.length; i++)
    {
      sels[i] = getValueAt(table.convertRowIndexToModel(indices[i]));
    }
    return sels;
  }

  protected void fireTableDataChanged() {
    Model tblMod = (Model)table.getModel();
    // The one-cell cache from setValueAt must be dropped before any refresh, or a stale value
    // would be shown.
    tblMod.clearCache();
    tblMod.fireTableDataChanged();
  }
  
  protected void fireTableDataModified(int size) {
    Model tblMod = (Model)table.getModel();
    tblMod.clearCache();
    // A size of 3 updates rows 0 through 2.
    tblMod.fireTableRowsUpdated(0, size-1);
 }
  

  /**
   * The outside world gets a component, while this class gets some additional methods.
   * @return the titled table component
   */
  public JComponent getComponent() {
          return container;
  }
  
  public void addSelectionListener(ListSelectionListener l) {
          table.getSelectionModel().addListSelectionListener(l);
  }
  

  public AbstractXmlNodeModel getValueAt(int row) {
    if (data == null) {
      // Calling this before setData has supplied a list throws instead of a null dereference.
      throw new ArrayIndexOutOfBoundsException("Snafoo.");
    }
    return data.get(row);
  }

  public abstract String getTableValueAt(int row, int col);
  
  public void setTableValueAt(Object value, int row, int col) {
    String strval = (String)value;
    AbstractXmlNodeModel toSet = getValueAt(row);
    QualifiedName colKey = getCols()[col];
    // A null column key marks a column without an attribute, such as the type column in typed
    // tables, so the edit is dropped.
    if (colKey == null) {
      return;
    }
    toSet.setAttribute(getComponent(), colKey, strval);
  }

  protected String getTableColumnName(int col) {
    return this.controller.getSNameAttr(getType(),getCols()[col]);
  }

  protected boolean isTableCellEditable(int row, int col) {
    return true;
  }

  protected abstract Action getAddAction();

  protected abstract Action getDeleteAction();

  protected boolean allowsMultipleSelecion() {
    return false;
  }

  public abstract String getTitle();
  
  private class Model extends AbstractTableModel {
    /**
     * Holds the last value written through setValueAt so the cell shows it at once, before the
     * node model reflects it. Reset to -1 by clearCache.
     */
    int cache_row;
    int cache_col;
    String cache_value;
    
    public int getRowCount() {
            if (data == null)
                    return 0;
            return data.size();
    }
    
    public int getColumnCount() {
            return getCols().length;
    }

    public String getValueAt(int row, int col) {
            if (row == cache_row && col == cache_col)
                    return cache_value;
            return getTableValueAt(row,col);
    }
    
    public final void clearCache() {
            cache_value = null;
            cache_row = -1;
            cache_col = -1;
    }
    
    @Override
    public void setValueAt(Object value, int row, int col) {
            // Skips an edit that leaves the cell value unchanged, so no attribute write happens.
            if (value != null && value.equals(getValueAt(row, col)))
                    return;
            cache_value = (String)value;
            cache_row = row;
            cache_col = col;
            // The cache is filled and the event fired before the model write, so the repaint shows
            // the new value.
            fireTableCellUpdated(row, col);
            setTableValueAt(value, row, col);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
            return isTableCellEditable(row, col);
    }

    @Override
    public String getColumnName(int column) {
            return getTableColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
      return String.class;
    }
  }//end Model class
}//end AbstractTable
