/*
 * Edits the references of one interaction as rows of a node table. setParent loads the
 * interaction's refs, enables add, hides the table (and header, if one was set) for Delete
 * interactions, and adds or removes table columns to match getCols. Add and Modify interactions,
 * and the no-interaction state, get a ref column and an optional column; other types get only the
 * ref column. The ref column edits through RefCellComboBox, which lists names from the entities
 * model by each row's reference type; the optional column edits through a false/true combo. A
 * sweeping model change clears the table by setting the parent to null.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.carmleditor.interactions.model.InteractionModel;
import oracle.arisidext.carmleditor.interactions.model.Reference;
import oracle.arisidext.common.components.AbstractNodesTable;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.Header;

import org.w3c.dom.Node;

public class ReferencesTable extends AbstractNodesTable {
    List<Node> references = Collections.emptyList();
    InteractionModel parent;
    EntitiesModel m;
    /**
     * One shared editor instance for the ref column; the add action stops its editing before
     * adding a row.
     */
    RefCellComboBox refCellEditor = new RefCellComboBox();
    private Header headerPane = null;

    public void setHeaderPane(final Header headerPane) {
        this.headerPane = headerPane;
    }

    @Override
    public String getTitle(){
        return "Attributes";
    }


    public ReferencesTable(EntitiesModel m) {
        super(m);
        this.m = m;
        finishInitialize();
    }

    public void setParent(InteractionModel inter) {
        this.parent = inter;
        if (parent == null) {
            setData(null);
            addAction.setEnabled(false);
        } else {
            setData(inter.getRefs());
            addAction.setEnabled(true);
        }

        // Delete interactions show no references table; every other type, and no interaction,
        // shows it.
        if (parent != null && parent.getType() == InteractionModel.Type.DELETE.getKey()) {
            getComponent().setVisible(false);
            if (headerPane != null) headerPane.setVisible(false);
        }else{
            getComponent().setVisible(true);
            if (headerPane != null) headerPane.setVisible(true);
        }

        // Example: switching from a Read interaction (one column) to Add (two) adds TableColumn(1)
        // with the optional editor; switching back removes the column at index 1.
        if (table.getColumnCount() < getCols().length) {
            for(int i=table.getColumnCount(); i < getCols().length;i++){
               table.addColumn(new TableColumn(i));
                TableCellEditor ce = getCustomEditor(getCols()[i]);
                if (ce != null) table.getColumnModel().getColumn(i).setCellEditor(ce);
            }
        }else if (table.getColumnCount() > getCols().length){
            for(int i=getCols().length; i < table.getColumnCount();i++){
               // Each removal shifts later columns left, so the column removed is always the one
               // at the first surplus index.
               table.removeColumn(table.getColumnModel().getColumn(getCols().length));
            }
        }
    }

    private class RefCellComboBox extends AbstractCellEditor implements TableCellEditor {

        JComboBox current;

        RefCellComboBox() {
            super();
        }

        public Object getCellEditorValue() {
            return current == null ? null : current.getSelectedItem();
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The editor list depends on the reference type of the edited row. Types other than the
            // three reference kinds get a plain text field.
            final QualifiedName type = getType(getValueAt(table.convertRowIndexToModel(row)));
            String[] refs;
            if (type.equals(CarmlXmlKeys.ATTRREF)) {
                refs = m.getAttrRefNames();
            } else if (type.equals(CarmlXmlKeys.PREDREF)) {
                refs = m.getPredRefNames();
            } else if (type.equals(CarmlXmlKeys.ROLEREF)) {
                refs = m.getRoleRefNames();
            } else {
                return new JTextField();
            }
            // A new combo is built for each edit and preselects the cell's value;
            // getCellEditorValue reads the selection from it.
            current = new JComboBox(refs);
            current.setSelectedItem(value);
            return current;
        }
    }

    /**
     * Choices offered for a reference's optional flag.
     */
    private static final String[] OPTIONAL_OPTS = { "false", "true" };
    @Override
    protected TableCellEditor getCustomEditor(QualifiedName k) {
        if (CarmlXmlKeys.REF_OPT.equals(k)) {
            return new DefaultCellEditor(new JComboBox(OPTIONAL_OPTS));
        } else if (CarmlXmlKeys.REF_REF.equals(k)) {
            return refCellEditor;
        }
        return null;
    }

    private Action addAction;
    private Action deleteAction;

    @Override
    public Action getAddAction() {
        if (addAction == null) {
            addAction = createAddAction();
            addAction.setEnabled(parent != null);
        }
        return addAction;
    }

    private Action createAddAction() {
        return new AbstractAction("", OracleIcons.getIcon("add.png")) {
            public void actionPerformed(ActionEvent e) {
                // Ends any open ref edit before the row list changes.
                refCellEditor.stopCellEditing();
                if (getParent() == null) {
                    return;
                }
                Map<QualifiedName, String> attrs = new HashMap<QualifiedName, String>();
                // References added to Add and Modify interactions start with optional set to
                // "true".
                if (parent == null || parent.getType() == InteractionModel.Type.ADD.getKey() || parent.getType() == InteractionModel.Type.MODIFY.getKey()) {
                    attrs.put(CarmlXmlKeys.REF_OPT, "true"); // default for Add and Modify
                }
                // The child is created with type ATTRREF, the type getType() returns.
                getParent().addChild(getType(), attrs);

                // A row whose first column is null is taken as the new reference, selected and
                // scrolled into view.
                for (int i=0; i < table.getModel().getRowCount(); i++){
                    if (table.getModel().getValueAt(i,0) == null){
                        int j = table.convertRowIndexToView(i);
                        setSelected(j);
                        table.scrollRectToVisible(table.getCellRect(j, 0, false));
                        return;
                    }
                }
            }
        };
    }

    @Override
    public Action getDeleteAction() {
        if (deleteAction == null) {
            deleteAction = super.getDeleteAction();
            // Keeps delete enabled only while some row is selected.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent listSelectionEvent) {
                    deleteAction.setEnabled(!table.getSelectionModel().isSelectionEmpty());
                }
            });
            deleteAction.setEnabled(!table.getSelectionModel().isSelectionEmpty());
        }
        return deleteAction;
    }

    private static final QualifiedName[] REF_AND_OPTIONAL_COLS = {CarmlXmlKeys.REF_REF, CarmlXmlKeys.REF_OPT};
    private static final QualifiedName[] REF_COLS = {CarmlXmlKeys.REF_REF};
    @Override
    protected QualifiedName[] getCols() {
        // With no interaction, both columns are used.
        if (parent == null ||
            parent.getType() == InteractionModel.Type.ADD.getKey() ||
            parent.getType() == InteractionModel.Type.MODIFY.getKey()) {
            return REF_AND_OPTIONAL_COLS;
        } else {
            return REF_COLS;
        }
    }

    protected QualifiedName[] getTypes() {
        return Reference.getTypes();
    }

    @Override
    protected AbstractXmlNodeModel getParent() {
        return parent;
    }

    protected QualifiedName getType(AbstractXmlNodeModel node) {
        return ((Reference) node).getType();

    }

    @Override
    protected QualifiedName getType() {
        // Default type for newly added references.
        return CarmlXmlKeys.ATTRREF;
    }

    public void notifySweepingChange() {
        // Clears the table instead of reloading the current interaction.
        setParent(null);
    }

}
