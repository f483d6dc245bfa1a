package oracle.arisidext.carmleditor;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.arisidext.carmleditor.datadefs.model.RootNodeModel;
import oracle.arisidext.common.components.AttributeEditor;
import oracle.arisidext.common.components.JTextAreaAttributeEditor;
import oracle.arisidext.common.components.JTextAttributeEditor;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.ControllerListener;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.bali.xml.model.AbstractModel;

import org.w3c.dom.Node;

/**
 * The General panel, editing the attributes of the CARML root node.
 */
public class CarmlPanel extends AbstractXmlPanelWrapper implements XmlPanelWrapper {
  public CarmlPanel(final XmlPanelGui xmlGui) {

    // General information goes in this wrapper
    super(xmlGui, CarmlXmlKeys.ROOTNODE, CarmlEditorConstants.CARMLGENERAL_DISPLAYORDER,
          CarmlEditorBundle.get(CarmlEditorBundle.CARMLGENERAL), CarmlEditorConstants.CARMLGENERAL_HELPTOPIC);

    // Created before createXmlComponents so the pane built there already has a controller to read
    // from.
    model = new LightweightController(xmlGui.getView());
  }


  @Override
  public void createXmlComponents() {

    // Don't do anything twice.
    if (hasMade) {
      return;
    }

    // Set before building so a second call returns early and the components are never added twice.
    hasMade = true;

    CarmlPane gp = new CarmlPane(model);
      
    // Get a panel to return; initialize it.  This is standard code.
    getPanel().setLayout(new GridBagLayout());

    // Grid Bag Constraints Object
    GridBagConstraints gbc = new GridBagConstraints();

    // Order components vertically, top-down.
    // Single-row.
    gbc.gridx = 0;
    gbc.gridy = 0;

    // Left-justify.
    gbc.anchor = GridBagConstraints.WEST;

    // Inset by 10 px in all directions
    gbc.insets = new Insets(10, 10, 10, 10);

    // Force child to take up all open space.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;

    // Fill up all open space.
    gbc.fill = GridBagConstraints.BOTH;  // ...vertically and horizontally

    // Add our panel to the visible panel for this tab.
    getPanel().add(gp.getPane(), gbc);


  }

  private boolean hasMade; // whether the components have been created already

  // A small controller that keeps track of the root node of the model.
  private static class LightweightController extends AbstractParser {

    public LightweightController(final AbstractModel v) {
      super(v);
    }

    @Override
    // What model am I attached to, and what does that model look like?
    public void loadFromModel(final AbstractModel model){

      amodel = model;

      // Determine what to display by analyzing model content.
      // Retrieve the root node object and what representation, if any, we have for it.

      Node n = model.getDocument().getDocumentElement();
      // Only a root element with the expected qualified name gets a RootNodeModel; otherwise rnm
      // keeps its old value, or null after clearRepr.
      if (matches(n, CarmlXmlKeys.ROOTNODE.getElementQName()) != null) {
        rnm = new RootNodeModel(this, n);
      }
    } // end of loadFromModel() override

    @Override
    protected void clearRepr() {
      rnm = null;
    }

    // Local value used to cache element-existence information.
    RootNodeModel rnm;
    AbstractModel amodel;

  } // end of ease-of-use class

  // An embedded helper class that acts as "maintainer" for components in the
  // panel, automatically feeds updates in the XML model into the panel,
  // updates the XML model (NOT the panel) when the panel changes, and
  // handles all other interpretation of data for the panel.

  // See the view, AbstractParser.java, and JTextAttributeEditor.java to figure out
  // what is handling model changes and how.
  private static class CarmlPane implements ControllerListener {

    // Constructor accepts a controller, sets up a panel to load, and loads data into it.

    public CarmlPane(final LightweightController model) {

      // We're a ControllerListener, so notifySweepingChange cares
      // about our controlling entity.
      this.model = model;

      // Unlayered JPanel.
      pane = new JPanel(new GridBagLayout());

      // Fill with controls.
      layoutPane();

      // Push current data into the controls.
      reload();

      // Listen to this model's texts, so that model updates go into the
      // panel seamlessly.
      this.model.addListener(this);

      // Pretend we just got notified (so we have a method that we can call).
      notifySweepingChange();
    }


     private class TextAttrEditor  extends JTextAttributeEditor {

        public TextAttrEditor(final QualifiedName qn) {
          super(qn, new JTextField(30));
        }

        @Override
        public void attributeChangeCallback(final String changed) {
          // No root model means nothing to write to, so the edit is dropped.
          if (model.rnm != null) {

              // Editing the CarmlUniqueIdentifier changes the name of the corresponding Igf-Mapping file
              // We need to change its name on the disk before resynching them
              if (this.getAttributeName().getName().equals(CarmlXmlKeys.ROOT_CARMLURI.getName())) {
                
                // Change the CarmlUniqueIdentifier => Rename the Mapping file
                String oldUri = model.rnm.getAttribute(this.getAttributeName());             
                
                // Clean up the URI so it can be contained in filename
                if (oldUri != null)
                  oldUri = oldUri.replaceAll("[^a-zA-Z0-9]", "_");
                
                // Both URIs are mapped the same way, every character outside letters and digits
                // becoming an underscore, so the names line up: "urn:a.b" gives "urn_a_b" and the
                // file "igf-map-config-urn_a_b.xml". A null URI gives "igf-map-config-null.xml".
                String newUri = changed;
                if (newUri != null)
                  newUri = newUri.replaceAll("[^a-zA-Z0-9]", "_");
                  
                // Compute the old and new corresponding mapping filenames
                String oldMapfile = "igf-map-config-" + oldUri + ".xml";
                String newMapfile = "igf-map-config-" + newUri + ".xml";
                // The mapping file is looked for next to the CARML file; with no parent directory
                // the bare name is used, relative to the working directory.
                String carmlDir = (new File(model.amodel.getContext().getURL().getFile())).getParent();
                if (carmlDir != null) {
                  oldMapfile = carmlDir + File.separator + oldMapfile;
                  newMapfile = carmlDir + File.separator + newMapfile;
                }
                
                File fileToRename = new File(oldMapfile);
                // A mapping file that is there but cannot be renamed is reported; a missing old file
                // is not. Either way the attribute is still updated below.
                if (fileToRename.exists() && !fileToRename.renameTo(new File(newMapfile)))
                  JOptionPane.showMessageDialog(getComponent(), "The mapping file " + oldMapfile +
                      " could not be renamed to " + newMapfile + ".", "Warning.", JOptionPane.WARNING_MESSAGE);
                
              } // end namecheck              
          
              // The attribute is written after the rename, since the old URI has to be read from
              // the model first.
              model.rnm.setAttribute(getComponent(), this.getAttributeName(), changed);
          }

        }
      }


