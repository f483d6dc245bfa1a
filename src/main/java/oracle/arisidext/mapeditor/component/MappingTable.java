/*
 * Shows the mappings of one selected Entity as a table with two columns, source name and target
 * name, and lists three mapping kinds as the table's types. A new parent entity replaces the rows
 * through setParent, either directly or queued onto the AWT event thread by setParentLater. The
 * add action appends a new attribute mapping to the current parent, then finds the row whose first
 * model cell is still empty and selects and scrolls to it.
 */
package oracle.arisidext.mapeditor.component;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.arisidext.common.components.AbstractNodesTable;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.mapeditor.MapEditorKeys;
import oracle.arisidext.mapeditor.model.Entity;
import oracle.arisidext.mapeditor.model.Mapping;
import oracle.arisidext.mapeditor.model.MappingController;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;

public class MappingTable extends AbstractNodesTable {

    /**
     * Null while no entity is chosen; in that state the table is given null data and the add
     * action returns without doing anything.
     */
    Entity parent;

    private static final QualifiedName[] COLS =
            {
                    MapEditorKeys.CARMLNAME, MapEditorKeys.TARGETNAME
            };

    private static final QualifiedName[] TYPES =
            {
                    MapEditorKeys.ATTRMAPS, MapEditorKeys.PREDMAPS,
                    MapEditorKeys.ROLEMAPS
            };

    public MappingTable(
            MappingController mc) {
        super(mc);
        this.finishInitialize();
    }

    /**
     * Reloads the rows from the new entity's mappings, or clears them with null when no entity is
     * given.
     */
    protected void setParent(Entity par) {
        this.parent = par;
        if (this.parent != null)
            this.setData(this.parent.getMappings());
        else
            this.setData(null);
    }

    protected QualifiedName[] getCols() {
        return COLS;
    }

    protected AbstractXmlNodeModel getParent() {
        return this.parent;
    }

    protected QualifiedName[] getTypes() {
        return TYPES;
    }

    /**
     * The add action always uses this kind, so it only ever creates attribute mappings, even
     * though TYPES lists three kinds.
     */
    public QualifiedName getType() {
        return MapEditorKeys.ATTRMAPS;
    }

    public Action getAddAction() {
        return new AbstractAction("", OracleIcons.getIcon("add.png")) {
            public void actionPerformed(ActionEvent e) {
                if (MappingTable.this.getParent() == null) {
                    return;
                }

                MappingTable.this.getParent().addChild(
                        MappingTable.this.getType());

                // find the newly added (still empty) row and select it
                for (int i = 0; i < MappingTable.this.table.getModel()
                        .getRowCount(); i++) {
                    // The first model row with a null value in column 0 is taken as the new one,
                    // so an older row that also has an empty first cell would be selected instead.
                    if (MappingTable.this.table.getModel().getValueAt(i, 0) == null) {

                        // convert to view index in case sorted
                        int j = MappingTable.this.table.convertRowIndexToView(i);
                        MappingTable.this.setSelected(j);
                        MappingTable.this.table.scrollRectToVisible(
                                MappingTable.this.table.getCellRect(j, 0, false));
                        break;
                    }
                }
            }
        };
    }

    /**
     * Takes the node's mapping type and returns its parentKey; a node that is not a Mapping throws
     * ClassCastException here.
     */
    protected QualifiedName getType(AbstractXmlNodeModel node) {
        return ((Mapping) node).getType().parentKey();
    }

    public void notifySweepingChange() {

        this.fireTableDataChanged();
    }

    @Override
    public String getTitle() {

        return "Mapping Definitions";
    }

    void setParentLater(
            final Entity sel) {

        // Runs setParent after the events already queued on the AWT thread; sel is final so the
        // anonymous Runnable can capture it.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                setParent(sel);
            }
        });

    }


}
