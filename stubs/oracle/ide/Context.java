/* Stand-in for the host IDE's oracle.ide.Context: the selected element and the project it belongs to. */
package oracle.ide;

import oracle.ide.model.Element;
import oracle.ide.model.Project;

public class Context {
  private final Element element;
  private final Project project;

  /** Used by the host (launcher) to describe a selection. */
  public Context(Element element, Project project) {
    this.element = element;
    this.project = project;
  }

  /** A context with no selection in the active project. */
  public static Context newIdeContext() {
    return new Context(null, Ide.getActiveProject());
  }

  public Element getElement() {
    return element;
  }

  public Project getProject() {
    return project;
  }
}
