/* Stand-in for the host IDE's oracle.ide.model.Workspaces: the single list of open workspaces (Ide.getSystem().getChild(Workspaces.class)). */
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class Workspaces extends Node {
  private final List<Workspace> workspaces = new ArrayList<>();

  public Workspaces() {
  }

  /** The open workspaces (a copy). */
  public List<Workspace> workspaces() {
    synchronized (workspaces) {
      return new ArrayList<>(workspaces);
    }
  }

  /** Adds the workspace and tells observers (CHILD_ADDED with the workspace). */
  public void addWorkspace(Workspace workspace) {
    synchronized (workspaces) {
      workspaces.add(workspace);
    }
    notifyObservers(new UpdateMessage(UpdateMessage.CHILD_ADDED, workspace));
  }
}
