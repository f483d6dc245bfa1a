/*
 * Shows a dialog for choosing one relation, forward or reverse, plus a recursive flag, and then
 * adds a matching relation reference to the model. Each constructor fills forwardRels and
 * reverseRels from the ObjectRelationsModel before it calls layoutDialog, because the combo box
 * model reads both arrays. The combo lists every forward relation and then every reverse relation,
 * each as a (relation, isReverse) tuple. run must be called after construction; it shows the
 * dialog and, on OK, turns the chosen tuple into an attribute map for the parent.
 */
package oracle.arisidext.releditor.components;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataListener;

import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.arisidext.releditor.model.BooleanMethodModel;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.arisidext.releditor.model.Relation;
import oracle.arisidext.releditor.model.RelationReference;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.ui.layout.FieldLayoutBuilder;
import oracle.javatools.util.Tuple;

public class AddRelationRefDialog {

	private AbstractXmlNodeModel parent;
	/**
	 * Forward relations fill the first combo indexes and reverse relations the rest, as ordered by
	 * RelationCombo.getElementAt.
	 */
	private Relation[] forwardRels;
	private Relation[] reverseRels;
	private JEWTDialog dialog;
	private JComboBox relation;
	private ObjectRelationsModel model;
	private JCheckBox recursive;
	
	public AddRelationRefDialog(RelationReference parent) {
		this.parent = parent;
		// An unlinked reference has no target entity, and so no relations to offer.
		String entity = parent.getRelationRef() == null ? null : parent.getRelationRef().getToName();
		// The cast throws ClassCastException if the parent's modeler is any other type.
		model = (ObjectRelationsModel) parent.getParentModeler();
		// Both lists are asked of the model for the reference's target entity name, which is null
		// for an unlinked reference.
		forwardRels = model.getRelationsFromEntity(entity).toArray(new Relation[0]);
		reverseRels = model.getRelationsToEntity(entity).toArray(new Relation[0]);
		layoutDialog();
	}
	
	public AddRelationRefDialog(BooleanMethodModel parent) {
		this.parent =  parent;
		model = (ObjectRelationsModel) parent.getParentModeler();
		// A method has no starting entity, so every relation is offered twice, once as forward and
		// once as reverse.
		forwardRels = model.getRelations().toArray(new Relation[0]);
		reverseRels = model.getRelations().toArray(new Relation[0]);
		layoutDialog();
	}
	
	private void layoutDialog() {
		dialog = new JEWTDialog(
				WindowUtils.parentFrame(WindowUtils.getActiveWindow()), 
				"Add a Relation", 
				7);
		JPanel p = new JPanel();
		FieldLayoutBuilder b = new FieldLayoutBuilder(p);
		
		// RelationCombo reads forwardRels and reverseRels when it is created, so both arrays must
		// already be set.
		relation = new JComboBox(new RelationCombo());
		
		// The label names the relation and then its two ends in the order it is walked. For
		// relation "owns" from A to B, forward gives "owns( A → B)" and reverse gives "Reverse
		// owns( B → A)". A null value gives an empty label.
		relation.setRenderer(new ListCellRenderer() {
			
			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				@SuppressWarnings("unchecked")
				Tuple<Relation, Boolean> t = (Tuple<Relation, Boolean>) value;
				String label = "";
				if(t != null) {
					Relation r = t.object1();
					Boolean isReverse = t.object2();
					label = (isReverse ? "Reverse " : "") +
							r.getName() + "( " + (isReverse ? r.getToName() : r.getFromName()) + " \u2192 " + 
							(isReverse ? r.getFromName() : r.getToName()) + ")";
				}
				return new JLabel(label);
			}
		});
		recursive = new JCheckBox();
		b.add(b.field().label().withText("&Relation to use:")
				.component(relation));
		b.add(b.field().label().withText("&Recursive relationship:")
				.component(recursive));
		dialog.setContent(p);
	}
	
	public void run() {
		// Nothing is added when the dialog is cancelled or no relation is selected.
		if(dialog.runDialog() && relation.getSelectedItem() != null) {
			@SuppressWarnings("unchecked")
			Tuple<Relation, Boolean> t = (Tuple<Relation, Boolean>) relation.getSelectedItem();
			Relation r = t.object1();
			Boolean isReverse = t.object2();
			// All three attributes are stored as strings; both flags become "true" or "false".
			HashMap<QualifiedName, String> attrMap = new HashMap<QualifiedName, String>();
			attrMap.put(RelEditorXmlKeys.NAMEATTR, r.getName());
			attrMap.put(RelEditorXmlKeys.REVERSE, isReverse ? "true" : "false");
			attrMap.put(RelEditorXmlKeys.RECURSIVE, recursive.isSelected() ? "true" : "false");
			// This is the entity the new reference reaches: for reverse use of A → B it is A,
			// otherwise B.
			String toName = isReverse ? r.getFromName() : r.getToName();
			// Under a reference the new one is nested as a child; under a method the model adds it
			// as a top-level reference.
			if (parent instanceof RelationReference)
				((RelationReference) parent).addRelationRefChild(attrMap, toName);
			else
				model.addRelationReference(parent, attrMap, toName);
		}
	}
	
	@SuppressWarnings("unchecked")
	private class RelationCombo implements ComboBoxModel {
		/**
		 * Field initialisation selects the first entry, or null when both arrays are empty.
		 */
		Tuple<Relation, Boolean> selected = (getSize() == 0 ? null : getElementAt(0));
		
		@Override
		public void setSelectedItem(Object anItem) {
			selected = (Tuple<Relation, Boolean>) anItem;
		}
		
		@Override
		public Tuple<Relation, Boolean> getSelectedItem() {
			return selected;
		}
		
		@Override
		public int getSize() {
			return forwardRels.length + reverseRels.length;
		}
		
		@Override
		public Tuple<Relation, Boolean> getElementAt(int index) {
			// For 3 forward and 2 reverse relations, index 4 gives reverseRels[1] marked true. A
			// new tuple is built on each call.
			if(index < forwardRels.length)
				return new Tuple(forwardRels[index], false);
			return new Tuple(reverseRels[index - forwardRels.length], true);
		}
		
		@Override
		public void addListDataListener(ListDataListener l) {
			//noop
		}
		@Override
		public void removeListDataListener(ListDataListener l) {
			//noop
		}
	}
}
