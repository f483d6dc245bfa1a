/*
 * Builds the scrollable panel in which setParent places one RefDiagramContainer per relation
 * reference of the chosen method. The panel sits in a scroll pane inside a resize component and a
 * titled container, and getComponent returns the outer container. A popup menu, shown only while a
 * method is set, opens AddRelationRefDialog for the current method.
 */
package oracle.arisidext.releditor.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import oracle.arisidext.releditor.model.BooleanMethodModel;
import oracle.arisidext.releditor.model.RelationReference;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ResizeComponent;

/**
 * This is a diagram panel for displaying the inter-entity relationships used by a method.
 */
public class RefDiagram {

	/**
	 * The popup action reads this at click time, not when the popup is set up.
	 */
	private BooleanMethodModel parentMethod;
	private JPanel pane;
	private Component container;
	private JPopupMenu popup;
	
	/**
	 * The popup trigger comes on press on some platforms and on release on others, so both events
	 * are checked.
	 */
	private MouseAdapter popupListener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger())
				popup.show(e.getComponent(), e.getX(), e.getY());
		}
	};
	
	public void setParent(BooleanMethodModel m) { 
		this.parentMethod = m;
		// Removing the listener before it may be added again keeps one listener per call; a null
		// method leaves an empty pane with no popup.
		pane.removeAll();
		pane.removeMouseListener(popupListener);
		if(m != null) {
			for(RelationReference rr : m.getRelationRefs()) {
				RefDiagramContainer rdc = new RefDiagramContainer(rr);
				pane.add(rdc);
			}
			pane.addMouseListener(popupListener);
		}
		
		pane.setOpaque(true);
		// The pane's parent is the scroll pane's viewport, set in the constructor, and validating
		// it lays out the new boxes.
		pane.getParent().validate();
		// Removed boxes leave no trace only once the pane is painted again.
		pane.repaint();
	}
	
	public RefDiagram() {
		pane = new JPanel(new RefDiagramLayoutManager());
		pane.setOpaque(true);
		pane.setBackground(Color.WHITE);
		pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem("Add a new top level relation.");
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This runs only while a method is set, because the popup listener is attached
				// only then.
				AddRelationRefDialog d = new AddRelationRefDialog(parentMethod);
				d.run();
			}
		});
		popup.add(menuItem);
		
		// The scroll pane lets large diagrams scroll, and the resize component sits between it and
		// the titled container.
		JScrollPane jsp = new JScrollPane(pane);
		ResizeComponent rc = new ResizeComponent(jsp);
		ComponentWithTitlebar cwt = new ComponentWithTitlebar();
		cwt.setComponent(rc);
		cwt.setLabel(new JLabel("Entity Relations:"));
		container = cwt;
	}
	
	public Component getComponent() {
		return container;
	}
}
