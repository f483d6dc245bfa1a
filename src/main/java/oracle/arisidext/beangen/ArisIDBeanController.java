package oracle.arisidext.beangen;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * Opens the bean generation dialog for the selected CARML file.
 */
public class ArisIDBeanController implements Controller {
    /**
     * Looked up once, when the class is loaded, by the action name; every handled event uses this
     * same id.
     */
    public static final int CMD_ID = Ide.findCmdID("oracle.arisidext.beangen");

    public boolean handleEvent(IdeAction ideAction, Context context) {
        // Each invocation builds a new panel from the current context; returning true marks the
        // event as handled.
        new ArisIDBeanPanel(context).runDialog();
        return true;
    }

    /**
     * Always enabled; the context menu offers it on CARML files only.
     */
    public boolean update(IdeAction ideAction, Context context) {
        ideAction.setEnabled(true);
        return true;
    }
}
