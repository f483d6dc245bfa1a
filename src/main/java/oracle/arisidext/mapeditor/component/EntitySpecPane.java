/*
 * Shows two editable child lists for the selected Entity, password attributes and multilanguage
 * attributes, each an AbstractEntityChildBox whose anonymous subclass supplies the Entity list it
 * reads, the node type it adds and the Add dialog texts. The Entity comes from an EntityBox
 * selection, from the controller's sweeping-change notice or from setParent / setParentLater
 * called directly. In every case both boxes receive the same Entity, and null empties them.
 * Selection events and setParentLater defer the update with EventQueue.invokeLater. A sweeping
 * change applies it at once.
 */
package oracle.arisidext.mapeditor.component;

import java.awt.EventQueue;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.common.models.ControllerListener;
import oracle.arisidext.mapeditor.model.Entity;
import oracle.arisidext.mapeditor.model.MappingController;
import oracle.arisidext.mapeditor.model.TextValueNode;
import oracle.javatools.ui.layout.VerticalFlowLayout;

/** Displays various entity specific attribute types for
 * a given entity.  Currently types are
 * directory password setter and multilanguage.
 */
public class EntitySpecPane implements ListSelectionListener,
                                       ControllerListener {

  private JPanel pane;
  private AbstractEntityChildBox mlBox;
  private AbstractEntityChildBox pwBox;

  private EntityBox parent;


  /**
   * Leaves the EntityBox null and registers no listeners. The boxes then change only through
   * setParent or setParentLater, and notifySweepingChange does nothing.
   */
  public EntitySpecPane()
  {
    layoutPane();
  }


  public void setParentLater(final Entity par)
  {
    // Defers the update to a later event-queue pass, using the Entity captured when the call was
    // made.
    EventQueue.invokeLater(new Runnable()
                           {
                             public void run()
                             {
                               setParent(par);
                             }
                           });
  }


  public EntitySpecPane(EntityBox parentBox, MappingController model)
  {
    parent = parentBox;
    layoutPane();
    // Subscribes to both the selection and the controller. Each route ends in setParent.
    parent.addListSelectionListener(this);
    model.addListener(this);
  }


  /** Give out the JComponent. */
  public JPanel getPane()
  {
    return pane;
  }


  private void layoutPane()
  {
    pane = new JPanel();
    pane.setLayout(new VerticalFlowLayout(0, true, false));
    mlBox = new AbstractEntityChildBox()
            {
              @Override
              protected List<TextValueNode> getList(Entity myParent)
              {
                return myParent.getMultilanguageAttrs();
              }

              @Override
              protected String getLabel()
              {
                return "Multilanguage Attributes: ";
              }

              @Override
              protected TextValueNode.Type getType()
              {
                return TextValueNode.Type.MultiLangAttr;
              }

              @Override
              protected String getAddDialogHelpId()
              {
                return "f1_igfaddspecattrelement_html";
              }

              @Override
              protected String getAddDialogTitle()
              {
                return "Add Multilanguage Attribute";
              }

              @Override
              protected String getAddDialogLabel()
              {
                return "&Multilanguage Attribute: ";
              }
            };
    pwBox = new AbstractEntityChildBox()
            {
              @Override
              protected List<TextValueNode> getList(Entity myParent)
              {
                return myParent.getPasswordAttrs();
              }

              @Override
              protected String getLabel()
              {
                return "Password Attributes: ";
              }

              @Override
              protected TextValueNode.Type getType()
              {
                return TextValueNode.Type.PasswordAttr;
              }

              @Override
              protected String getAddDialogHelpId()
              {
                return "f1_igfaddpwattrelement_html";
              }

              @Override
              protected String getAddDialogTitle()
              {
                return "Add Password Attribute";
              }

              @Override
              protected String getAddDialogLabel()
              {
                return "&Password Attribute: ";
              }
            };
    // Added in this order, the password list is shown above the multilanguage list, although it is
    // created second.
    pane.add(pwBox.getComponent());
    pane.add(mlBox.getComponent());
  }


  public void setParent(Entity p)
  {
    // A null Entity clears each box's selection and empties its list.
    mlBox.setParent(p);
    pwBox.setParent(p);
  }


  /** Part of the listener interface. */
  public void valueChanged(ListSelectionEvent e)
  {
    // Every selection event, including intermediate ones, schedules a reload.
    reloadLater();
  }


  /** Part of the listener interface. */
  public void notifySweepingChange()
  {
    // Skipped when this pane was built without an EntityBox.
    if (parent != null) {
      setParent(parent.getSelected());
    }
  }


  private void reloadLater()
  {
    EventQueue.invokeLater(new Runnable()
                           {
                             public void run()
                             {
                               // The selection is read when the runnable runs, not when it was
                               // queued, so several queued reloads all apply the latest selection.
                               setParent(parent.getSelected());
                             }
                           });
  }
}
