/* Stand-in for the host IDE's oracle.ide.net.URLPath: an ordered list of URLs (e.g. a source path). */
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class URLPath {
  private final List<URL> entries;

  public URLPath(List<URL> entries) {
    this.entries = new ArrayList<>(entries);
  }

  /** The first entry, or null when the path is empty. */
  public URL getFirstEntry() {
    return entries.isEmpty() ? null : entries.get(0);
  }
}
