package oracle.arisidext.mapeditor.component;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.LinkedList;

import javax.swing.JPanel;

import oracle.arisidext.common.components.AttributeEditor;
import oracle.arisidext.common.components.ComboAttributeEditor;
import oracle.arisidext.common.models.ControllerListener;
import oracle.arisidext.mapeditor.MapEditorKeys;
import oracle.arisidext.mapeditor.model.MappingController;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

/** A holder for global settings such as the paging type. */

public class GlobalPane implements ControllerListener {

  private LinkedList<AttributeEditor> attrEditors;
  private JPanel pane;
  private MappingController model;
  private static final Dimension COMPONENTS_SIZE = new Dimension(200, 25);


  /** Build me a GlobalPane based on a mapping controller. */
  public GlobalPane(MappingController model)
  {
    this.model = model;
    pane = new JPanel();
    layoutPane();
    // reload fills the editors at once; notifySweepingChange then queues a second reload that runs
    // after the constructor finishes.
    reload();
    model.addListener(this);
    notifySweepingChange();
  }


  /** Change the paging setting in the model. */
  private void changePaging(String changed)
  {
    model.getPaging().setEnabled(changed);
  }

  /** Change the privacy setting in the model. */
  private void changePrivacy(String changed)
  {
    model.getPrivacyControl().setCritical(changed);
  }


  /** Set up the pane layout. */
  private void layoutPane()
  {
    attrEditors = new LinkedList<AttributeEditor>();
    attrEditors.add(new ComboAttributeEditor(MapEditorKeys.PAGING) {
      public void attributeChangeCallback(String changed) {changePaging(changed); }
    });
    attrEditors.add(new ComboAttributeEditor(MapEditorKeys.PRIVCTRL) {
      public void attributeChangeCallback(String changed) {changePrivacy(changed); }
    });
FieldLayoutBuilder b = new FieldLayoutBuilder(pane);

    for (AttributeEditor ed : attrEditors) {
      ed.getComponent().setPreferredSize(COMPONENTS_SIZE);
      String disp = model.getSNameElement(ed.getAttributeName());
      // The leading & gives the label a mnemonic, as with the add-dialog labels.
      b.add(b.field().label().withText("&"+disp+":")
             .component(ed.getComponent()));
    }
  }


  /** Part of the listener interface. */
  public void notifySweepingChange()
  {
    reloadLater();
  }


  private void reload()
  {
    for (AttributeEditor ed : attrEditors) {
      // Attributes other than the known keys are shown as empty.
      String val = "";
      if (ed.getAttributeName().equals(MapEditorKeys.PAGING)) {
        val = model.getPaging().getEnabled();
      } else if (ed.getAttributeName().equals(MapEditorKeys.PRIVCTRL)) {
        val = model.getPrivacyControl().getCritical();
      }
      ed.setText(val);
      ed.getComponent().setEnabled(true);
    }
  }


  /** Reload on the event queue. */
  private void reloadLater()
  {
    EventQueue.invokeLater(new Runnable()
                           {
                             public void run()
                             {
                               reload();
                             }
                           });
  }


  /** Give out the JComponent that displays our model. */
  public JPanel getPane()
  {
    return pane;
  }
}
