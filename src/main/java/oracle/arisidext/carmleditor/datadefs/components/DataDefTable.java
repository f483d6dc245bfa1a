/*
 * Shows the attribute, predicate or role definitions of a data-definition model in a table, one
 * column set per kind. The kind is fixed at construction from an XML key and decides the columns,
 * the title, the child type and which children model setParent reads. setParent swaps in a parent
 * model and an optional name filter, and the rows come from that parent's children. The add action
 * appends a child and opens its row for editing. The delete action first asks the parent's
 * DataDefModel for references to the selected definitions and, if there are any, lets the user
 * delete them too or keep them.
 */
package oracle.arisidext.carmleditor.datadefs.components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.arisidext.carmleditor.CarmlEditorBundle;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.datadefs.model.AttrsModel;
import oracle.arisidext.carmleditor.datadefs.model.DataDefModel;
import oracle.arisidext.carmleditor.datadefs.model.PredsModel;
import oracle.arisidext.carmleditor.datadefs.model.RolesModel;
import oracle.arisidext.common.components.AbstractNodesTable;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;

import org.w3c.dom.Node;

public class DataDefTable extends AbstractNodesTable {

  /**
   * Column order matters: NAME is first in all three sets, and the add action relies on that to
   * find the new row through column 0.
   */
  private QualifiedName[] attrKeys=
    new QualifiedName[] {CarmlXmlKeys.NAME, CarmlXmlKeys.DISP_NAMEATTR,
                         CarmlXmlKeys.DESCATTR, CarmlXmlKeys.TYPEATTR,
                         CarmlXmlKeys.CARDATTR};

  private QualifiedName[] predKeys=
    new QualifiedName[] {CarmlXmlKeys.NAME, CarmlXmlKeys.DISP_NAMEATTR,
                         CarmlXmlKeys.DESCATTR};

  private QualifiedName[] roleKeys=
    new QualifiedName[] {CarmlXmlKeys.NAME, CarmlXmlKeys.DISP_NAMEATTR,
                         CarmlXmlKeys.DESCATTR};

  /**
   * Set once in the constructor from the key passed in, and read by every switch below.
   */
  private Type type;
  /**
   * Null until setParent is called; the add and delete actions read it through getParent or
   * directly.
   */
  private AbstractXmlNodeModel parent;
  private AbstractAction deleteAction;


  private enum Type {
    ATTRIBUTE,PREDICATE,ROLE;
    /**
     * Maps a CARML element key to its kind; any key other than the three throws, so the
     * constructor fails on an unsupported type.
     */
    static Type fromKey(QualifiedName k){
      if (CarmlXmlKeys.ATTRIBUTE.equals(k))
        return ATTRIBUTE;
      else if (CarmlXmlKeys.ROLE.equals(k))
        return ROLE;
      else if (CarmlXmlKeys.PREDICATE.equals(k))
        return PREDICATE;
      throw new RuntimeException("Unexpected type.");
    }
    
    String title(){
      switch (this) {
      case ATTRIBUTE:
        return "Attributes";
      case PREDICATE:
        return "Predicates";
      case ROLE:
        return "Roles";
      }
      // Not reached for the three constants; it only satisfies the compiler after the switch.
      return null;
    }
    
    QualifiedName getKey(){
      switch (this) {
      case ATTRIBUTE:
        return CarmlXmlKeys.ATTRIBUTE;
      case PREDICATE:
        return CarmlXmlKeys.PREDICATE;
      case ROLE:
        return CarmlXmlKeys.ROLE;
      }
      return null;
    }
  }
  
  public DataDefTable(DataDefModel model, QualifiedName type) {
    super(model);
    // The kind must be set before finishInitialize, since the superclass may call getCols and
    // getType while setting up.
    this.type = Type.fromKey(type);
    finishInitialize();
  }

  @Override
  protected QualifiedName[] getCols() {
    switch (type){
    case ATTRIBUTE:
      return attrKeys;
    case PREDICATE:
      return predKeys;
    case ROLE:
      return roleKeys;
    }
    throw new RuntimeException("Untyped data definition table.");
  }

  @Override
  protected QualifiedName getType() {
    return type.getKey();
  }
  
  @Override
  protected AbstractXmlNodeModel getParent(){
    return parent;
  }
  
  /**
   * A null parent clears the rows. Otherwise the parent is cast to the children model matching
   * this table's kind, so it must be an AttrsModel, PredsModel or RolesModel to match.
   */
  public void setParent(AbstractXmlNodeModel parent, String filter) {
    this.parent = parent;
    if (parent==null) 
      setData(null);
    else{
      List<? extends AbstractXmlNodeModel> data=null;
      switch (type) {
      case ATTRIBUTE:
        data = filterData ( ((AttrsModel)parent).getChildren (), filter); break;
      case PREDICATE:
        data = filterData ( ((PredsModel)parent).getChildren (), filter); break;
      case ROLE:
        data = filterData ( ((RolesModel)parent).getChildren (), filter); break;
      }
      setData(data);
    }
  }

