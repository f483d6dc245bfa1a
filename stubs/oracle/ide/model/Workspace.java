/* Stand-in for the host IDE's oracle.ide.model.Workspace: a named group of projects. */
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class Workspace extends Node {
  private final String name;
  private final List<Project> projects = new ArrayList<>();

  public Workspace(String name) {
    this.name = name;
  }

  public String getShortLabel() {
    return name;
  }

  /** Adds the project and tells observers (CHILD_ADDED with the project). */
  public void addProject(Project project) {
    synchronized (projects) {
      projects.add(project);
    }
    notifyObservers(new UpdateMessage(UpdateMessage.CHILD_ADDED, project));
  }

  /** The projects (a copy). */
  public List<Project> projects() {
    synchronized (projects) {
      return new ArrayList<>(projects);
    }
  }
}
