/* Stand-in for the host IDE's system node (the type Ide.getSystem() returns): the root that holds the Workspaces. */
package oracle.ide;

import oracle.ide.model.Workspaces;

public final class IdeSystem {
  private final Workspaces workspaces = new Workspaces();

  IdeSystem() {
  }

  /** The child of the given type: the single Workspaces, or null for any other type. */
  public Object getChild(Class type) {
    return type.isInstance(workspaces) ? workspaces : null;
  }
}
