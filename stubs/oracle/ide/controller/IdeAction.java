/* Stand-in for the host IDE's oracle.ide.controller.IdeAction: an action known by its command id, run by a Controller. */
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;

import oracle.ide.Context;

public class IdeAction extends AbstractAction {
  private static final Map<Integer, IdeAction> actions = new LinkedHashMap<>();

  private volatile Controller controller;

  private IdeAction() {
  }

  /** The action for the command id, made on first use. Never null. */
  public static synchronized IdeAction find(int commandId) {
    return actions.computeIfAbsent(commandId, id -> new IdeAction());
  }

  /** Every action made so far (a copy), so a context menu can update them all. */
  public static synchronized Collection<IdeAction> all() {
    return new ArrayList<>(actions.values());
  }

  /** Host/launcher: binds the controller that runs this action. */
  public void setController(Controller controller) {
    this.controller = controller;
  }

  /** Lets the controller set the enabled state for the context; with no controller the action is disabled. */
  public boolean update(Context context) {
    Controller c = controller;
    if (c == null) {
      setEnabled(false);
      return false;
    }
    return c.update(this, context);
  }

  /** Runs the controller on the context; false when there is none or it did not handle it. */
  public boolean performAction(Context context) {
    Controller c = controller;
    return c != null && c.handleEvent(this, context);
  }

  /** Used from a menu bar: runs on the active project with no selection. */
  public void actionPerformed(ActionEvent e) {
    performAction(Context.newIdeContext());
  }
}
