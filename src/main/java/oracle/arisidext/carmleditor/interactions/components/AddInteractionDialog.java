/*
 * Runs a modal dialog where the user picks an interaction type and shuttles data element names
 * into a selection list. On confirm, the choice goes to EntitiesModel.addInteraction for one
 * entity. The static runDialog is the only entry point: it creates an instance holding the entity
 * name and model, and createAndRun builds the widgets, runs the dialog and reads back the result.
 * The candidate names come from the model's attribute, predicate and role reference lists. Each
 * name is wrapped with its element type, so every chosen item keeps both.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.arisidext.carmleditor.CarmlEditorConstants;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.carmleditor.interactions.model.InteractionModel;
import oracle.arisidext.common.components.QNListRenderer;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.datatransfer.TransferUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

public class AddInteractionDialog {

    private String entityName;
    private EntitiesModel entityModel;

    public static boolean runDialog(Component parent, String entity, EntitiesModel model) {
        AddInteractionDialog dialog = new AddInteractionDialog(entity, model);
        return dialog.createAndRun(parent);
    }

    private AddInteractionDialog(String entityName, EntitiesModel entityModel) {
        this.entityName = entityName;
        this.entityModel = entityModel;
    }

    /**
     * Pairs a reference name with the element type it came from. toString returns only the name,
     * so the lists show bare names. Items come back out of the shuttle as Transferable objects and
     * are read with a data flavor for this class.
     */
    private static class Wrapper implements Serializable {
        QualifiedName type;
        String name;

        Wrapper(QualifiedName type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * Makes one Wrapper per name, all sharing the given type. An empty names array gives an
         * empty list.
         */
        static List<Wrapper> createAll(QualifiedName type, String... names) {
            List<Wrapper> list = new LinkedList<Wrapper>();
            for (String name : names) {
                list.add(new Wrapper(type, name));
            }
            return list;
        }

        @Override
        public String toString() {
            return name;
        }
    }


    private boolean createAndRun(Component parent) {
        JEWTDialog dialog = JEWTDialog.createDialog(WindowUtils.parentFrame(parent), "Add Interaction",
                7);

        JPanel panel = new JPanel();
        HelpUtils.setHelpID(panel, CarmlEditorConstants.ADDINTERACTION_DIALOG_HELPTOPIC);

        FieldLayoutBuilder builder = new FieldLayoutBuilder(panel);
        builder.setAlignLabelsLeft(true);

        final JComboBox typeBox = new JComboBox(InteractionModel.getTypes());
        typeBox.setRenderer(new QNListRenderer(entityModel));

        // Options are gathered as attribute references, then predicate references, then role
        // references. A name present under two types stays as two entries, each carrying its own
        // type.
        List<Wrapper> options = Wrapper.createAll(CarmlXmlKeys.ATTRREF, entityModel.getAttrRefNames());
        options.addAll(Wrapper.createAll(CarmlXmlKeys.PREDREF, entityModel.getPredRefNames()));
        options.addAll(Wrapper.createAll(CarmlXmlKeys.ROLEREF, entityModel.getRoleRefNames()));

        ListPicker fromList = new ListPicker(new JList(options.toArray()));
        ListPicker selList = new ListPicker(new JList());
        final Shuttle shuttle = new Shuttle();

        fromList.setItemsSorted(true);

        shuttle.setFromPicker(fromList);
        shuttle.setToPicker(selList);

        builder.add(builder.field().label().withText("&Interaction Type: ").component(typeBox));
        builder.add(builder.field().label().withText("&Data Elements: ").component(shuttle));

        dialog.setContent(panel);

        // The model changes only when the dialog is confirmed. Cancel returns false and leaves the
        // model untouched.
        if (dialog.runDialog()) {
            // The combo was filled from InteractionModel.getTypes(), so the cast expects those
            // entries to be QualifiedName values.
            QualifiedName toAdd = (QualifiedName)typeBox.getSelectedItem();
            List<String> names = new LinkedList<String>();
            List<QualifiedName> types = new LinkedList<QualifiedName>();

            DataFlavor flavor = TransferUtils.getDataFlavor(Wrapper.class);

            // Walks every item in the target list, not only highlighted ones, and appends type and
            // name in step, so index i of both lists describes the same element. For example,
            // moving attribute "cn" and role "admin" gives types [ATTRREF, ROLEREF] and names [cn,
            // admin], in the order the picker returns them.
            for (Transferable item : selList.getAllSelectableItems()) {
                try {
                    Wrapper w = (Wrapper)item.getTransferData(flavor);
                    names.add(w.name);
                    types.add(w.type);
                } catch (UnsupportedFlavorException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            // If nothing was shuttled across, empty type and name lists are passed.
            entityModel.addInteraction(toAdd, entityName, types, names);

            return true;
        }
        return false;
    }
}
