/*
 * Shows the filter tree of the current interaction in a titled, resizable panel with add, edit and
 * remove buttons, and edits filter nodes through modal dialogs. setParent queues setParentImpl on
 * the event queue. setParentImpl stores the interaction, shows or hides the panel and its header
 * depending on whether the interaction type is filtered, and installs a fresh FilterTreeModel
 * built from the interaction's filter, or clears the tree when there is none. The actions read the
 * tree's selection through getSelectedNode and getSelectedFilter and pass changes to the model
 * nodes through addChild, setAttributes and delete. The tree's model is rebuilt whenever
 * setParentImpl runs, including the reset queued by notifySweepingChange.
 */
package oracle.arisidext.carmleditor.interactions.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.arisidext.carmleditor.CarmlEditorConstants;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.carmleditor.interactions.model.Filter;
import oracle.arisidext.carmleditor.interactions.model.FilterNode;
import oracle.arisidext.carmleditor.interactions.model.FilterRef;
import oracle.arisidext.carmleditor.interactions.model.InteractionModel;
import oracle.arisidext.common.components.AttributeEditor;
import oracle.arisidext.common.components.ComboAttributeEditor;
import oracle.arisidext.common.components.QNListRenderer;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.common.models.ControllerListener;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.ResizeComponent;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

public class FilterJTree implements ControllerListener
{
  /**
   * Preferred size of the resize wrapper around the scrolling tree, so the panel starts at 100 by
   * 150 pixels whatever the filter's size.
   */
  private static final Dimension PREFERRED_SIZE = new Dimension(100, 150);

  /**
   * Interaction whose filter is shown, or null. When it is null the add action is disabled, and
   * the tree has no model.
   */
  private InteractionModel parent;
  /**
   * Holds no model and stays disabled until setParentImpl finds an interaction that has a filter.
   */
  private JTree filterTree = new JTree();
  private JComponent displayComponent;
  private JPanel hidePanel;
  /**
   * BorderLayout container handed out by getComponent. setParentImpl toggles its visibility, and
   * the dialogs pass it to setAttributes.
   */
  private JPanel component;

  private EntitiesModel entitiesModel;

  /* This is only used to hide/show the filterjtree pane.
   */
  private Header headerPane;

  /**
   * Created lazily by their getters. The edit and remove getters also register a selection
   * listener the first time they are called, so each action gets exactly one listener.
   */
  private Action addAction;
  private Action removeAction;
  private Action editAction;

  public FilterJTree(final EntitiesModel model)
  {

    // The no-argument JTree shows Swing's sample data, so the model is cleared until a real filter
    // is installed.
    filterTree.setModel(null);
    this.entitiesModel = model;
    DefaultTreeCellRenderer rend = new DefaultTreeCellRenderer();
    // With all three icons null, nodes are drawn as text only, whether they are branches or
    // leaves.
    rend.setLeafIcon(null);
    rend.setOpenIcon(null);
    rend.setClosedIcon(null);
    filterTree.setCellRenderer(rend);
    filterTree.setShowsRootHandles(true);
    filterTree.setEditable(false);
    filterTree.setEnabled(false);
    // Single selection keeps getSelectionPath equal to the whole selection, so edit and remove
    // always act on exactly one node.
    filterTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    JScrollPane filterScroll = new JScrollPane(filterTree);

    ComponentWithTitlebar cwtFil = new ComponentWithTitlebar();
    cwtFil.setComponent(filterScroll);
    cwtFil.setControlBar(new ControlBar());
    cwtFil.setLabel(new JLabel("Filters"));

    // Calling the getters here creates the actions. For edit and remove, it also hooks their
    // enabled state to the tree selection.
    cwtFil.getControlBar().add(getAddAction());
    cwtFil.getControlBar().add(getEditAction());
    cwtFil.getControlBar().add(getRemoveAction());

    ResizeComponent rcFil = new ResizeComponent(cwtFil);
    rcFil.setPreferredSize(PREFERRED_SIZE);

    displayComponent = rcFil;

    hidePanel = new JPanel();
    JLabel hideText =  new JLabel("This interaction type does not use a filter");
    // use the label's default look in the GUI, but make it bolder
    Font font = hideText.getFont();
    hideText.setFont(font.deriveFont(Font.BOLD));
    hidePanel.add(hideText);

    component = new JPanel(new BorderLayout());
    component.add(displayComponent);
  }