  /**
   * Filters the data with the 'filter' string on the NAME property.
   * @param origData the original data
   * @param filter the filter
   * @return the original model if the filter is empty or null; otherwise, a new, filtered model
   * that contains only the models whose NAME property contains the filter's string 
   * in a case insensitive manner.
   */
  private List<? extends AbstractXmlNodeModel> 
    filterData(List<? extends AbstractXmlNodeModel> origData, String filter)
  {
    // A null or blank filter returns the same list object, not a copy.
    if (filter == null || filter.trim ().length () == 0)
      return origData;
    else{
      ArrayList<AbstractXmlNodeModel> filteredData = 
        new ArrayList<AbstractXmlNodeModel> ();
      for (AbstractXmlNodeModel model: origData){
        if (verifiesFilter (model, filter))
          filteredData.add (model);
      }
      return filteredData;
    }
  }
  
  /**
   * Case-insensitive substring test on NAME, e.g. filter "AD" matches "LoadUser" because
   * "loaduser" contains "ad". A node with no NAME never matches a non-blank filter.
   */
  private boolean verifiesFilter(AbstractXmlNodeModel model, String filter){
    boolean verifiesFilter = false;
    String filterLowerCase = filter.toLowerCase ();
    String value = model.getAttribute (CarmlXmlKeys.NAME);
    if (value != null && value.toLowerCase ().indexOf (filterLowerCase)!= -1)
      verifiesFilter = true;
    return verifiesFilter;
  }

  @Override
  public boolean allowsMultipleSelecion() {
    return true;
  }

  @Override
  public String getTitle() {
    return type.title();
  }

  @Override
  public Action getAddAction() {
    return new AbstractAction("", OracleIcons.getIcon("add.png")) {
      public void actionPerformed(ActionEvent e) {
        // Without a parent there is nowhere to add a child, so the click does nothing.
        if (getParent ()==null) return;
        // Every new child gets the string type and "single" cardinality; no NAME is set, so its
        // first column stays null.
        Map<QualifiedName, String> attrs=new HashMap<QualifiedName, String>();
        attrs.put(CarmlXmlKeys.TYPEATTR,
                  "http://www.w3.org/2001/XMLSchema#string");
        attrs.put(CarmlXmlKeys.CARDATTR, "single");
        getParent().addChild(getType(), attrs);
        
        // Scans model rows for the first one with a null first column, the unnamed new child, and
        // converts its index to view order before selecting, scrolling to and editing it, so this
        // still works when the view is sorted.
        for (int i=0;i<table.getModel().getRowCount();i++)
          if (table.getModel().getValueAt(i, 0)==null){
            int j=table.convertRowIndexToView(i);
            setSelected(j);
            table.scrollRectToVisible(table.getCellRect(j, 0, false));
            table.setEditingRow(j);
            break;
          }
      }
    };
  }

  @Override
  public Action getDeleteAction() {
    // Created lazily once, so the selection listener is registered only one time however often
    // this is called.
    if (deleteAction == null){
      deleteAction = createDeleteAction ();
      table.getSelectionModel ().addListSelectionListener (new ListSelectionListener (){
        public void valueChanged (ListSelectionEvent listSelectionEvent){
          deleteAction.setEnabled (!table.getSelectionModel ().isSelectionEmpty ());
        }
      });
      // Sets the initial state, because the listener fires only on later selection changes.
      deleteAction.setEnabled (!table.getSelectionModel ().isSelectionEmpty ());
    }
    return deleteAction;
  }
  
  private AbstractAction createDeleteAction(){
    return new AbstractAction("", OracleIcons.getIcon("delete.png")) {
      public void actionPerformed(ActionEvent e) {
        // The current index is kept so a row at the same position can be reselected after the rows
        // shrink.
        int row = getSelectedIndex();
        List<AbstractXmlNodeModel> toDelete = new ArrayList<AbstractXmlNodeModel>();
        for (AbstractXmlNodeModel node : getSelectedMultiple()) {
          toDelete.add(node);
        }
                                                     
        LinkedHashSet<Node> allReferencingNodes = new LinkedHashSet<Node>();
        for (AbstractXmlNodeModel node : toDelete) {
          allReferencingNodes.addAll(getReferencingNodes(node));
        }
        // the node acts as a referencing node when deleted
        for (AbstractXmlNodeModel n : toDelete)
          allReferencingNodes.remove(n.getRefNode());
        
        // With no outside references the definitions are removed together with any references, and
        // no dialog is shown.
        if (allReferencingNodes.isEmpty()) {
          // no references, delete without asking
          deleteSelectedRecurse();
          return;
        }
        String msg = getMessageToDelete(toDelete, allReferencingNodes);
        int res =
            JOptionPane.showConfirmDialog(getComponent(), msg,
                                          CarmlEditorBundle.get("Delete_All_References_Title"),
                                          JOptionPane.YES_NO_OPTION,
                                          JOptionPane.QUESTION_MESSAGE);
        // YES removes definitions and references, NO removes only the definitions, and closing the
        // dialog deletes nothing.
        switch (res) {
        case JOptionPane.YES_OPTION:
          deleteSelectedRecurse();
          if (row>=0 && table.getRowCount ()>0)
            setSelected(row);
          return;
        case JOptionPane.NO_OPTION:
          deleteSelectedNoRecurse();
          if (row>=0&&table.getRowCount ()>0)
            setSelected(row);
          return;
        default:
          return;
        }
      }
    };
  }
  