    private class TextAreaAttrEditor  extends JTextAreaAttributeEditor {

        public TextAreaAttrEditor(final QualifiedName qn) {
          super(qn);
        }

        @Override
        public void attributeChangeCallback(final String changed) {
          if (model.rnm != null) {
            model.rnm.setAttribute(getComponent(), this.getAttributeName(), changed);
          }
        }
      }

    private void layoutPane() {

      // Initialize.
      attrEditors = new LinkedList<AttributeEditor>();

      // Create some attribute editor wrappers for ease-of-use.
      TextAttrEditor attrEditor = new TextAttrEditor(CarmlXmlKeys.ROOT_CARMLURI);
      TextAreaAttrEditor textAreaEditor = new TextAreaAttrEditor(CarmlXmlKeys.ROOT_DESCRIPTION);

      // Columns and rows size the text area at 30 by 10 characters, matching the 30-column text
      // field above.
      textAreaEditor.setColumns(30);
      textAreaEditor.setRows(10);

      // List of all of them.
      attrEditors.add(attrEditor);
      attrEditors.add(textAreaEditor);

      // Grid Bag Constraints Object
      GridBagConstraints gbc = new GridBagConstraints();

      // Order components horizontally, left-right.
      // Single-row.  Fill horizontally only.
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // Hug up to the left.
      gbc.anchor = GridBagConstraints.WEST;

      // Go through undifferentiated control editors, one row each.
      int i = 0;
      for (AttributeEditor ed : attrEditors) {

        // Label with friendly name
        String display = model.getSNameAttr(CarmlXmlKeys.ROOTNODE.getElementQName(),  ed.getAttributeName());

        // Top inset of interior controls, each beyond first.

        if (i > 0) {
          // insets is one shared Insets object changed in place, so this and the later left-inset
          // changes carry into every following row.
          gbc.insets.top = 6;
        }

    // Labels go in the first column, without indent.
    gbc.insets.left = 0;
    gbc.gridx = 0;


    // Don't widen the label.
    gbc.weightx = 0.0;

    // For the text area, anchor the labels at the top left.
    if(textAreaEditor == ed) {
        // The anchor stays NORTHWEST for all later cells, which holds only because the text area
        // is the last editor added.
        gbc.anchor= GridBagConstraints.NORTHWEST;
    }

    pane.add(new JLabel(display + ":"), gbc);

    // Next column.
    gbc.gridx++;

    gbc.insets.left = 8;

    pane.add(ed.getComponent(), gbc);

    // Next row
    gbc.gridy++;

      i++;
      }

      // Spacer at the bottom so it doesn't eat up space.

      // Return rows.
      gbc.gridx = 0;
      // The glue spans both columns and takes all spare vertical space, keeping the rows above at
      // the top.
      gbc.gridwidth = 2;  // inclusive

      // Tighter.
      gbc.insets.top = 0;
      gbc.insets.left = 0;

      gbc.fill = GridBagConstraints.VERTICAL;

      // Infinite bag weights (take up all space)
      gbc.weighty = 1.0;
      gbc.weightx = 1.0;

      // Add innards.
      pane.add(Box.createGlue(), gbc);

    } // end of layoutpane


    // Notify the panel that the model may have changed; schedules a
    // reload() to populate the panel from the model.
    public void notifySweepingChange() {

      // Refresh the panel with values from the model.  Must be on the
      // swing thread, to avoid threading problems.
            reloadLater();
    }

    private void reload() {

      // Retrieve valid component value and store it into the the text field.
      for (AttributeEditor ed : attrEditors) {
        // Runs from the constructor and from the event queue; rnm being null (wrong root or
        // cleared) would throw here.
        String val = model.rnm.getAttribute(ed.getAttributeName());
            ed.setText( val);
        ed.getComponent().setEnabled(true);
      }
    }

    // Schedule a reloading of panel contents to the runloop of the GUI.
    private void reloadLater() {

      // Must do this on the event thread.
      EventQueue.invokeLater(new Runnable() {

        // Reload runs on the event thread because Swing components may only be changed there.
        public void run() {

          // Do a simple reload based on our cached local information.
          reload();
        }
      });
    }

    // Return the panel that we've been loading.
    public JPanel getPane() {
      return pane;
    }


    /////////// Spread out variables for encapsulation and ease-of-use.


    // Linked list of our attribute editors, allows us to multi-update, and
    // encapsulates friendly-name lookup from the XSD.

    private LinkedList<AttributeEditor> attrEditors;

    // The lowest-level container that this panel operates upon.

    private JPanel pane;

    // The controlling entity.

    private LightweightController model;

  }

  /////////// Spread out panel variables for ease-of-use.

  private LightweightController model;

}