  public JComponent getComponent()
  {
    return component;
  }

  /* Sets the headerPane and this is used to hide/show this component based
   * on the interaction type.
   */
  public void setHeaderPane(Header hdr)
  {
    this.headerPane = hdr;
  }


  /**
   * Edits a filter reference through four combo boxes: ref, opt, operator and primary key. Each
   * box is pre-filled from the node's current attribute, and each label is looked up in
   * entitiesModel under the node's own type. On OK, all four values are written back in one
   * setAttributes call, including any left blank. Cancel leaves the node untouched.
   */
  private void edit(FilterRef toEdit)
  {
    JEWTDialog dialog = new JEWTDialog(WindowUtils.parentFrame(filterTree), "Edit Filter Element", 7);
    JPanel panel = new JPanel();
    HelpUtils.setHelpID(panel,CarmlEditorConstants.EDITFILTERREF_DIALOG_HELPTOPIC);
    FieldLayoutBuilder builder = new FieldLayoutBuilder(panel);
    builder.setAlignLabelsLeft(true);

    // The leading null in each option list gives the combo an empty choice, so an attribute can be
    // left without a value.
    String[] optional = new String[] { null, "true", "false" };
    String[] operators = new String[] { null, "dynamic", "contains", "doesnotcontain", "beginswith",
                                        "endswith", "equals", "notequals", "gt", "lt", "geq", "leq"};
    // The list of names a ref may point to comes from the node itself, not from a fixed list.
    String[] refNames = toEdit.getRefOptions();

    LinkedList<AttributeEditor> fields = new LinkedList<AttributeEditor>();
    fields.add(new ComboAttributeEditor(CarmlXmlKeys.REF_REF, refNames));
    fields.add(new ComboAttributeEditor(CarmlXmlKeys.REF_OPT, optional));
    fields.add(new ComboAttributeEditor(CarmlXmlKeys.OPERATOR, operators));
    fields.add(new ComboAttributeEditor(CarmlXmlKeys.PRIMARY_KEY, optional));

    for (AttributeEditor cw : fields)
    {
      cw.setText(toEdit.getAttribute(cw.getAttributeName()));
    }

    for (AttributeEditor cw : fields)
    {
      String display = entitiesModel.getSNameAttr(toEdit.getType(), cw.getAttributeName());
      builder.add(builder.field().label().withText(display + ":").
        component(cw.getComponent()));
    }

    dialog.setContent(panel);

    // runDialog returns true only when the user confirms, so every write happens inside this
    // branch.
    if (dialog.runDialog())
    {
      HashMap<QualifiedName,String> attrsToSet = new HashMap<QualifiedName,String>();
      for (AttributeEditor cw : fields)
      {
        attrsToSet.put(cw.getAttributeName(), cw.getText());
      }
      toEdit.setAttributes(getComponent(), attrsToSet);
    }

  }

  /**
   * Same dialog pattern as the FilterRef editor, with a single match field limited to any or all.
   * The label is looked up under the FILTER key, not the node's type.
   */
  private void edit(Filter toEdit)
  {
    JEWTDialog dialog = new JEWTDialog(WindowUtils.parentFrame(filterTree), "Edit Filter", 7);
    JPanel panel = new JPanel();
    HelpUtils.setHelpID(panel,CarmlEditorConstants.EDITFILTER_DIALOG_HELPTOPIC);
    FieldLayoutBuilder builder = new FieldLayoutBuilder(panel);
    builder.setAlignLabelsLeft(true);

    String[] match = new String[] { "any", "all" };

    LinkedList<AttributeEditor> fields = new LinkedList<AttributeEditor>();
    fields.add(new ComboAttributeEditor(CarmlXmlKeys.MATCH, match));

    for (AttributeEditor cw : fields)
    {
      cw.setText(toEdit.getAttribute(cw.getAttributeName()));
    }

    for (AttributeEditor cw : fields)
    {
      String display = entitiesModel.getSNameAttr(CarmlXmlKeys.FILTER, cw.getAttributeName());
      builder.add(builder.field().label().withText(display + ":").
        component(cw.getComponent()));
    }

    dialog.setContent(panel);

    if (dialog.runDialog())
    {
      HashMap<QualifiedName,String> attrsToSet = new HashMap<QualifiedName,String>();
      for (AttributeEditor cw : fields)
      {
        attrsToSet.put(cw.getAttributeName(), cw.getText());
      }
      toEdit.setAttributes(getComponent(), attrsToSet);
    }
  }

