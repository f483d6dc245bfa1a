/*
 * Shows the entity names from an EntitiesModel as a single-selection list under a title bar with
 * add and remove buttons. The list model reads names live from EntitiesModel on every call. As a
 * ControllerListener, the box gets notifySweepingChange, which compares the new count with a
 * cached one to send the right list events. Add opens a name dialog and places a READINTER element
 * under the model root. Remove deletes the selected entity on a SwingWorker while an indeterminate
 * progress monitor is shown. Other classes in the package can follow the selection through the
 * listener hooks.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.carmleditor.CarmlEditorBundle;
import oracle.arisidext.carmleditor.CarmlEditorConstants;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.common.models.ControllerListener;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.ide.util.SwingWorker;
import oracle.javatools.dialogs.progress.IndeterminateProgressMonitor;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.ResizeComponent;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

public class EntityBox implements ControllerListener {

    EntitiesModel entityModel;
    Model listModel;
    JList listBox;
    JComponent container;

    private Action addAction;
    private Action removeAction;

    public EntityBox(EntitiesModel model) {
        listModel = new Model();
        listBox = new JList(listModel);
        // With a prototype value, JList sizes its cells from this string instead of measuring each
        // element, so the list width is set by it.
        listBox.setPrototypeCellValue("This is the longest expected entity name.");

        entityModel = model;
        // Registers the box so model changes arrive through notifySweepingChange.
        entityModel.addListener(this);

        listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listBox.setVisibleRowCount(3);

        JScrollPane scrollPane = new JScrollPane(listBox);
        ResizeComponent resizer = new ResizeComponent(scrollPane);

        ComponentWithTitlebar titled = new ComponentWithTitlebar();
        titled.setComponent(resizer);
        titled.setControlBar(new ControlBar());
        titled.setLabel(new JLabel(CarmlEditorBundle.get("INTER_ENTITY_DESCRIPT")));


        // Both actions are created lazily. Creating the remove action also attaches its selection
        // listener, so listBox must already exist here.
        titled.getControlBar().add(getAddAction());
        titled.getControlBar().add(getRemoveAction());

        container = titled;
    }

    public JComponent getComponent() {
        return container;
    }

    private Action getAddAction() {
        if (addAction == null) {
            addAction = createAddAction();
        }
        return addAction;
    }

    private Action createAddAction() {
        return new AbstractAction("", OracleIcons.getIcon("add.png")) {
            public void actionPerformed(ActionEvent e) {
                JEWTDialog dialog = new JEWTDialog(WindowUtils.parentFrame(container),
                    CarmlEditorBundle.get("EntityBox_Add_Entry_Title"),
                    7);

                JPanel panel = new JPanel();
                HelpUtils.setHelpID(panel, CarmlEditorConstants.ADDENTITY_DIALOG_HELPTOPIC);

                FieldLayoutBuilder builder = new FieldLayoutBuilder(panel);

                JTextField entName = new JTextField();
                builder.add(builder.field().label().withText(CarmlEditorBundle.get("EntityBox_Entity_Name")).component(entName));
                dialog.setContent(panel);
                if (dialog.runDialog()) {
                    String entityName = entName.getText();
                    // Only the exact empty string is rejected; any other text, untrimmed, becomes
                    // the entity name.
                    if (entityName.equals("")) {
                        return;
                    }
                    // The new element gets the entered entity name plus the fixed name
                    // "defaultInteraction", so every entity added here starts with an interaction
                    // of that name.
                    Map<QualifiedName, String> attributes = new HashMap<QualifiedName, String>();
                    attributes.put(CarmlXmlKeys.INTER_ENTNAME, entityName);
                    attributes.put(CarmlXmlKeys.NAME, "defaultInteraction");

                    entityModel.addObject(entityModel.getRoot(), CarmlXmlKeys.READINTER, attributes);
                }
            }
        };
    }

    private Action getRemoveAction() {
        if (removeAction == null) {
            removeAction = createRemoveAction();
            // The enabled state starts from the current selection, and the listener keeps it
            // updated, so remove can be clicked only while an entity is selected.
            removeAction.setEnabled(getSelectedValue() != null);
            listBox.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent listSelectionEvent) {
                    removeAction.setEnabled(getSelectedValue() != null);
                }
            });
        }
        return removeAction;
    }

    private Action createRemoveAction() {
        return new AbstractAction("", OracleIcons.getIcon("delete.png")) {
            public void actionPerformed(ActionEvent e) {
                // The entity is the one selected at the click, read here on the event thread.
                final String entity = getSelectedValue();
                final IndeterminateProgressMonitor monitor =
                    new IndeterminateProgressMonitor(WindowUtils.parentFrame(container),
                        CarmlEditorBundle.get("EntityBox_Deleting_Entry_Title"));
                // construct runs on the worker thread, not the event thread. The finally block
                // closes the monitor whether deleteEntity returns, throws, or is skipped for a
                // null entity.
                SwingWorker deleter = new SwingWorker() {
                    @Override
                    public Object construct() {
                        try {
                            monitor.start();

                            if (entity == null)
                                return null;
                            entityModel.deleteEntity(entity);
                        } finally {
                            monitor.finish();
                        }
                        return null;
                    }
                };
                deleter.start();
            }
        };
    }

    public String getSelectedValue() {
        return (String)listBox.getSelectedValue();
    }

    /**
     * Package-level hooks that let other components react when the selected entity changes.
     */
    void addListSelectionListener(ListSelectionListener listener) {
        listBox.addListSelectionListener(listener);
    }

    void removeListSelectionListener(ListSelectionListener listener) {
        listBox.removeListSelectionListener(listener);
    }

    public void notifySweepingChange() {
        listModel.fireChanged();
    }

    private class Model extends AbstractListModel {

        /**
         * Holds the size last reported by getSize; fireChanged uses it as the previous size before
         * asking again.
         */
        int sizeCache = 0;

        public int getSize() {
            sizeCache = entityModel.getEntityNames().size();
            return sizeCache;
        }

        public String getElementAt(int index) {
            if (entityModel == null) {
                throw new ArrayIndexOutOfBoundsException("Snafoo");
            } else {
                return entityModel.getEntityNames().get(index);
            }
        }

        /**
         * Turns a size change into list events. For example, a cached 3 and a new 5 fire
         * intervalAdded(3,4); a cached 5 and a new 2 fire intervalRemoved(2,4). When the sizes are
         * equal, no add or remove event is sent.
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
            // Always follows with contentsChanged over the whole new range, so names changed in
            // place repaint too. With 0 entities the range is 0 to -1.
            fireContentsChanged(this, 0, newSize - 1);
        }
    }
}
