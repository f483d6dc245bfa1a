/* Stand-in for the host IDE's oracle.ide.net.URLFileSystem: URL helpers. */
package oracle.ide.net;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public final class URLFileSystem {
  private URLFileSystem() {
  }

  /** The local path of a file URL, e.g. "/p/src/a.xml" for file:/p/src/a.xml. */
  public static String getPlatformPathName(URL url) {
    try {
      return new File(url.toURI()).getPath();
    } catch (URISyntaxException | IllegalArgumentException e) {
      return new File(url.getPath()).getPath();
    }
  }
}