  /**
   * Creates the edit action once. Its enabled state starts from the current selection, and the
   * listener keeps it in step, so it is disabled whenever nothing is selected.
   */
  private Action getEditAction()
  {
    if (editAction == null)
    {
      editAction = createEditAction();
      editAction.setEnabled(!filterTree.getSelectionModel().isSelectionEmpty());
      filterTree.addTreeSelectionListener(new TreeSelectionListener()
      {
        public void valueChanged(TreeSelectionEvent e)
        {
          editAction.setEnabled(
            !filterTree.getSelectionModel().isSelectionEmpty());
        }
      });
    }
    return editAction;
  }

  /**
   * Chooses the dialog by the runtime class of the selected node. A selected node that is neither
   * a Filter nor a FilterRef does nothing.
   */
  private Action createEditAction()
  {
    return new AbstractAction("", OracleIcons.getIcon("edit.png"))
    {
      public void actionPerformed(ActionEvent e)
      {
        FilterNode sel = getSelectedNode();
        if (sel == null)
        {
          return;
        }
        if (sel instanceof Filter)
        {
          edit((Filter)sel);
        }
        else if (sel instanceof FilterRef)
        {
          edit((FilterRef)sel);
        }
      }
    };
  }

  /**
   * The enabled state is set from parent at creation. After that, setParentImpl updates it on
   * every change of interaction.
   */
  public Action getAddAction()
  {
    if (addAction == null)
    {
      addAction = createAddAction();
      addAction.setEnabled(parent != null);
    }
    return addAction;
  }

  private Action createAddAction()
  {
    return new AbstractAction("", OracleIcons.getIcon("add.png"))
    {
      public void actionPerformed(ActionEvent e)
      {
        // A new element goes under the selected filter, or under the parent filter when a leaf is
        // selected. With nothing selected, it can only go under the interaction itself. That
        // happens when the tree has no model, meaning the interaction has no filter yet. For
        // example, parent set with getFilter() null gives a null model, so parentOfAdd becomes
        // parent.
        AbstractXmlNodeModel parentOfAdd = getSelectedFilter();
        if (parentOfAdd == null)
        {
          if ((filterTree.getModel() != null) || (parent == null))
          {
            return; // a filter already exists, or there is no interaction to add one to
          }
          parentOfAdd = parent;
        }
        JEWTDialog dialog = new JEWTDialog(WindowUtils.parentFrame(filterTree), "Add Filter Element", 7);
        JPanel panel = new JPanel();
        HelpUtils.setHelpID(panel,CarmlEditorConstants.ADDFILTER_DIALOG_HELPTOPIC);
        FieldLayoutBuilder builder = new FieldLayoutBuilder(panel);
        builder.setAlignLabelsLeft(true);
        // Offers two element types, filter and attribute filter, shown with display names resolved
        // by QNListRenderer through entitiesModel.
        QualifiedName[] localNames = new QualifiedName[] { CarmlXmlKeys.FILTER, CarmlXmlKeys.ATTRFILTER };
        JComboBox cb = new JComboBox(localNames);
        cb.setRenderer(new QNListRenderer(entitiesModel));
        builder.add(builder.field().label().withText("&Filter Type: ").component(cb));

        dialog.setContent(panel);

        if (dialog.runDialog())
        {
          QualifiedName type = (QualifiedName)cb.getSelectedItem();

          if (type == null || parentOfAdd == null)
          {
            return;
          }
          parentOfAdd.addChild(type);
        }
      }
    };
  }

