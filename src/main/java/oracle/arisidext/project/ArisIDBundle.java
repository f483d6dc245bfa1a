/*
 * Supplies the extension's fixed strings as a list resource bundle. getContents returns the
 * key/value table, and the static helpers load the bundle once by its class name, cache it, and
 * look values up by key, optionally filling MessageFormat placeholders. The public constants are
 * the keys, each spelled the same as its string, so callers pass ArisIDBundle.X to get rather than
 * a literal.
 */
package oracle.arisidext.project;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ArisIDBundle extends ListResourceBundle {

  /**
   * Cached bundle; it stays null until the first getBundle call loads it, and later calls reuse
   * it.
   */
  private static ResourceBundle instance;
  
    public static final ResourceBundle getBundle() {
        if ( instance == null )
            instance = ResourceBundle.getBundle("oracle.arisidext.project.ArisIDBundle");
        return instance;
    }

    /**
     * ResourceBundle.getString throws MissingResourceException for a key that is absent from
     * contents.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }

    public static String res(String key) {
        return get(key);
    }
    
    /**
     * Example: a value "File {0}" with the argument "a.xml" gives "File a.xml"; none of the
     * current values hold placeholders, so they come back unchanged.
     */
    public static String format(String key, Object... arguments) {
        return MessageFormat.format(get(key), arguments);
    }
    
    public Object[][] getContents() {
        return contents;
    }

    final static Object[][] contents = {
      { "EXTENSION_ID", "oracle.arisid" },
      { "PATH_TO_CARML_TEMPLATES", "/carmltmplt" },
      { "PATH_TO_OVDHOME", "/ovdhomeconf" },
      { "OVDHOME_TOPLEVEL", "ovdhome" },
      { "OVDHOME_CONF_DIR", "conf" },
      { "CARML_DIR", "carml" },
      { "TECHNOLOGY_KEY", "IGF/CARML" },
      { "LIBRARY_NAME", "Oracle IGF Library" }
    };

    public static final String EXTENSION_ID = "EXTENSION_ID";
    public static final String PATH_TO_CARML_TEMPLATES = "PATH_TO_CARML_TEMPLATES";
    public static final String PATH_TO_OVDHOME = "PATH_TO_OVDHOME";
    public static final String OVDHOME_TOPLEVEL = "OVDHOME_TOPLEVEL";
    public static final String OVDHOME_CONF_DIR = "OVDHOME_CONF_DIR";
    public static final String CARML_DIR = "CARML_DIR";
    public static final String TECHNOLOGY_KEY = "TECHNOLOGY_KEY";
    public static final String LIBRARY_NAME = "LIBRARY_NAME"; 
}
