/*
 * Builds the interactions editor page: a bold title, the entity box, then a sub-header over a
 * panel with the interactions box on the left and the details panel on the right, all in a
 * GridBagLayout. Selection flows through two listeners. Choosing an entity makes it the parent of
 * the interactions box, updates the sub-header text and passes the newly selected interaction to
 * the details panel. Choosing an interaction passes it straight to the details panel.
 * notifySweepingChange refreshes both boxes and replays both listeners by hand. The constructor
 * calls it once after registering with the entities model, to fill in the initial state.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.carmleditor.CarmlEditorBundle;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.common.models.ControllerListener;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderGroup;

/**
 * Represents the panel with the entity box and interactions display/edit panel.
 * Consists of an entity box and the interactions box, which is used to
 * hold the components to edit the interactions for that particular entity.
 *
 * Interactions consists of an available interactions list and
 * filters and additional properties for an interaction.
 */
public class InteractionPane implements ControllerListener
{
  private JPanel mainPane  = new JPanel();

  private EntityBox ebox;
  private InteractionsBox inter;
  private Header interHeader;

  private InteractionsDetailsPanel interactionsDetail;

  /**
   * Appended to the interactions description when no entity is selected, both at startup and
   * whenever the selection clears.
   */
  private final String NO_ENTITY_SELECTED = CarmlEditorBundle.get("NoEntitySelected");

  /**
   * Ignores its event, so notifySweepingChange can call it with null.
   */
  private ListSelectionListener interListen = new ListSelectionListener()
  {
    public void valueChanged(ListSelectionEvent e)
    {
      interactionsDetail.setParent(inter.getSelectedInteraction());
    }
  };

  /**
   * Also ignores its event. The order matters: the interactions box is re-parented before its
   * selected interaction is read, so the details panel never gets an interaction from the previous
   * entity.
   */
  private ListSelectionListener entityListen = new ListSelectionListener()
  {
    public void valueChanged(ListSelectionEvent e)
    {
      String selectedValue = ebox.getSelectedValue();
      inter.setParent(selectedValue);

      if (selectedValue == null)
      {
        interHeader.setText(CarmlEditorBundle.get("INTER_INTXN_DESCRIPT") + NO_ENTITY_SELECTED);
      }
      else
      {
        // With an entity named Person selected, the header reads as the description text followed
        // by a colon and the name Person.
        interHeader.setText(CarmlEditorBundle.get("INTER_INTXN_DESCRIPT") + ": " + selectedValue);
      }

      interactionsDetail.setParent(inter.getSelectedInteraction());
    }
  };

  public InteractionPane(EntitiesModel model)
  {
    mainPane.setLayout(new GridBagLayout());
    // Entities panel
    this.ebox = new EntityBox(model);
    // Interactions selection and details
    this.inter = new InteractionsBox(model);

    this.interactionsDetail = new InteractionsDetailsPanel(model);

    // entity header w/ panel
    Header entityHeader = new Header();
    entityHeader.setText(CarmlEditorBundle.get("INTER_ENTITY_DESCRIPT"));
    HeaderGroup hgEntity = new HeaderGroup(entityHeader);
    hgEntity.add(this.ebox.getComponent());

    interHeader = new Header();
    interHeader.setLevel(Header.Level.SUB);
    interHeader.setText(CarmlEditorBundle.get("INTER_INTXN_DESCRIPT") + NO_ENTITY_SELECTED);
    HeaderGroup hgInter = new HeaderGroup(interHeader);
    Component interactionsPanel = createInteractionsPanel();
    hgInter.add(interactionsPanel);


    JLabel hdrLbl = new JLabel(CarmlEditorBundle.get("CARMLINTERACTIONS"));
    hdrLbl.setFont(hdrLbl.getFont().deriveFont(Font.BOLD));
    
    // One constraints object is reused for every row of column 0, so insets, weights and fill
    // carry over from row to row. Rows run from 0 for the title, 1 for the entity box, 2 for the
    // sub-header and 3 for the interactions panel.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets.top=10;
    gbc.insets.left=10;
    gbc.insets.right=10;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    mainPane.add(hdrLbl, gbc);

    gbc.insets.top=6;
    gbc.gridy++;
    mainPane.add(this.ebox.getComponent(), gbc);

    gbc.insets.top=6;
    gbc.gridy++;
    gbc.weightx = 1.0f;
    mainPane.add(interHeader, gbc);
    gbc.gridy++;
    gbc.weightx = 1.0f;
    // Only the interactions row gets vertical weight and fills both directions, so it takes all
    // extra height.
    gbc.weighty = 1.0f;
    gbc.insets.top=6;
    gbc.insets.bottom=6;
    gbc.fill = GridBagConstraints.BOTH;
    mainPane.add(interactionsPanel, gbc);
    mainPane.add(Box.createVerticalGlue(), gbc);

    ebox.addListSelectionListener(entityListen);
    inter.addListSelectionListener(interListen);

    // Registering first and then running notifySweepingChange means the boxes, header and details
    // are filled before the pane is first shown.
    model.addListener(this);
    notifySweepingChange();
  }

  /**
   * Returns the panel consisting of the inteactions table and
   * details editor.
   */
  private Component createInteractionsPanel()
  {

    JPanel interactionsPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 0;
    gbc.weighty = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;

    interactionsPanel.add(this.inter.getComponent(), gbc);
    interactionsPanel.add(Box.createHorizontalStrut(this.inter.getComponent().getPreferredSize().width), gbc);
    gbc.gridx = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.insets.left = 10;
    gbc.fill = GridBagConstraints.BOTH;

    interactionsPanel.add(this.interactionsDetail.getPane(), gbc);
    return interactionsPanel;
  }

  public Component getPane()
  {
    return this.mainPane;
  }

  public void notifySweepingChange()
  {
    // The order is needed: the entity box refreshes first, then the entity listener re-parents the
    // interactions box from it. Only then are the interactions box and the details panel
    // refreshed. Running the interaction steps first would pass the details panel an interaction
    // from stale data.
    ebox.notifySweepingChange();
    entityListen.valueChanged(null);
    inter.notifySweepingChange();
    interListen.valueChanged(null);
  }
}
