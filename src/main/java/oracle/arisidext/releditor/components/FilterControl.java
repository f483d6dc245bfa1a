/*
 * Lets the user switch a method's input filter on or off, choose whether it matches "any" or
 * "all", and edit its filtered attributes. setModel hands the method to the event queue, where
 * setModelImpl sets the check box, combo and table from its filter. The listeners are detached
 * while setModelImpl does this and attached again afterwards, so only user actions reach the
 * model. Clearing the check box deletes the filter, setting it adds a new InputFilter child, and
 * picking a combo entry writes the match attribute.
 */
package oracle.arisidext.releditor.components;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.arisidext.releditor.model.BooleanMethodModel;
import oracle.arisidext.releditor.model.CarmlInfoModel;
import oracle.arisidext.releditor.model.InputFilter;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

public class FilterControl {

	private JCheckBox filterCheck = new JCheckBox();
	/**
	 * These strings are written unchanged as the filter's match attribute.
	 */
	private static final String[] TYPES = new String[] {"any", "all"};
	private JComboBox filterType = new JComboBox(TYPES);
	private FilterRefTable filterTable;
	private BooleanMethodModel method;
	private ItemListener filterCheckListener = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			if(e.getStateChange() == ItemEvent.DESELECTED) {
				//removing it
				if(method.getFilter() != null)
					method.getFilter().delete();
			} else {
				//adding it
				method.addChild(InputFilter.getType());
			}
		}
	};
	private ActionListener filterTypeListener = new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			InputFilter filt  = method.getFilter();
			// The combo is disabled whenever the method has no filter, and a null filter is
			// skipped as well.
			if(filterType.isEnabled() && filt != null)
				filt.setAttribute(null, RelEditorXmlKeys.MATCHATTR, (String)filterType.getSelectedItem());
		}
	};
	private JPanel pane;
	
	public FilterControl(AbstractParser control) {
		this(control, null);
	}
	
	public FilterControl(AbstractParser control, CarmlInfoModel carmlInfo) {
		// Without CARML info the table gets no attribute-name combo editor.
		filterTable = carmlInfo == null ? new FilterRefTable(control) : new FilterRefTable(carmlInfo, control);
		layout();
	}
	
	private void layout() {
		pane = new JPanel();
		FieldLayoutBuilder b = new FieldLayoutBuilder(pane);
		b.add(b.field().label().withText("&Filter Inputs:")
	 			.component(filterCheck));
		b.add(b.field().label().withText("&Filter Matches:")
	 			.component(filterType));
		b.add(b.field().label().withText("&Filter On:")
	 			.component(filterTable.getComponent()));
	}
	
	public void setModel(final BooleanMethodModel model) {
		// The update runs on the event thread, and successive calls are applied in the order they
		// were made.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {setModelImpl(model);}
		});
	}
	
	private void setModelImpl(BooleanMethodModel model) {
		method = model;
		InputFilter filter = model == null ? null : model.getFilter();
		// Removing the listeners first keeps setSelected below from deleting or adding a filter.
		filterCheck.removeItemListener(filterCheckListener);
		filterType.removeActionListener(filterTypeListener);
		// A null model is treated like a method with no filter, except that there is no method to
		// add one to.
		filterCheck.setEnabled(model != null);
		if(filter == null) {
			filterCheck.setSelected(false);
			filterType.setEnabled(false);
			filterTable.setParent(null);
		} else {
			filterCheck.setSelected(true);
			filterType.setEnabled(true);
			// A non-editable JComboBox ignores a value that is not in its list, so an unknown
			// match keeps the previous entry.
			filterType.setSelectedItem(filter.getMatch());
			filterTable.setParent(filter);
		}
		filterCheck.addItemListener(filterCheckListener);
		filterType.addActionListener(filterTypeListener);
	}
	
	public Component getComponent() {
		return pane;
	}
}
