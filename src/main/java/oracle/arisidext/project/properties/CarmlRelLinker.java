package oracle.arisidext.project.properties;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Project;

/**
 * This class is the API class for doing Carml to Relation
 * links.  If you need one, here is the API level you need.
 * We persist anything we get in the project properties
 * and match that up against the project Node.  We currently
 * store Node identities as the hashcodes of their URL's
 *  Its important that they track URL changes, so if you
 * want to change the relation store location, replace the
 * URL hashcode that's the hash key in the project properties.
 *
 */
public class CarmlRelLinker {
    private static URL getAndCheckLink(Project p, URL u) {
        ArisIdConfig c = ArisIdConfig.getInstance(p);
        URL t = c.getRelationLinkForURL(u);
        // Only file URLs count as links; any other protocol is treated as no link.
        if ((t != null) && !t.getProtocol().equals("file")) {
            t = null;
        }
        // NOWHERE is passed through unchanged so callers can tell an explicit unlink from a
        // missing one.
        if ((t != null) && !t.equals(ArisIdConfig.NOWHERE)) {
            File f = null;
            try {
                f = new File(t.toURI());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // A link to a deleted file reads as unset.
            if ((f == null) || !f.exists()) {
                t = null;
            }
        }
        return t;
    }
    /**
     * Return the relation URL linked to this carml URL or null; u is
     * assumed to be a carml file of some sort.  Note that if you
     * override a link, it remembers that there was once an override
     * and the Carml is linked to nothing. This class will catch
     * checks and not return the cancelled one.
     * @param p the project holding the links
     * @param u
     * @return the relation or null if no file chosen/it was cancelled.
     */
    public static URL checkLink(Project p, URL u) {
        URL t = getAndCheckLink(p,u);
        // An explicit unlink is reported as null, same as no link.
        if (ArisIdConfig.NOWHERE.equals(t)) {
            return null;
        }
        else
            return t;
    }

    /**
     * Just set the link.  You can set it to null, it goes to the nowhere
     * url.
     * @param car
     * @param cdr
     */
    public static void setLinkForURL(URL car, URL cdr) {
        // Links go to the IDE's current project, not necessarily the one the caller read from.
        Context con = Context.newIdeContext();
        Project p = con.getProject();
        if ((car == null) || car.equals(ArisIdConfig.NOWHERE)) {
            return;
        }
        // A null target is stored as NOWHERE, so the unlink is remembered.
        if (cdr == null) {
            cdr = ArisIdConfig.NOWHERE;
        }
        ArisIdConfig c = ArisIdConfig.getInstance(p);
        c.setRelationLinkForURL(car, cdr);
    }


    /**
     * This gives you a collision free method for linking Carmls to
     * Relations.  If a link exists, it returns it.  If the link does not
     * exist, the user is prompted for one via a GUI.
     * @param p the project holding the links
     * @param u the standing carml url you need to link up
     * @return either a url or null, if the choice is not to set a link.
     * This is different from checkLink in that we will set a NOWHERE
     * if the user dicks around instead of returning NOWHERE..
     */
    public static URL checkOrQueryLink(Project p, URL u) {
        URL t = getAndCheckLink(p, u);
        if (t == null) {
            t = makeAndRunFilePickDialog();
            if (t == null) {
                // A cancelled pick is saved as NOWHERE, so the user is not asked again for this
                // URL.
                t = ArisIdConfig.NOWHERE;
            }
            setLinkForURL(u,t);
        }
        return t.equals(ArisIdConfig.NOWHERE) ? null : t;
    }

    /**
     * Run a dialog and return the URL for the defined Resource.
     * @return the URL or null if it was cancelled.
     */
    private static URL makeAndRunFilePickDialog() {
        LinkSetDialog d = new LinkSetDialog(LinkSetDialog.CARMLFILE);
        return d.runDialog();
    }
}
