/*
 * Builds one vertical panel that stacks the entity list, the mapping table, the LDAP configuration
 * pane and the special-attributes pane, each under its own header. The EntityBox is the shared
 * source of selection: a change in it hands the selected Entity (or null) to the three detail
 * views, which apply it later on the event queue. A sweeping change from the controller first
 * refreshes the entity list and then repeats that same hand-off. The attribute and special panes
 * also register themselves on the EntityBox and the controller, so they receive these updates from
 * both paths.
 */
package oracle.arisidext.mapeditor.component;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.common.models.ControllerListener;
import oracle.arisidext.mapeditor.model.Entity;
import oracle.arisidext.mapeditor.model.MappingController;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderGroup;
import oracle.javatools.ui.layout.VerticalFlowLayout;

/** A pane to display Entities, Entity attributes and Entity mappings.
 */
public class EntityPane implements ControllerListener {

  private MappingController model;

  private EntityAttrPane attrPane;
  private EntitySpecPane specPane;

  /** Mapping table component. */
  private MappingTable mapTable;

  /** Entity selection listbox. */
  private EntityBox entities;

  /** The panel holding all sub-panes. */
  private JPanel pane;

  /**
   * The event argument is never read, which is what lets notifySweepingChange call this with null.
   */
  private ListSelectionListener entityListen =
    new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        Entity sel = entities.getSelected();
        // Each view applies the Entity on a later event-queue pass.
        attrPane.setParentLater(sel);
        mapTable.setParentLater(sel);
        specPane.setParentLater(sel);
      }
    };


  public EntityPane(MappingController model)
  {
    pane = new JPanel(new VerticalFlowLayout());
    this.model = model;
    // The entity box has to exist before the two panes below, whose constructors register
    // listeners on it.
    entities = new EntityBox(model);
    mapTable = new MappingTable(model);
    attrPane = new EntityAttrPane(entities, model);
    specPane = new EntitySpecPane(entities, model);

    Header entityHeader = new Header();
    HeaderGroup hgEntity = new HeaderGroup(entityHeader);
    hgEntity.add(entities.getComponent());
    entityHeader.setText("Entity");

    Header mapHeader = new Header();
    HeaderGroup hgMap = new HeaderGroup(mapHeader);
    hgMap.add(mapTable.getComponent());
    mapHeader.setText("Entity: Mappings");
    mapHeader.setLevel(Header.Level.SUB);

    Header attrHeader = new Header();
    HeaderGroup hgAttr = new HeaderGroup(attrHeader);
    hgAttr.add(attrPane.getPane());
    attrHeader.setText("Entity: LDAP Configuration");
    attrHeader.setLevel(Header.Level.SUB);

    Header specHeader = new Header();
    HeaderGroup hgSpec = new HeaderGroup(specHeader);
    hgSpec.add(specPane.getPane());
    specHeader.setText("Entity: Special Attributes");
    specHeader.setLevel(Header.Level.SUB);

    pane.add(entityHeader);
    pane.add(entities.getComponent());
    pane.add(mapHeader);
    pane.add(mapTable.getComponent());
    pane.add(attrHeader);
    pane.add(attrPane.getPane());
    pane.add(specHeader);
    pane.add(specPane.getPane());
    // Registered only after all four sub-views are built, because the listener dereferences each
    // of them.
    entities.addListSelectionListener(entityListen);
    this.model.addListener(this);
  }


  /** Part of the listener interface. */
  public void notifySweepingChange()
  {
    // The list model is refreshed first so that getSelected below reads the current selection.
    entities.notifySweepingChange();
    // The mapping table gets the selection at once, before the deferred update the listener also
    // schedules for it.
    mapTable.setParent(entities.getSelected());
    entityListen.valueChanged(null);
  }


  /** Give out the JComponent that displays our model. */
  public Component getPane()
  {
    return pane;
  }
}
