/* Stand-in for the host IDE's oracle.ide.net.DefaultURLFilter: a file chooser filter by extension. */
package oracle.ide.net;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

public class DefaultURLFilter extends FileFilter {
  private final String description;
  private final String extension;

  /** extension with its dot, e.g. ".xml". */
  public DefaultURLFilter(String description, String extension) {
    this.description = description;
    this.extension = extension.toLowerCase(Locale.ROOT);
  }

  public boolean accept(File f) {
    return f.isDirectory() || f.getName().toLowerCase(Locale.ROOT).endsWith(extension);
  }

  public String getDescription() {
    return description;
  }
}
