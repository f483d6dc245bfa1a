/*
 * Wraps the project's properties in a nested hash structure under DATAKEY. It holds the OVD conf
 * and CARML directory URLs, a table of package names per file and a two-way table of
 * CARML-to-relation links. Each getInstance call builds a fresh adapter over the same stored
 * structure, so writes through one instance are seen by the next. Entries in both tables are keyed
 * by the decimal string of a URL's hash code.
 */
package oracle.arisidext.project.properties;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * All the stuff that matters about a given instance
 *
 */
public class ArisIdConfig extends HashStructureAdapter {
    public static final String DATAKEY =
        "oracle.arisidext.project.ArisIdConfig";

    private static final String LINKSNAME = "links";

    private static final String PACKAGES = "packs";

    /**
     * Marker URL meaning a link was deliberately cleared, so that callers can tell it apart from a
     * link that was never set.
     */
    public static final URL NOWHERE = (new URLExtension()).url;

    private static final String OVD_CONF_DIRECTORY = "ovdconfdirectory";

    private static final String CARML_DIRECTORY = "carmlhomedir";

    /**
     * getOrCreateHashStructure makes the sub-structure on first use, so a new project starts with
     * an empty configuration.
     */
    public ArisIdConfig(HashStructure s) {
        super(s.getOrCreateHashStructure(DATAKEY));
    }

    /**
     * Example: a URL whose hashCode is -42 is stored under the key "-42".
     */
    private static String id(URL u) {
        return "" + u.hashCode();
    }

    public static ArisIdConfig getInstance(Project project) {
        return new ArisIdConfig(project.getProperties());
    }


    public URL getOVDConfDirectory() {
        return getCheckedDirectory(OVD_CONF_DIRECTORY);
    }

    public void setOVDConfDirectory(URL dir) {
        setDirectory(OVD_CONF_DIRECTORY, dir);
    }

    public URL getCarmlDirectory() {
        return getCheckedDirectory(CARML_DIRECTORY);
    }

    public void setCarmlDirectory(URL url) {
        setDirectory(CARML_DIRECTORY, url);
    }

    /**
     * A directory counts as valid only if its URL can be opened. A failed open deletes the stored
     * entry, so this getter can change the project's properties.
     */
    private URL getCheckedDirectory(String s) {
        URL u = getHashStructure().getURL(s);
        if (u != null) {
            try {
                InputStream is = u.openStream();
                is.close();
            } catch (IOException e) {
                getHashStructure().remove(s);
                u = null;
            }
        }
        return u;
    }

    private void setDirectory(String s, URL dir) {
        getHashStructure().putURL(s, dir);
    }

    public String getPackageNameForURL(URL carml) {
        HashStructure s =
            getHashStructure().getOrCreateHashStructure(PACKAGES);
        return s.getString(id(carml));
    }

    public void setPackageNameForURL(URL carml, String pack) {
        HashStructure s =
            getHashStructure().getOrCreateHashStructure(PACKAGES);
        s.putString(id(carml), pack);

    }

    public String unsetPackageNameForURL(URL carml) {
        HashStructure s =
            getHashStructure().getOrCreateHashStructure(PACKAGES);
        String old = s.getString(id(carml));
        s.remove(id(carml));
        return old;
    }


    public URL getRelationLinkForURL(URL car) {
        HashStructure s =
            getHashStructure().getOrCreateHashStructure(LINKSNAME);
        return s.getURL(id(car));
    }


    /**
     * Keeps links symmetric. Any earlier partner of car or cdr is unlinked on both sides first.
     * Then car maps to cdr and, unless cdr is NOWHERE, cdr maps back to car. Example: with A and B
     * linked, linking A to C removes the entries for A and B, then stores C to A and A to C.
     */
    public void setRelationLinkForURL(URL car, URL cdr) {
        HashStructure s =
            getHashStructure().getOrCreateHashStructure(LINKSNAME);
        URL carMatch = getRelationLinkForURL(car);
        if (carMatch != null) {
            s.remove(id(car));
            s.remove(id(carMatch));
        }
        URL cdrMatch = getRelationLinkForURL(cdr);
        if (cdrMatch != null) {
            s.remove(id(cdr));
            s.remove(id(cdrMatch));
        }
        if (!cdr.equals(NOWHERE)) {
            s.putURL(id(cdr), car);
        }
        s.putURL(id(car), cdr);
    }

    /**
     * Builds the NOWHERE url, catching the MalformedURLException.
     */
    private static class URLExtension {
        URL url;

        URLExtension() {
            try {
                url = new URL("file:///dev/null");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }
}
