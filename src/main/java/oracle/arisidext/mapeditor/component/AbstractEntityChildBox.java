package oracle.arisidext.mapeditor.component;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.common.components.AttributeEditor;
import oracle.arisidext.common.components.JTextAttributeEditor;
import oracle.arisidext.mapeditor.model.Entity;
import oracle.arisidext.mapeditor.model.TextValueNode;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.ExtendedTextField;
import oracle.javatools.ui.ResizeComponent;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

/** Presents a list of TextValueNode as a listbox with add/remove buttons
 * for editing the contents of the list.<br> This is an abstract class
 * which really wants to be a generic; there are no static members.
 */
public abstract class AbstractEntityChildBox {

  /**
   * The model reads the list live from the parent on every call, so the listbox always shows the
   * parent's current children and never holds its own copy.
   */
  private JList listbox = new JList(new Model());

  private Entity parent;

  private JComponent container;


  /** Create and layout. */
  public AbstractEntityChildBox()
  {
    listbox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listbox.setVisibleRowCount(3);
    JScrollPane jsp = new JScrollPane(listbox);
    ResizeComponent rc = new ResizeComponent(jsp);
    ComponentWithTitlebar cwt = new ComponentWithTitlebar();
    cwt.setComponent(rc);
    cwt.setControlBar(new ControlBar());
    // getLabel, getAddAction and getRemoveAction are called while the constructor runs, so a
    // subclass's getLabel must not depend on its own fields, which are not yet set.
    cwt.setLabel(new JLabel(getLabel()));
    cwt.getControlBar().add(getAddAction());
    cwt.getControlBar().add(getRemoveAction());
    container = cwt;
  }


  /** Interpose upon the listbox. */
  public void addListSelectionListener(ListSelectionListener x)
  {
    listbox.getSelectionModel().addListSelectionListener(x);
  }


  /** Wrap the listbox's similar method. */
  public TextValueNode getSelected()
  {
    // Callers must check for a selection first; with none, the index is -1 and the model throws
    // rather than returning null.
    return ((Model) listbox.getModel())
                           .getElementAt(listbox.getSelectedIndex());
  }


  /** Notify me of a new parent. */
  public void setParent(Entity par)
  {
    // Passing null empties the list, because the model then reports size 0. A row selected in the
    // old list means nothing in the new one.
    parent = par;
    listbox.clearSelection();
    ((Model) listbox.getModel()).fireChanged();
  }


  /** Get the list we're supposed to display. */
  protected abstract List<TextValueNode> getList(Entity myParent);


  /** What type do we happily attach to the Entity? */
  protected abstract TextValueNode.Type getType();


  /** Get the component to display everything in. */
  protected JComponent getComponent()
  {
    return container;
  }


  /** What component do the user use to change an attribute value? */
  protected AttributeEditor getAddComponent()
  {
    return new JTextAttributeEditor(null);
  }


  /** What is the HelpID for the Add dialog context sensitive help? */
  protected String getAddDialogHelpId()
  {
    return null;
  }


  /** What is the title of the Add Dialog? */
  protected String getAddDialogTitle()
  {
    return "Add Element";
  }


  /** What is the label of the value field in the Add Dialog? */
  protected String getAddDialogLabel()
  {
    return "";
  }


  /** Get display label for the listbox. */
  protected abstract String getLabel();


  private Action getAddAction()
  {
    return new AbstractAction("", OracleIcons.getIcon("add.png"))
           {
             public void actionPerformed(ActionEvent e)
             {
               // Nothing to add to without an entity.
               if (parent == null) {
                 return;
               }
               // The dialog is parented to the frame holding this component so it opens over the
               // editor window.
               JEWTDialog d = JEWTDialog.createDialog(
                 WindowUtils.parentFrame(getComponent()), getAddDialogTitle(),
                 7);
               JPanel p = new JPanel();
               String helpId = getAddDialogHelpId();

               if (helpId != null) {
                 HelpUtils.setHelpID(p, helpId);
               }
               d.setContent(p);

               JTextField valComp = new ExtendedTextField();
               FieldLayoutBuilder b = new FieldLayoutBuilder(p);
               b.add(b.field().label().withText(getAddDialogLabel())
                       .component(valComp));
               // Only a confirmed dialog adds a child; the text is added as typed, including an
               // empty string.
               if (d.runDialog()) {
                 String value = valComp.getText();
                 // The new node is added to the parent's list; the listbox picks it up only when
                 // setParent or a model change fires the list model.
                 parent.addTVNChild(getType(), value);
                 // The last row is assumed to be the one just added; pos is -1 when the list is
                 // still empty, so scrolling is skipped.
                 int pos = listbox.getModel().getSize() - 1;

                 if (pos >= 0) {
                   listbox.scrollRectToVisible(listbox.getCellBounds(pos, pos));
                 }
               }
             }
           };
  }


  private Action getRemoveAction()
  {
    return new AbstractAction("", OracleIcons.getIcon("delete.png"))
           {
             public void actionPerformed(ActionEvent e)
             {
               // Nothing to remove without a selection.
               if (listbox.getSelectedIndex() < 0) {
                 return;
               }
               getSelected().delete();
             }
           };
  }


  private class Model extends AbstractListModel {

    public Model()
    {
      super();
    }


    public int getSize()
    {
      if (parent == null) {
        return 0;
      }

      return getList(parent).size();
    }


    public TextValueNode getElementAt(int index)
    {
      if (parent == null) {
        // Swing should never ask for an element while getSize is 0, so reaching here with no
        // parent is a caller error.
        throw new ArrayIndexOutOfBoundsException("Snafoo");
      }

      return getList(parent).get(index);
    }


    /** Notify anyone who cares that our list has changed. */
    public void fireChanged()
    {
      // With an empty list this fires the range 0 to -1, which listeners treat as no rows.
      fireContentsChanged(this, 0, getSize() - 1);
    }
  }
}
