/*
 * Lays out one relation reference as nested panels and draws the connecting arrows. A full
 * container holds the reference's FROM box plus a nested container for its TO box. That nested
 * container adds one container per child reference, recursing down the reference tree.
 * paintComponent draws an elbow arrow from this container's top box to the top box of each nested
 * container, linking the relation's from and to attributes. The arrow is blue when the reference
 * is selected, and a recursive reference gets a second arrow back.
 */
package oracle.arisidext.releditor.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

import oracle.arisidext.releditor.model.RelationInterface;
import oracle.arisidext.releditor.model.RelationReference;

/**
 * Represents a single container of nodes and/or relations to
 * other nodes and/or relations.
 */
public class RefDiagramContainer extends JPanel {

	/**
	 * Added with the "toplevel" constraint so the layout manager can tell it apart from the nested
	 * containers.
	 */
	private RefDiagramObject toplevel;
	private RelationReference rr;
	
	public RefDiagramContainer(RelationReference rr) {
		this(rr, true);
	}
	
	public RefDiagramContainer(RelationReference rr, boolean isFullRel) {
		super(new RefDiagramLayoutManager());
		// Only the connectors are painted here, so what lies behind is painted first and clears
		// the old ones.
		setOpaque(false);
		this.rr = rr;
		if(isFullRel) {
			// The same reference is drawn twice, its FROM side here and its TO side in the nested
			// container, so its arrow joins the two.
			toplevel = new RefDiagramObject(rr, RefDiagramObject.Type.FROM);
			add(toplevel, "toplevel");
			add(new RefDiagramContainer(rr, false));
		} else {
			toplevel = new RefDiagramObject(rr, RefDiagramObject.Type.TO);
			this.add(toplevel, "toplevel");
			// Child references are nested in the order getChildrenOrdered returns them, each in a
			// non-full container that repeats this step.
			for(RelationReference child : toplevel.getChildrenOrdered())
				add(new RefDiagramContainer(child, false), "");
		}
	}
	
	/**
	 * The point is in this container's coordinates; right picks the right-hand edge of the
	 * attribute.
	 */
	private Point getConnectionOffset(String attrName, boolean right) {
		return toplevel.getAttrLocation(attrName, right);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		for(Component c : getComponents()) {
			if(c != toplevel) {
				// Every component other than toplevel was added as a RefDiagramContainer, so this
				// cast holds.
				RefDiagramContainer rdc = (RefDiagramContainer) c;
				RelationInterface connecting = rdc.rr.getRelationRef();
				// An unlinked reference has no attributes to join, so no arrow is drawn.
				if(connecting == null)
					continue;
				
				String fromAttr = connecting.getFromAttr();
				String toAttr = connecting.getToAttr();
				Color old = g.getColor();
				if(rdc.rr.isSelected()) g.setColor(Color.BLUE);
				drawConnection(g, fromAttr, toAttr, this, rdc, false);
				// The second arrow swaps the attributes and runs backwards so that its head lands
				// on this container's box.
				if(rdc.rr.isRecursive())
					drawConnection(g, toAttr, fromAttr, this, rdc, true);
				// Restoring the colour keeps the blue from spreading to later arrows.
				g.setColor(old);
			}
		}
	}
	
	private static void drawConnection(Graphics g, String fromAttr, String toAttr, RefDiagramContainer par, RefDiagramContainer child, boolean backwards) {
		Point start = par.getConnectionOffset(fromAttr, true);
		// The child's point is shifted by the child's location into this container's coordinates,
		// where start already lies.
		Point end = child.getConnectionOffset(toAttr, false);
		Point endFrame = child.getLocation();
		end.translate(endFrame.x, endFrame.y);
		
		if(backwards) {
			Point tmp = end;
			end = start;
			start = tmp;
		}
		
		//Elbow line from start to end, then the arrow head at the end
		int midX = (int)(start.x + (end.x - start.x)/2.0);
		int[] xPts = new int[]{start.x, midX, midX, end.x};
		int[] yPts = new int[]{start.y, start.y, end.y, end.y};
		g.drawPolyline(xPts, yPts, 4);
		int multi = end.x >= start.x ? 1 : -1;
		int[] xArrow = new int[]{end.x, end.x - multi*8, end.x - multi*8};
		int[] yArrow = new int[]{end.y, end.y - 4, end.y + 4};
		g.fillPolygon(xArrow, yArrow, 3);
	}

}
