/*
 * Looks up a command identifier for OVD home creation; handleEvent and update both just return
 * true, without touching the action, the context or any project state.
 */
package oracle.arisidext.project.ovdhome;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class OVDHomeCreationController implements Controller {
    public static final int CMD_ID =
        Ide.findCmdID("oracle.arisidext.ovdhomecreate");

    public boolean handleEvent(IdeAction ideAction, Context context) {
        return true;
    }

    public boolean update(IdeAction ideAction, Context context) {
        return true;
    }
}
