/*
 * Stacks a method table, a sub-header with the relation diagram, and a sub-header with the
 * input-filter control in a single vertical panel. Choosing a row in the table makes the diagram
 * and the filter control follow that method. As a model listener, the pane reloads the table on
 * each sweeping change and then pushes the current selection, possibly null, to both views.
 */
package oracle.arisidext.releditor.components;

import java.awt.Component;
import java.awt.EventQueue;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.common.models.ControllerListener;
import oracle.arisidext.releditor.model.BooleanMethodModel;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderGroup;
import oracle.javatools.ui.layout.VerticalFlowLayout;

/**
 * Shows the method table above a diagram of the relations used by the selected method and its
 * input filter, and keeps them in step with the model.
 */
public class MethodsPane implements ControllerListener {

	private JPanel mainPane = new JPanel();
	private MethodTable methods;
	private RefDiagram references;
	private FilterControl filter;
	
	/**
	 * The event itself is never read, so calling this with null works, as notifySweepingChange
	 * does.
	 */
	private ListSelectionListener methodSelectionListener = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			references.setParent((BooleanMethodModel) methods.getSelected());
			filter.setModel((BooleanMethodModel) methods.getSelected());
		}
	};
	
	public MethodsPane(ObjectRelationsModel model) {
	
		mainPane.setLayout(new VerticalFlowLayout(0, true, false));
		((VerticalFlowLayout) mainPane.getLayout()).setVgap(6);
		methods = new MethodTable(model);
		references = new RefDiagram();
		
		Header methHeader = new Header();
		HeaderGroup hgMethods = new HeaderGroup(methHeader);
		hgMethods.add(methods.getComponent());
		methHeader.setText("Methods:");
		
		Header refHeader = new Header();
		HeaderGroup hgRefs = new HeaderGroup(refHeader);
		refHeader.setLevel(Header.Level.SUB);
		hgRefs.add(references.getComponent());
		refHeader.setText("Methods: Entities/Relations Used");
		
		mainPane.add(methHeader);
		mainPane.add(methods.getComponent());
		mainPane.add(refHeader);
		mainPane.add(references.getComponent());
		
		// The input filter's attribute choices come from the linked CARML file.
		filter = new FilterControl(model, model.getCarmlInfoModel());
		Header filterHeader = new Header();
		filterHeader.setLevel(Header.Level.SUB);
		filterHeader.setText("Methods: Input Filter");
		mainPane.add(filterHeader);
		mainPane.add(filter.getComponent());
		
		// The listener is added only after references and filter exist, since it uses both.
		methods.addSelectionListener(methodSelectionListener);
		model.addListener(this);
		// The same path as a later model change fills the table for the first time.
		notifySweepingChange();
	}
	
	public Component getPane() {
		return mainPane;
	}

	@Override
	public void notifySweepingChange() {
		methods.notifySweepingChange();
		// Running later on the event queue means the diagram and filter are reset after the table
		// reload, from whatever selection remains or null.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {methodSelectionListener.valueChanged(null);}
		});
	}

}
