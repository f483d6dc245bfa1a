/* Stand-in for the host IDE's oracle.jdeveloper.model.PathsConfiguration: a project's paths, read from its properties. */
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.data.HashStructure;

public class PathsConfiguration {
  private final HashStructure paths;

  private PathsConfiguration(HashStructure paths) {
    this.paths = paths;
  }

  public static PathsConfiguration getInstance(Project project) {
    return new PathsConfiguration(project.getProperties().getOrCreateHashStructure(Project.PATHS_KEY));
  }

  /** The source folders as directory URLs (ending in '/'), first entry first. */
  public URLPath getSourcePath() {
    HashStructure h = paths.getOrCreateHashStructure(Project.SOURCE_PATH_KEY);
    List<URL> entries = new ArrayList<>();
    for (String key : h.getKeys()) {
      URL u = h.getURL(key);
      if (u != null) {
        entries.add(u);
      }
    }
    return new URLPath(entries);
  }
}
