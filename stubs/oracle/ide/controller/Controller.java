/* Stand-in for the host IDE's oracle.ide.controller.Controller: runs an action and keeps its enabled state. */
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
  /** Runs the action on the context; true when handled. */
  boolean handleEvent(IdeAction action, Context context);

  /** Sets the action's enabled state for the context; true when handled. */
  boolean update(IdeAction action, Context context);
}
