/*
 * Form for editing one selected interaction: name and description fields bound to its attributes,
 * a read-only type field, and tabs holding a references table and a filter tree. setParent stores
 * the interaction, and updateContents pushes it into the fields and both child views; with null,
 * the fields are emptied and disabled. Edits flow back through
 * TextAttrEditor.attributeChangeCallback, which writes the attribute onto the current interaction.
 * While ignoreUpdates is set during updateContents, that callback does not write, so filling the
 * fields never writes back to the model. The panel listens to the EntitiesModel and reloads the
 * same interaction on sweeping changes.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import oracle.arisidext.carmleditor.CarmlEditorBundle;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.carmleditor.interactions.model.InteractionModel;
import oracle.arisidext.common.components.JTextAttributeEditor;
import oracle.arisidext.common.models.ControllerListener;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.ide.controls.JTabbedPane2;
import oracle.javatools.ui.ExtendedTextField;

public class InteractionsDetailsPanel implements ControllerListener {
    private JPanel mainPane = new JPanel(new GridBagLayout());
    private JTextField name;
    private TextAttrEditor nameEditor;
    private TextAttrEditor descriptionEditor;
    private ExtendedTextField description;
    private JTextField type;
    private ReferencesTable ref;
    private FilterJTree filter;
    private InteractionModel parent;
    private JTabbedPane2 tabbedPane;

    /**
     * True only while updateContents fills the fields; TextAttrEditor checks it before writing to
     * the model.
     */
    private boolean ignoreUpdates;

    /**
     * ref and filter must exist before createLayout, because the tabs embed their components; the
     * final refresh with no interaction leaves every field disabled.
     */
    public InteractionsDetailsPanel(EntitiesModel model) {
        ref = new ReferencesTable(model);
        filter = new FilterJTree(model);
        createLayout();
        model.addListener(this);
        notifySweepingChange();
    }

    private void createLayout() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        // tags and comps are parallel arrays: label tags[i] goes in the same row as field
        // comps[i].
        final String[] tags = { "Interactions_Detail_Name", "Interactions_Detail_Type", "Interactions_Detail_Description" };
        name = new ExtendedTextField();
        name.setColumns(20);
        // The editor binds itself to the field; it is kept to fill the field, so that it knows the
        // value shown.
        nameEditor = new TextAttrEditor(CarmlXmlKeys.NAME, name);
        type = new ExtendedTextField();
        type.setColumns(20);
        // The type is derived from the interaction's node and shown only as text, so it has no
        // attribute editor.
        type.setEditable(false);
        description = new ExtendedTextField();
        description.setColumns(40);
        descriptionEditor = new TextAttrEditor(CarmlXmlKeys.DESCATTR, description);
        final Component[] comps = { name, type, description } ;

        int i = 0;
        for (String tag : tags) {
            gbc.gridx = 0;
            gbc.weightx = 0.0;
            gbc.insets.left = 0;
            // Only the first row has no top inset; every later row is 6 px below the one above.
            if (i > 0) {
                gbc.insets.top = 6;
            }
            mainPane.add(new JLabel(CarmlEditorBundle.get(tag)), gbc);
            gbc.gridx++;
            gbc.weightx = 0.0;
            // The field keeps its preferred width, and the glue in the third column (weightx 1)
            // takes the spare width so fields stay left-aligned.
            gbc.fill = GridBagConstraints.NONE;
            mainPane.add(comps[i], gbc);
            gbc.gridx++;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            mainPane.add(Box.createHorizontalGlue(), gbc);
            i++;
            gbc.gridy++;
        }

        // The tab pane spans all three columns, and weighty 1 gives it all the spare height.
        gbc.gridwidth = 3;
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(6, 0, 0, 0);
        gbc.fill = GridBagConstraints.BOTH;

        tabbedPane = createTabbedPane();
        mainPane.add(tabbedPane, gbc);

    }


    public Component getPane() {
        return mainPane;
    }

    public void notifySweepingChange() {
        setParent(getParent());
    }

    public void setParent(InteractionModel parent) {
        this.parent = parent;
        updateContents(parent);
    }

    public InteractionModel getParent() {
        return parent;
    }

    private void updateContents(InteractionModel parent) {
        // Set before any setText so the attribute callbacks fired by filling the fields do not
        // write back to the model.
        ignoreUpdates = true;
        ref.setParent(parent);
        filter.setParent(parent);
        String name = "", description = "", type = "";
        if (parent != null) {
            name = getName(parent);
            description = getDescription(parent);
            type = getType(parent);
            this.name.setEnabled(true);
            this.description.setEnabled(true);            
            tabbedPane.setEnabled(true);
        }else{
            this.name.setEnabled(false);
            this.description.setEnabled(false);            
            tabbedPane.setEnabled(false);
        }
        // With no interaction, the three fields are set to empty strings.
        nameEditor.setText(name);
        this.type.setText(type);
        descriptionEditor.setText(description);
        ignoreUpdates = false;
    }


    private JTabbedPane2 createTabbedPane() {
        JTabbedPane2 pane = new JTabbedPane2(JTabbedPane.TOP);
        pane.addTab(CarmlEditorBundle.get("Interactions_Detail_References_Tab"), createPanelWithBorder(ref.getComponent()));
        pane.addTab(CarmlEditorBundle.get("Interactions_Detail_Filters_Tab"), createPanelWithBorder(filter.getComponent()));
        return pane;
    }

    private Component createPanelWithBorder(Component comp) {
        JPanel p = new JPanel(new GridBagLayout());
        p.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        // The single cell fills the panel; the border adds 6 px on the left, right and bottom.
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        p.add(comp, gbc);
        p.setBorder(new EmptyBorder(0, 6, 6, 6));
        return p;
    }

    private String getName(InteractionModel interaction) throws NullPointerException {
        return interaction.getAttribute(CarmlXmlKeys.NAME);
    }

    private String getDescription(InteractionModel interaction) throws NullPointerException {
        return interaction.getAttribute(CarmlXmlKeys.DESCATTR);
    }

    private String getType(InteractionModel interaction) throws NullPointerException {
        // Maps the node's Type to a localized label; a value with no case falls through to its
        // toString().
        final InteractionModel.Type type = InteractionModel.Type.fromNode(interaction.getRefNode());
        switch (type) {
            case ADD:
                return CarmlEditorBundle.get("InteractionType_Add");
            case DELETE:
                return CarmlEditorBundle.get("InteractionType_Delete");
            case COMPARE:
                return CarmlEditorBundle.get("InteractionType_Compare");
            case FIND:
                return CarmlEditorBundle.get("InteractionType_Find");
            case READ:
                return CarmlEditorBundle.get("InteractionType_Read");
            case SEARCH:
                return CarmlEditorBundle.get("InteractionType_Search");
            case MODIFY:
                return CarmlEditorBundle.get("InteractionType_Modify");
        }
        return type.toString();  // should never happen
    }


    /**
     * Connects a text field to one attribute and writes edits to the interaction shown in the
     * panel.
     */
    private class TextAttrEditor extends JTextAttributeEditor {
        public TextAttrEditor(QualifiedName qn, JTextField tf) {
            super(qn, tf);
        }

        @Override
        public void attributeChangeCallback(String changed) {
            // Writes only when an interaction is shown and the panel is not filling its fields.
            if (InteractionsDetailsPanel.this.getParent() != null && !ignoreUpdates) {
                InteractionsDetailsPanel.this.getParent().setAttribute(getComponent(),getAttributeName(), changed);
            }
        }
    }

}