  private Collection<Node> getReferencingNodes(AbstractXmlNodeModel node) {
    // Assumes parent is set and its parent modeler is a DataDefModel; a different modeler type
    // throws ClassCastException.
    DataDefModel model = (DataDefModel)parent.getParentModeler();
    return model.getReferencingNodes(node);
  }
  
  private String getName(AbstractXmlNodeModel node) {
    return node.getAttribute(CarmlXmlKeys.NAME);
  }
  
  private String getMessageToDelete(Collection<AbstractXmlNodeModel> toDelete, 
                                    Collection<Node> referencingNodes)
  {
    // Names are joined with commas, e.g. "a, b", and the plural message keys are chosen when more
    // than one definition is selected.
    StringBuilder sb = new StringBuilder();
    StringBuilder sbNames = new StringBuilder();
    for (AbstractXmlNodeModel node : toDelete) {
      if (sbNames.length() > 0) 
        sbNames.append(", ");
      sbNames.append(getName(node));
      // This adds to the caller's set, which already holds every referencing node, so nothing is
      // counted twice; only reference elements are returned, never the definitions themselves.
      referencingNodes.addAll(getReferencingNodes(node));
    }
    // The count shown is the size of the passed collection after the adds, so with the caller's
    // LinkedHashSet repeated nodes count once.
    int referencingNumber = referencingNodes.size();
    if (toDelete.size() > 1)
      sb.append(CarmlEditorBundle.format("Data_definitions_referenced",
                                         sbNames.toString(),
                                         referencingNumber));
    else
      sb.append(CarmlEditorBundle.format("Data_definition_referenced",
                                         sbNames.toString(),
                                         referencingNumber));
    
    if (toDelete.size() > 1)
      sb.append("\n\n" + CarmlEditorBundle.get("Delete_data_definitions_references"));
    else
      sb.append("\n\n" + CarmlEditorBundle.get("Delete_data_definition_references"));
    return sb.toString();
  }
  
  /**
   * Deletes the selected nodes along with all their references.
   */
  private void deleteSelectedRecurse(){
    // A null selection means nothing to delete, so the model is left untouched.
    AbstractXmlNodeModel[] sel = getSelectedMultiple();
    if (sel == null) 
      return;
    ((DataDefModel)parent.getParentModeler()).deleteDefAndRefs(sel);
  }
  
  /**
   * Delete only the selected nodes keeping the references to them.
   */
  private void deleteSelectedNoRecurse(){
    AbstractXmlNodeModel[] sel = getSelectedMultiple();
    if (sel == null) 
      return;
    // Only each definition's own XML node is removed; elements referring to it stay in the
    // document.
    Node[] toRem = new Node[sel.length];
    for (int i =0;i<sel.length;i++)
      toRem[i] = sel[i].getRefNode ();
    parent.getParentModeler().delObjects(toRem);
  }
   

  @Override
  protected TableCellEditor getCustomEditor(QualifiedName k) {
    // Only the cardinality column gets a drop-down editor; a null return leaves other columns to
    // the superclass default.
    if (CarmlXmlKeys.CARDATTR.equals(k))
      return new CardinalEditor();
    return null;
  }

  @Override
  protected TableCellRenderer getCustomRenderer(QualifiedName k) {
    if (CarmlXmlKeys.TYPEATTR.equals(k))
      return new W3CTypeRenderer();
    return null;
  }
  
  /**
   * A new combo box is built for each edit, and the value read back is whatever that combo box
   * holds when editing stops.
   */
  private static class CardinalEditor extends AbstractCellEditor implements 
      TableCellEditor 
  {

    JComboBox current;
    /**
     * The two values offered; "single" is also the default the add action gives new attributes.
     */
    private static String[] opts={"single", "multiple"};
    
    CardinalEditor(){}
    
    public Object getCellEditorValue() {
      // Returns null if no edit has started yet on this editor.
      return current==null ? null : current.getSelectedItem ();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, 
                                                 boolean isSelected, int row, 
                                                 int column)
    {
      current = new JComboBox(opts);
      // A value outside the two options leaves the combo box on its default selection.
      current.setSelectedItem(value);
      return current;
    }

  }

  /**
   * Shows the type column without the XML Schema namespace prefix, e.g. the default string type
   * displays as "string". A null value shows as empty text, and values without the prefix display
   * unchanged.
   */
  private static class W3CTypeRenderer extends DefaultTableCellRenderer {

    public W3CTypeRenderer (){}
    
    @Override
    public void setValue(Object value) {
      String val= "";
      if (value!=null) {
        val=value.toString();
        val = val.replaceFirst("^http://www.w3.org/2001/XMLSchema#", "");
      }
      setText(val);
    }
  }

}
