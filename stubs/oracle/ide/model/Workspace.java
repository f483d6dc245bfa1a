/* Stand-in for the host IDE's oracle.ide.model.Workspace: a named group of projects. */
package oracle.ide.model;

public class Workspace extends Node {
  private final String name;

  public Workspace(String name) {
    this.name = name;
  }

  public String getShortLabel() {
    return name;
  }

  /** Tells observers (CHILD_ADDED with the project); no list is kept, as nothing reads one. */
  public void addProject(Project project) {
    notifyObservers(new UpdateMessage(UpdateMessage.CHILD_ADDED, project));
  }
}
