package oracle.arisidext.mapeditor.component;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.common.components.AttributeEditor;
import oracle.arisidext.common.components.JTextAttributeEditor;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.ControllerListener;
import oracle.arisidext.mapeditor.MapEditorKeys;
import oracle.arisidext.mapeditor.model.Entity;
import oracle.arisidext.mapeditor.model.TextValueNode;
import oracle.arisidext.mapeditor.model.TextValueNode.Type;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

/** The pane housing the LDAP configuration options for a given Entity.
 * Sort of like EntityBox, except you give this one a listbox to listen to
 * elsewhere instead. Doesn't display the listbox, mind you.
 */
public class EntityAttrPane implements ListSelectionListener,
                                       ControllerListener {

  /**
   * Null until an Entity is selected; while null, edits in the text fields are dropped.
   */
  private Entity parent;

  private EntityBox parentBox;

  /** The component we will paint and return. */
  private JPanel pane;

  /** One editor per simple attribute. */
  private List<AttributeEditor> editors = new LinkedList<AttributeEditor>();
  private AbstractEntityChildBox ocBox;
  private AbstractEntityChildBox focBox;

  /** Maps attribute names to the node types of the Entity. */
  private HashMap<QualifiedName, Type> simpleToComplex =
    new HashMap<QualifiedName, Type>();

  private static final Dimension COMPONENTS_SIZE = new Dimension(200, 25);


  /** Expects an EntityBox and the parser; listens to the EntityBox's
   * listbox and uses the parser to label the attributes.
   */
  public EntityAttrPane(EntityBox entities, AbstractParser model)
  {
    parentBox = entities;
    layoutPane(model);
    parentBox.addListSelectionListener(this);
    model.addListener(this);
  }


  /** Give me an Entity and I'll set it as if the listbox fired. */
  public void setParentLater(final Entity par)
  {
    EventQueue.invokeLater(new Runnable()
                           {
                             public void run()
                             {
                               setParent(par);
                             }
                           });
  }


  private void layoutPane(AbstractParser model)
  {
    pane = new JPanel();
    simpleToComplex.put(MapEditorKeys.SEARCHBASE, Type.SearchBase);
    simpleToComplex.put(MapEditorKeys.CREATEBASE, Type.CreateBase);
    simpleToComplex.put(MapEditorKeys.RDNATTR, Type.RdnAttr);
    // The two child boxes differ only in which Entity list and node type they edit and in their
    // labels and help.
    ocBox = new AbstractEntityChildBox()
            {
              @Override
              protected List<TextValueNode> getList(Entity myParent)
              {
                return myParent.getObjectClasses();
              }

              @Override
              protected String getLabel()
              {
                return "Objectclasses: ";
              }

              @Override
              protected Type getType()
              {
                return Type.ObjectClass;
              }

              @Override
              protected String getAddDialogHelpId()
              {
                return "f1_igfaddldapelement_html";
              }

              @Override
              protected String getAddDialogTitle()
              {
                return "Add Objectclass";
              }

              @Override
              protected String getAddDialogLabel()
              {
                return "&Objectclass: ";
              }
            };
    focBox = new AbstractEntityChildBox()
             {
               @Override
               protected List<TextValueNode> getList(Entity myParent)
               {
                 return myParent.getFilterObjectClasses();
               }

               @Override
               protected String getLabel()
               {
                 return "Filter Objectclasses: ";
               }

               @Override
               protected Type getType()
               {
                 return Type.FilterObjectClass;
               }

               @Override
               protected String getAddDialogHelpId()
               {
                 return "f1_igfaddldapfoelement_html";
               }

               @Override
               protected String getAddDialogTitle()
               {
                 return "Add Filter Objectclass";
               }

               @Override
               protected String getAddDialogLabel()
               {
                 return "&Filter Objectclass: ";
               }
             };

    for (QualifiedName s : simpleToComplex.keySet()) {
      editors.add(new myTextEditor(s));
    }

    FieldLayoutBuilder b = new FieldLayoutBuilder(pane);

    for (AttributeEditor ed : editors) {
      // A fixed preferred size keeps every editor the same width in the field layout.
      ed.getComponent().setPreferredSize(COMPONENTS_SIZE);
      String display = model.getSNameElement(ed.getAttributeName());
      b.add(b.field().label().withText(display + ": ").component(ed.getComponent()));
    }
    b.add(b.field().component(ocBox.getComponent()));
    b.add(b.field().component(focBox.getComponent()));
  }


  public void setParent(Entity p)
  {
    parent = p;

    if (parent != null) {
      for (AttributeEditor ed : editors) {
        // An Entity without a node of this type shows an empty field rather than failing.
        TextValueNode node = parent.getByType(simpleToComplex.get(ed.getAttributeName()));
        ed.setText(node == null ? "" : node.getValue());
        ed.getComponent().setEnabled(true);
      }
    } else {
      for (AttributeEditor ed : editors) {
        ed.setText("");
        // Editors stay enabled even with no Entity; attributeChanged then ignores input.
        ed.getComponent().setEnabled(true);
      }
    }
    ocBox.setParent(parent);
    focBox.setParent(parent);
  }


  /** Part of the listener interface. */
  public void valueChanged(ListSelectionEvent e)
  {
    // Deferred so the EntityBox selection has settled before it is read.
    reloadLater();
  }


  /** Part of the listener interface. */
  public void notifySweepingChange()
  {
    if (parentBox != null) {
      // Runs at once, unlike valueChanged, using whatever is selected now, which may be null.
      setParent(parentBox.getSelected());
    }
  }


  private void reloadLater()
  {
    EventQueue.invokeLater(new Runnable()
                           {
                             public void run()
                             {
                               setParent(parentBox.getSelected());
                             }
                           });
  }


  /** Alert the model to a change in an attribute's value.  */
  private void attributeChanged(myTextEditor ed, String changed)
  {
    if (parent == null) {
      return;
    }

    TextValueNode toChange = parent.getByType(
                               simpleToComplex.get(ed.getAttributeName()));
    // An Entity without a node of this type gets one holding the text, trimmed as updateModel
    // stores it.
    if (toChange == null) {
      parent.addTVNChild(simpleToComplex.get(ed.getAttributeName()), changed.trim());
      return;
    }
    toChange.setValue(changed);
    // setValue alone changes only the node; updateModel carries the change into the model.
    toChange.updateModel();
  }


  /** Give out the JComponent. */
  public JPanel getPane()
  {
    return pane;
  }

  private class myTextEditor extends JTextAttributeEditor {
    public myTextEditor(QualifiedName n) {
      super(n);
    }

    public void attributeChangeCallback(String changed) {
      // Each value the field reports on losing focus goes straight to the model for the current
      // Entity.
      EntityAttrPane.this.attributeChanged(this,changed);
    }
  }
}
