/*
 * Copies the file behind the selected IDE node into the project's stored OVD configuration
 * directory, keeping its name and replacing any earlier copy there. The action is enabled only
 * while that directory is recorded and its URL still opens. handleEvent returns false when either
 * URL is missing or the copy fails.
 */
package oracle.arisidext.project.ovdhome;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.FileChannel;

import oracle.arisidext.project.properties.ArisIdConfig;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;

public class MappingDeployController implements Controller {
    public static final int CMD_ID =
        Ide.findCmdID("oracle.arisidext.mappingdeploy");

    public boolean handleEvent(IdeAction ideAction, Context context) {
        URL map = ((Node)context.getElement()).getURL();
        // getOVDConfDirectory also drops the stored directory if its URL no longer opens, so a
        // deleted conf directory shows up here as null.
        URL deployTo = (ArisIdConfig.getInstance(context.getProject()).getOVDConfDirectory());

        if ((deployTo == null) || (map == null)) {
            return false;
        }
        File from = new File(URLFileSystem.getPlatformPathName(map));
        // Example: deploying /p/maps/users.xml with the conf directory /p/ovdhome/conf gives the
        // target /p/ovdhome/conf/users.xml.
        File to = new File(URLFileSystem.getPlatformPathName(deployTo) + File.separator + from.getName());

        try {
            // The source is opened before the earlier copy is deleted, so an unreadable source
            // leaves that copy in place, and deploying the deployed copy itself still reads it.
            FileChannel reader = new FileInputStream(from).getChannel();
            FileChannel putter = null;
            try {
                    if (to.exists()) {
                        to.delete();
                    }
                    // A failed create after the delete becomes an IOException, so it ends in the
                    // same false return as any copy error.
                    boolean success = to.createNewFile();
                    if (!success) {
                        throw new IOException();
                    }
                    putter = new FileOutputStream(to).getChannel();
                    reader.transferTo(0,reader.size(),putter);
            }
            catch (IOException e) {
                throw e;

            }
            finally {
             if (reader != null) {
                 reader.close();
             }
                if (putter != null)
                    putter.close();
            }
        } catch (IOException e) {
            // Copy errors are printed and the deploy is reported as failed.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean update(IdeAction ideAction, Context context) {
        URL deployTo = (ArisIdConfig.getInstance(context.getProject()).getOVDConfDirectory());
        // Reading the directory runs the same reachability check, so the action greys out once the
        // stored directory stops opening.
        ideAction.setEnabled(deployTo != null);
        return true;
    }
}
