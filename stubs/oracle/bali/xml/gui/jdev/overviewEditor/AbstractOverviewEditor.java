/*
 * Stand-in for the host IDE's oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor: the
 * tabbed editor of one XML file. open(...) is what the host (launcher) calls to open a file.
 */
package oracle.bali.xml.gui.jdev.overviewEditor;

import java.io.IOException;

import javax.swing.JComponent;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.ide.model.Project;

public abstract class AbstractOverviewEditor {
  public static final XmlUsage OVERVIEW_EDITOR_USAGE = new XmlUsage("OverviewEditor");

  private JDevXmlContext context;
  private XmlGui gui;

  public AbstractOverviewEditor() {
  }

  /**
   * Opens node's file in the editor registered for its class (null when there is none): the file's
   * shared context, the overview view and GUI, and the tabs.
   */
  public static AbstractOverviewEditor open(XMLSourceNode node, Project project) {
    Class<?> editorClass = AbstractOverviewEditorAddin.findEditorClass(node.getClass());
    if (editorClass == null) {
      return null;
    }
    AbstractOverviewEditor editor;
    try {
      editor = (AbstractOverviewEditor) editorClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot make editor " + editorClass.getName(), e);
    }
    editor.context = JDevXmlContext.getContext(node, project);
    XmlView view = editor.context.createView(OVERVIEW_EDITOR_USAGE);
    editor.gui = editor.context.createGui(view, OVERVIEW_EDITOR_USAGE);
    if (editor.gui == null) {
      throw new IllegalStateException("No overview GUI for " + node.getURL());
    }
    editor.gui.getGuiComponent();
    return editor;
  }

  /** The tabbed pane. */
  public JComponent getGUI() {
    return gui.getGuiComponent();
  }

  /** The overview GUI (an AbstractOverviewEditorXmlGui for the plug-in's editors). */
  public XmlGui getXmlGui() {
    return gui;
  }

  public JDevXmlContext getContext() {
    return context;
  }

  public boolean isDirty() {
    return context.getModel().isDirty();
  }

  /** Writes the document back to its file, indented. */
  public void save() throws IOException {
    context.getModel().save();
  }
}
