/* Stand-in for the host IDE's oracle.jdeveloper.model.JProjectLibraries: the libraries a project uses, kept in its properties. */
package oracle.jdeveloper.model;

import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;

public class JProjectLibraries {
  private static final String KEY = "oracle.jdeveloper.model.JProjectLibraries";

  private final HashStructure libraries;

  private JProjectLibraries(HashStructure libraries) {
    this.libraries = libraries;
  }

  public static JProjectLibraries getInstance(Project project) {
    return new JProjectLibraries(project.getProperties().getOrCreateHashStructure(KEY));
  }

  public void addLibrary(String name) {
    libraries.putString(name, name);
  }

  /** The library names, in the order added. */
  public String[] getLibraries() {
    return libraries.getKeys().toArray(new String[0]);
  }
}
