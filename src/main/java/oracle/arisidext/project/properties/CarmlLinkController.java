/*
 * Lets the user pick the relations file for the selected CARML node. The dialog opens preset to
 * the current link, and its result is stored through CarmlRelLinker, with a null result kept as
 * NOWHERE. The action is always enabled.
 */
package oracle.arisidext.project.properties;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;

public class CarmlLinkController implements Controller {
    public static final int CMD_ID = Ide.findCmdID("oracle.arisidext.carmllink");

    public boolean handleEvent(IdeAction ideAction, Context context) {
        URL myURL = ((Node)context.getElement()).getURL();
        URL other = CarmlRelLinker.checkLink(context.getProject(), myURL);
        LinkSetDialog lsd = new LinkSetDialog(other,LinkSetDialog.RELFILE);
        other = lsd.runDialog();
        CarmlRelLinker.setLinkForURL(myURL, other);
        return true;
    }

    public boolean update(IdeAction ideAction, Context context) {
        ideAction.setEnabled(true);
        return true;
    }
}
