/*
 * Launcher for the host IDE stand-in: it does the host's part for this plug-in and no more. It sets
 * the install and system folders, opens or creates the project named by the first argument,
 * initialises the addins as the plug-in's manifest would, binds the action ids to their
 * controllers, adds the navigator's context-menu listener and shows one main window (navigator,
 * editors, menus). Further arguments are files to open at start.
 */
package oracle.ide;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.arisidext.beangen.ArisIDBeanController;
import oracle.arisidext.beangen.ArisIDBeanWizard;
import oracle.arisidext.carmleditor.CarmlEditorAddin;
import oracle.arisidext.common.ArisIdMenuListener;
import oracle.arisidext.mapeditor.editor.MapEditorAddin;
import oracle.arisidext.project.ArisIDBundle;
import oracle.arisidext.project.ArisIDProjectCreation;
import oracle.arisidext.project.ArisIdConfigPage;
import oracle.arisidext.project.CarmlSourceNodeAddin;
import oracle.arisidext.project.carmlbuilder.CarmlFileBuilder;
import oracle.arisidext.project.ovdhome.MappingDeployController;
import oracle.arisidext.project.ovdhome.OVDHomeCreationController;
import oracle.arisidext.project.properties.CarmlLinkController;
import oracle.arisidext.project.properties.RelLinkController;
import oracle.arisidext.releditor.RelEditorAddin;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.xml.XMLRecognizer;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

public class Launcher {

  private static final Map<URL, Node> nodes = new HashMap<URL, Node>();
  private static final List<ContextMenuListener> menuListeners = new java.util.ArrayList<ContextMenuListener>();
  private static final Workspace workspace = new Workspace("default");

