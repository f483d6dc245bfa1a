/* Stand-in for the host IDE's oracle.ide.Ide: static access to the IDE's state. */
package oracle.ide;

import java.awt.Frame;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;

public final class Ide {
  private static final Map<String, Integer> cmdIds = new HashMap<>();
  private static final IdeSystem system = new IdeSystem();
  private static volatile Project activeProject;
  private static volatile Frame mainWindow;

  private Ide() {
  }

  /** The same id for the same command name, a new one for each new name. */
  public static synchronized int findCmdID(String name) {
    Integer id = cmdIds.get(name);
    if (id == null) {
      id = cmdIds.size() + 1;
      cmdIds.put(name, id);
    }
    return id;
  }

  public static Project getActiveProject() {
    return activeProject;
  }

  /** Host/launcher: makes a project the active one. */
  public static void setActiveProject(Project project) {
    activeProject = project;
  }

  /** The main window; null until the host sets one (and in tests). */
  public static Frame getMainWindow() {
    return mainWindow;
  }

  /** Host/launcher: records the main window. */
  public static void setMainWindow(Frame frame) {
    mainWindow = frame;
  }

  public static IdeSystem getSystem() {
    return system;
  }

  /**
   * The folder named by the system property ide.system.dir; otherwise "system" beside the active
   * project's folder, or "system" in the working folder when there is no project.
   */
  public static String getSystemDirectory() {
    String dir = System.getProperty("ide.system.dir");
    if (dir != null) {
      return new File(dir).getAbsolutePath();
    }
    Project p = activeProject;
    File parent = (p == null) ? null : new File(p.getBaseDirectory()).getParentFile();
    return new File(parent, "system").getAbsolutePath();
  }
}
