/*
 * Table view of one entity's interactions, built on AbstractTypedTable, with name and description
 * columns next to the type. setParent loads the entity's interactions, or no data if the entity is
 * null or unknown. New rows are created through FakeXmlNodeModel: interactions are added under the
 * document root rather than under an entity node, so its addChild tags the new object with the
 * entity name unless it is the default entity. After a confirmed add dialog, the first row whose
 * first column is null is selected and scrolled into view.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.carmleditor.interactions.model.InteractionModel;
import oracle.arisidext.common.components.AbstractTypedTable;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;

import org.w3c.dom.Node;

public class InteractionsTable extends AbstractTypedTable {
    EntitiesModel m;
    private String entityParent; // entity name, or must be one of the default entities

    public InteractionsTable(EntitiesModel m) {
        super(m, 1);
        this.m = m;
        finishInitialize();
    }


    @Override
    public Action getAddAction(){
        return new AbstractAction("", OracleIcons.getIcon("add.png")) {
            public void actionPerformed(ActionEvent e) {
                if (AddInteractionDialog.runDialog(getComponent(), entityParent, m)) {
                    // Model rows are scanned because the value check uses model indexes; the index
                    // is converted to a view row before selecting, since sorting can reorder rows.
                    for (int i=0; i < table.getModel().getRowCount(); i++){
                        if (table.getModel().getValueAt(i,0) == null){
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


    public String getParentName() {
        return entityParent;
    }

    public void setParent(String entity) {
        entityParent = entity;
        // A null entity, or one the model no longer has, empties the table.
        if (entityParent == null || !m.entityExists(entity)) {
            setData(null);
        } else {
            setData(m.getNodesForEntity(entity));
        }
    }


    /**
     * Columns shown besides the type column: name and then description.
     */
    private static final QualifiedName[] ATTRS = {CarmlXmlKeys.NAME, CarmlXmlKeys.DESCATTR};
    @Override
    protected QualifiedName[] getOtherCols() {
        return ATTRS;
    }

    // we don't have any actual node to make parent of interactions, fake it here.
    private class FakeXmlNodeModel extends AbstractXmlNodeModel {
        /**
         * Entity name given at construction, which is entityParent at the time getParent runs.
         */
        String entity;

        public FakeXmlNodeModel(AbstractParser model, Node n, String entity) {
            super(model, n);
            this.entity = entity;
        }

        @Override
        public void addChild(QualifiedName type) {
            Map<QualifiedName, String> attrs;

            // Example: for an entity "Person" the new object gets INTER_ENTNAME="Person"; for the
            // default entity it gets no attributes.
            if (!entity.equals(EntitiesModel.DEFAULT_ENTITY))
                attrs = Collections.singletonMap(CarmlXmlKeys.INTER_ENTNAME, entity);
            else
                attrs = Collections.emptyMap();
            InteractionsTable.this.m.addObject(InteractionsTable.this.m.getRoot(), type, attrs);
        }
    }
    @Override
    protected AbstractXmlNodeModel getParent() {
        // A new wrapper around the document root is built on each call, carrying the current
        // entity name.
        return new FakeXmlNodeModel(m, m.getRoot(), entityParent);
    }

    @Override
    protected QualifiedName[] getTypes() {
        return InteractionModel.getTypes();
    }

    @Override
    protected QualifiedName getType(AbstractXmlNodeModel node) {
        return ((InteractionModel) node).getType();

    }

    public void notifySweepingChange() {
        setParent(entityParent);
    }

    @Override
    public String getTitle() {
        // Fixed English title, not read from the resource bundle.
        return "Entity Interactions";
    }



}