  private final Map<Node, AbstractOverviewEditor> editors = new LinkedHashMap<Node, AbstractOverviewEditor>();
  private final JFrame frame = new JFrame("ArisID plug-in");
  private final JList<Node> navigator = new JList<Node>();
  private final JTabbedPane tabs = new JTabbedPane();

  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("usage: Launcher <project.jpr> [file ...]");
      System.exit(2);
    }
    start(new File(args[0]));
    SwingUtilities.invokeAndWait(() -> new Launcher().show(args));
  }

  /**
   * The host's start without a window: folders, project, addins, actions and the menu listener.
   */
  public static Project start(File projectFile) throws IOException {
    // The install folder is ide.extension.dir (default: extension); see ExtensionRegistry.
    Project project = Project.open(projectFile.getAbsoluteFile());
    Ide.setActiveProject(project);
    // The system folder holds the integrated server's domain, where generated map files go.
    new File(Ide.getSystemDirectory(), "DefaultDomain/config/fmwconfig/arisidprovider/conf").mkdirs();
    Workspaces workspaces = (Workspaces) Ide.getSystem().getChild(Workspaces.class);
    workspaces.addWorkspace(workspace);
    workspace.addProject(project);

    new CarmlSourceNodeAddin().initialize();
    new CarmlEditorAddin().initialize();
    new MapEditorAddin().initialize();
    new RelEditorAddin().initialize();
    new ArisIDProjectCreation().initialize();

    bind(ArisIDBeanController.CMD_ID, new ArisIDBeanController(), "Generate ArisID Beans...");
    bind(RelLinkController.CMD_ID, new RelLinkController(), "Link to CARML File...");
    bind(CarmlLinkController.CMD_ID, new CarmlLinkController(), "Link CARML to Relations...");
    bind(MappingDeployController.CMD_ID, new MappingDeployController(), "Deploy Mapping File");
    bind(OVDHomeCreationController.CMD_ID, new OVDHomeCreationController(), "Create OVD Home");
    menuListeners.add(new ArisIdMenuListener());
    return project;
  }

  private static void bind(int cmdId, Controller controller, String label) {
    IdeAction action = IdeAction.find(cmdId);
    action.putValue(Action.NAME, label);
    action.setController(controller);
  }

  /**
   * The one node for a file: the class XMLRecognizer maps its root element to, else a plain node.
   */
  public static Node node(File file) throws Exception {
    URL url = file.getAbsoluteFile().toURI().toURL();
    Node n = nodes.get(url);
    if (n == null) {
      Class<?> c = file.getName().endsWith(".xml") ? XMLRecognizer.getNodeClass(url) : null;
      n = c == null ? new Node(url) : (Node) c.getDeclaredConstructor().newInstance();
      n.setURL(url);
      nodes.put(url, n);
    }
    return n;
  }

  /**
   * The context menu the listeners build for a node, as the navigator shows it.
   */
  public static ContextMenu contextMenu(Node n) {
    ContextMenu menu = new ContextMenu(new Context(n, Ide.getActiveProject()));
    for (ContextMenuListener l : menuListeners)
      l.menuWillShow(menu);
    return menu;
  }

  /**
   * The host's new-project wizard once its pages are done: creates the project with the IGF/CARML
   * technology scope, adds it to the workspace, commits the ArisID page and closes the wizard.
   */
  public static Project createProject(File jpr, ArisIdConfigPage page, TraversableContext tc) throws IOException {
    Project p = Project.open(jpr);
    TechnologyScopeConfiguration.getInstance(p).getTechnologyScope()
      .setTechnologyKeys(new String[] { ArisIDBundle.get(ArisIDBundle.TECHNOLOGY_KEY) });
    p.save();
    workspace.addProject(p);
    if (page.mustCommitWizardChanges(tc))
      page.commitWizardChanges(p, workspace, tc);
    p.close();
    return p;
  }

  private void show(String[] args) {
    Ide.setMainWindow(frame);
    navigator.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean s, boolean f) {
        File base = new File(Ide.getActiveProject().getBaseDirectory());
        return super.getListCellRendererComponent(l, base.toPath().relativize(file((Node) v).toPath()), i, s, f);
      }
    });
    navigator.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
          open(navigator.getSelectedValue());
      }
      public void mousePressed(MouseEvent e) { popup(e); }
      public void mouseReleased(MouseEvent e) { popup(e); }
    });

    JMenu file = new JMenu("File");
    file.add(action("New CARML File...", () -> new CarmlFileBuilder().invoke(context())));
    file.add(action("New Project...", this::newProject));
    file.add(action("Save", this::save));
    file.add(action("Exit", this::exit));
    JMenu tools = new JMenu("ArisID");
    tools.add(action("IDBean...", () -> new ArisIDBeanWizard().invoke(context())));
    tools.add(action("Link CARML to Relations...", () -> {
      if (navigator.getSelectedValue() != null)
        IdeAction.find(CarmlLinkController.CMD_ID).performAction(context());
    }));
    JMenuBar bar = new JMenuBar();
    bar.add(file);
    bar.add(tools);
    frame.setJMenuBar(bar);

    JScrollPane nav = new JScrollPane(navigator);
    nav.setPreferredSize(new Dimension(260, 600));
    frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, nav, tabs));
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { exit(); }
      // lists files that dialogs and workers wrote (beans, map files) once the window is back
      public void windowActivated(WindowEvent e) { refresh(); }
    });
    watch(Ide.getActiveProject());
    refresh();
    for (int i = 1; i < args.length; i++) {
      try {
        open(node(new File(args[i])));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    frame.setSize(1200, 800);
    frame.setVisible(true);
  }

  private Context context() {
    return new Context(navigator.getSelectedValue(), Ide.getActiveProject());
  }

  private static File file(Node n) {
    return new File(n.getURL().getPath());
  }

  /** Opens nodes added to the project (a new CARML file) and lists them. */
  private void watch(Project p) {
    p.attach(new Observer() {
      public void update(Object observed, UpdateMessage msg) {
        SwingUtilities.invokeLater(() -> {
          refresh();
          if (msg.getMessageID() == UpdateMessage.CHILD_ADDED)
            for (Object o : msg.getAddObjects())
              if (o instanceof XMLSourceNode) {
                nodes.put(((Node) o).getURL(), (Node) o);
                open((Node) o);
              }
        });
      }
    });
  }

  /** Lists the project's files. */
  private void refresh() {
    Path base = new File(Ide.getActiveProject().getBaseDirectory()).toPath();
    try (Stream<Path> files = Files.walk(base)) {
      List<Path> list = files.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
      Node selected = navigator.getSelectedValue();
      Node[] data = new Node[list.size()];
      for (int i = 0; i < data.length; i++)
        data[i] = node(list.get(i).toFile());
      navigator.setListData(data);
      navigator.setSelectedValue(selected, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void open(Node n) {
    if (n == null)
      return;
    AbstractOverviewEditor ed = editors.get(n);
    if (ed == null && n instanceof XMLSourceNode)
      ed = AbstractOverviewEditor.open((XMLSourceNode) n, Ide.getActiveProject());
    if (ed == null) {
      JOptionPane.showMessageDialog(frame, "No editor for " + file(n).getName());
      return;
    }
    if (!editors.containsKey(n)) {
      editors.put(n, ed);
      tabs.addTab(file(n).getName(), ed.getGUI());
    }
    tabs.setSelectedComponent(ed.getGUI());
  }

  private void popup(MouseEvent e) {
    if (!e.isPopupTrigger())
      return;
    int i = navigator.locationToIndex(e.getPoint());
    if (i < 0)
      return;
    navigator.setSelectedIndex(i);
    final ContextMenu menu = contextMenu(navigator.getSelectedValue());
    JPopupMenu pop = menu.getPopupMenu();
    pop.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent ev) {}
      public void popupMenuWillBecomeInvisible(PopupMenuEvent ev) {
        for (ContextMenuListener l : menuListeners)
          l.menuWillHide(menu);
      }
      public void popupMenuCanceled(PopupMenuEvent ev) {}
    });
    if (pop.getComponentCount() == 0)
      pop.add(new JLabel(" (no actions) "));
    pop.show(navigator, e.getX(), e.getY());
  }

  /** Name and folder, then the ArisID page; Finish creates the project and makes it active. */
  private void newProject() {
    JTextField name = new JTextField("Project1", 20);
    JTextField folder = new JTextField(new File(Ide.getActiveProject().getBaseDirectory()).getParent(), 30);
    JPanel p = new JPanel();
    FieldLayoutBuilder b = new FieldLayoutBuilder(p);
    b.add(b.field().label().withText("Project &Name:").component(name));
    b.add(b.field().label().withText("&Directory:").component(folder));
    JEWTDialog d1 = JEWTDialog.createDialog(frame, "New Project", 3);
    d1.setContent(p);
    if (!d1.runDialog() || name.getText().trim().isEmpty())
      return;
    final ArisIdConfigPage page = new ArisIdConfigPage();
    final TraversableContext tc = new TraversableContext();
    page.onEntry(tc);
    JEWTDialog d2 = JEWTDialog.createDialog(frame, "New Project - ArisID Configuration", 3);
    JPanel holder = new JPanel(new GridLayout(1, 1));
    holder.add(page);
    d2.setContent(holder);
    d2.addVetoableChangeListener(evt -> {
      if (JEWTDialog.isDialogClosingEvent(evt)) {
        try {
          page.onExit(tc);
        } catch (TraversalException te) {
          te.showMessageDialog(frame);
          throw new java.beans.PropertyVetoException(te.getMessage(), evt);
        }
      }
    });
    if (!d2.runDialog())
      return;
    try {
      String n = name.getText().trim();
      Project created = createProject(new File(new File(folder.getText(), n), n + ".jpr"), page, tc);
      Ide.setActiveProject(created);
      watch(created);
      refresh();
    } catch (IOException e) {
      JOptionPane.showMessageDialog(frame, e.getMessage(), "New Project", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void save() {
    try {
      for (AbstractOverviewEditor ed : editors.values())
        ed.save();
      Ide.getActiveProject().save();
    } catch (IOException e) {
      JOptionPane.showMessageDialog(frame, e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void exit() {
    boolean dirty = editors.values().stream().anyMatch(AbstractOverviewEditor::isDirty);
    if (dirty) {
      int a = JOptionPane.showConfirmDialog(frame, "Save changes before exit?");
      if (a == JOptionPane.CANCEL_OPTION || a == JOptionPane.CLOSED_OPTION)
        return;
      if (a == JOptionPane.YES_OPTION)
        save();
    }
    try {
      Ide.getActiveProject().save();
    } catch (IOException e) {
      e.printStackTrace();
    }
    System.exit(0);
  }

  private static Action action(String label, Runnable r) {
    return new AbstractAction(label) {
      public void actionPerformed(java.awt.event.ActionEvent e) { r.run(); }
    };
  }
}
