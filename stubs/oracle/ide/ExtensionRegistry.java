/* Stand-in for the host IDE's oracle.ide.ExtensionRegistry: finds extensions and their install folder. */
package oracle.ide;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.ide.extension.Extension;

public final class ExtensionRegistry {
  private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

  private final Map<String, Extension> extensions = new HashMap<>();

  private ExtensionRegistry() {
  }

  public static ExtensionRegistry getExtensionRegistry() {
    return INSTANCE;
  }

  /** The extension with this id; one is made the first time an id is asked for. */
  public synchronized Extension findExtensionEvenIfNotLoaded(String id) {
    return extensions.computeIfAbsent(id, k -> new Extension());
  }

  /**
   * The folder named by the system property ide.extension.dir (default "extension" in the
   * working folder), absolute. There is a single installed extension, so every one shares it.
   */
  public File getInstallDirectory(Extension ext) {
    return new File(System.getProperty("ide.extension.dir", "extension")).getAbsoluteFile();
  }
}
