/*
 * Shows the interactions of one entity, read from an EntitiesModel, as a single-selection list in
 * a titled panel with add and remove buttons. setParent picks the entity, reloads the private list
 * model from the entities model and fires list events; notifySweepingChange, called on this
 * registered listener, reloads the same entity. Adding runs a dialog and then selects the last
 * row. Removing deletes the selected interaction on a background worker and reloads the list once
 * the worker is done. The constructor builds both actions, so addAction exists before any
 * setParent call uses it.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.carmleditor.CarmlEditorBundle;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.carmleditor.interactions.model.InteractionModel;
import oracle.arisidext.common.models.ControllerListener;
import oracle.bali.ewt.util.WindowUtils;
import oracle.ide.util.SwingWorker;
import oracle.javatools.dialogs.progress.IndeterminateProgressMonitor;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.ResizeComponent;

public class InteractionsBox implements ControllerListener {
    /**
     * Declared before listBox because listBox's initializer passes this model to the JList.
     */
    private Model listModel = new Model();
    private JList listBox = new JList(listModel);
    private JComponent container;
    private Action addAction;
    private Action removeAction;
    private EntitiesModel entityModel;
    private String entityParent; // entity name, or must be one of the default entities

    public InteractionsBox(EntitiesModel m) {
        // A prototype value makes JList size every cell from this one string instead of measuring
        // each element.
        listBox.setPrototypeCellValue("TheLongestInteractionName.");
        this.entityModel = m;
        // Registers for model callbacks, which arrive as notifySweepingChange.
        m.addListener(this);
        listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listBox.setVisibleRowCount(3);
        JScrollPane jsp = new JScrollPane(listBox);
        ResizeComponent rc = new ResizeComponent(jsp);
        ComponentWithTitlebar cwt = new ComponentWithTitlebar();
        cwt.setComponent(rc);
        cwt.setControlBar(new ControlBar());
        cwt.setLabel(new JLabel(CarmlEditorBundle.get("InteractionsBox_Short_Title")));
        // Building the add action here makes addAction non-null before setParent calls setEnabled
        // on it.
        cwt.getControlBar().add(getAddAction());
        cwt.getControlBar().add(getRemoveAction());
        container = cwt;
    }

    /**
     * The JList has no sorting, so the selected index is also the index into the list model; -1
     * means nothing is selected, and null is returned.
     */
    public InteractionModel getSelectedInteraction() {
        int selectedIndex = listBox.getSelectedIndex();
        if (selectedIndex != -1) {
            return listModel.getInteractionAt(selectedIndex);
        }
        return null;
    }

    public String getParent() {
        return entityParent;
    }

    public Action getAddAction() {
        if (addAction == null) {
            addAction = createAddAction();
            // entityParent is still null during construction, so add starts disabled until
            // setParent supplies an entity.
            addAction.setEnabled(getParent() != null);
        }
        return addAction;
    }

    private Action createAddAction() {
        return new AbstractAction("", OracleIcons.getIcon("add.png")) {
            public void actionPerformed(ActionEvent e) {
                // Only a true result from the dialog moves the selection, and it goes to the last
                // row; the size check avoids selecting index -1 on an empty list.
                if (AddInteractionDialog.runDialog(getComponent(), entityParent, entityModel)) {
                    if (listModel.getSize() > 0) {
                        listBox.setSelectedIndex(listModel.getSize() - 1);
                    }
                }
            }
        };
    }

    private Action getRemoveAction() {
        if (removeAction == null) {
            removeAction = createRemoveAction();
            // The listener keeps remove enabled only while a row is selected.
            removeAction.setEnabled(getSelectedInteraction() != null);
            listBox.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent listSelectionEvent) {
                    removeAction.setEnabled(getSelectedInteraction() != null);
                }
            });
        }
        return removeAction;
    }

    private Action createRemoveAction() {
        return new AbstractAction("", OracleIcons.getIcon("delete.png")) {
            public void actionPerformed(ActionEvent e) {
                final InteractionModel interaction = getSelectedInteraction();
                if (interaction == null) {
                    return;
                }
                // The monitor is started before the worker and given a 1000 ms popup delay.
                final IndeterminateProgressMonitor monitor =
                    new IndeterminateProgressMonitor(WindowUtils.parentFrame(container),
                                                     CarmlEditorBundle.get("EntityBox_Deleting_Entry_Title"));
                monitor.setMillisToPopup(1000);
                monitor.start();
                SwingWorker deleter = new SwingWorker() {
                    // construct runs on the worker thread; the finally block finishes the monitor
                    // even if the delete throws.
                    public Object construct() {
                        try {
                            entityModel.deleteInteraction(interaction);
                        } finally {
                            monitor.finish();
                        }
                        return null;
                    }

                    // Runs after construct returns; it reloads the same entity's interactions and
                    // fires events so the deleted row leaves the list.
                    public void finished() {
                        listModel.setParent(entityParent);
                        listModel.fireChanged();
                    }
                };
                deleter.start();
            }
        };
    }

    public JComponent getComponent() {
        return container;
    }

    void addListSelectionListener(ListSelectionListener listener) {
        listBox.addListSelectionListener(listener);
    }

    void removeListSelectionListener(ListSelectionListener listener) {
        listBox.removeListSelectionListener(listener);
    }

    /**
     * A null entity empties the list and disables add.
     */
    public void setParent(String entityParent /* can be null */) {
        this.entityParent = entityParent;
        addAction.setEnabled(entityParent != null);
        listModel.setParent(entityParent);
        listModel.fireChanged();
    }

    /**
     * Reloads the current entity after a broad model change; with a null entity it just keeps the
     * list empty.
     */
    public void notifySweepingChange() {
        setParent(entityParent);
    }

    /**
     * Keeps its own copy of the interactions, changed only by setParent. sizeCache is the size
     * last reported through getSize, so fireChanged can tell which rows were added or removed.
     */
    private class Model extends AbstractListModel {
        private List<InteractionModel> interactions = new ArrayList<InteractionModel>();
        int sizeCache = 0;

        public int getSize() {
            sizeCache = interactions.size();
            return sizeCache;
        }

        void setParent(String parentEntity) {
            // A null entity, or one the model no longer has, gives an empty list.
            if (parentEntity == null || !entityModel.entityExists(parentEntity)) {
                interactions.clear();
            } else {
                this.interactions.clear();
                interactions.addAll(entityModel.getNodesForEntity(parentEntity));
            }
        }

        public String getElementAt(int index) {
            if (entityModel == null) {
                throw new ArrayIndexOutOfBoundsException("Snafoo");
            }
            // Rows show the interaction's name attribute, or an empty string if it has none.
            return getName(interactions.get(index));
        }

        InteractionModel getInteractionAt(int index) {
            return interactions.get(index);
        }

        /**
         * Example: going from 5 to 3 rows fires intervalRemoved(3, 4) and then contentsChanged(0,
         * 2); going from 2 to 4 fires intervalAdded(2, 3) and then contentsChanged(0, 3).
         */
        public void fireChanged() {
            int oldSize = sizeCache;
            int newSize = getSize();
            int diff = newSize - oldSize;
            if (diff > 0) {
                fireIntervalAdded(this, oldSize, newSize - 1);
            } else if (diff < 0) {
                fireIntervalRemoved(this, newSize, oldSize - 1);
            }
            fireContentsChanged(this, 0, newSize - 1);
        }
    }

    /**
     * A missing name attribute becomes an empty string, so the list never gets a null element.
     */
    private String getName(InteractionModel node) {
        String name = node.getAttribute(CarmlXmlKeys.NAME);

        if (name == null) {
            name = "";
        }

        return name;
    }
}