  /**
   * Built the same way as the edit action: created once, and enabled only while a node is
   * selected.
   */
  public Action getRemoveAction()
  {
    if (removeAction == null)
    {
      removeAction = createRemoveAction();
      removeAction.setEnabled(!filterTree.getSelectionModel().isSelectionEmpty());
      filterTree.addTreeSelectionListener(new TreeSelectionListener()
      {
        public void valueChanged(TreeSelectionEvent e)
        {
          removeAction.setEnabled(
            !filterTree.getSelectionModel().isSelectionEmpty());
        }
      });
    }
    return removeAction;
  }

  private Action createRemoveAction()
  {
    return new AbstractAction("", OracleIcons.getIcon("delete.png"))
    {
      public void actionPerformed(ActionEvent e)
      {
        // save current selection for future use
        TreePath nextTreePath = null;
        // The path of the row after the selection is captured before the delete, so that the
        // selection can move on to it afterwards. For the last row, say row 3 of 4, row + 1 is 4,
        // getPathForRow returns null, and the selection is left alone.
        int row =
          filterTree.getRowForPath(filterTree.getSelectionPath());
        if (row < filterTree.getRowCount())
        {
          nextTreePath = filterTree.getPathForRow(row + 1);
        }

        // The delete is done by the model node itself. The tree only sees the change once a new
        // FilterTreeModel is installed.
        AbstractXmlNodeModel node = (AbstractXmlNodeModel)getSelectedNode();
        if (node != null)
        {
          node.delete();
        }

        if (nextTreePath != null)
        {
          filterTree.getSelectionModel().setSelectionPath(nextTreePath);
        }
      }
    };
  }

  /**
   * Returns the last element of the selection path, the selected node itself, or null when nothing
   * is selected.
   */
  public FilterNode getSelectedNode()
  {
    TreePath path = filterTree.getSelectionPath();
    if (path == null)
    {
      return null;
    }
    return (FilterNode)path.getLastPathComponent();
  }

  /**
   * Resolves the filter an add should go into. A selected Filter is returned as is, and for any
   * other node its parent is cast to Filter.
   */
  public Filter getSelectedFilter()
  {
    FilterNode node = getSelectedNode();
    if (node == null)
    {
      return null;
    }
    if (!Filter.class.isInstance(node))
    {
      return (Filter)node.getParent();
    }
    return (Filter)node;
  }

  /**
   * Defers the change to the event queue, so it can be called from any thread. Queued calls are
   * applied in the order they were made.
   */
  public void setParent(final InteractionModel par)
  {
    EventQueue.invokeLater(new Runnable()
    {
      public void run()
      {
        setParentImpl(par);
      }
    });
  }

  private void setParentImpl(InteractionModel par)
  {
    parent = par;
    getAddAction().setEnabled(parent != null);

    // Only a non-null interaction whose type is not filtered hides the panel and header. With no
    // interaction, the panel stays visible, with an empty, disabled tree.
    if((parent != null) && (! parent.isFilteredType()))
    {
      getComponent().setVisible(false);
      if(headerPane != null)
        headerPane.setVisible(false);
    }
    else
    {
      getComponent().setVisible(true);
      if(headerPane != null)
        headerPane.setVisible(true);
    }

    // Each call installs a new model and restores the selection the model computed from the
    // filter, then enables the tree. Without a filter, the tree is emptied and disabled.
    if ((parent == null) || (parent.getFilter() == null))
    {
      this.filterTree.setModel(null);
      this.filterTree.setEnabled(false);
    }
    else
    {
      filterTree.setModel(new FilterTreeModel(parent.getFilter()));
      TreePath selected = ((FilterTreeModel) filterTree.getModel()).getSelectionPath();
      filterTree.getSelectionModel().setSelectionPath(selected);
      filterTree.setEnabled(true);
    }
  }

  /**
   * Resets the pane to having no interaction: add is disabled and the tree is cleared, but the
   * panel stays visible.
   */
  public void notifySweepingChange()
  {
    EventQueue.invokeLater(new Runnable()
    {
      public void run()
      {
        // One event-queue hop, so a setParent queued after this call still wins.
        setParentImpl(null);
      }
    });
  }

}
