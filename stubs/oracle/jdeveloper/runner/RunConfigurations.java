/* Stand-in for the host IDE's oracle.jdeveloper.runner.RunConfigurations: a project's run configurations, kept in its properties by name. */
package oracle.jdeveloper.runner;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;

public final class RunConfigurations {
  private static final String KEY = "oracle.jdeveloper.runner.RunConfigurations";
  private static final String ACTIVE = "active";
  private static final String ALL = "configurations";

  private RunConfigurations() {
  }

  private static HashStructure hash(Project project) {
    return project.getProperties().getOrCreateHashStructure(KEY);
  }

  /** Stores the configuration under its name (replacing one of the same name). */
  public static void addRunConfiguration(Project project, RunConfiguration rc) {
    HashStructure h = hash(project).getOrCreateHashStructure(ALL).getOrCreateHashStructure(rc.getName());
    h.putString("javaOptions", rc.getJavaOptions());
  }

  public static void setActiveRunConfiguration(Project project, RunConfiguration rc) {
    hash(project).putString(ACTIVE, rc.getName());
  }

  /** The project's configurations, in the order added. */
  public static List<RunConfiguration> getRunConfigurations(Project project) {
    HashStructure all = hash(project).getOrCreateHashStructure(ALL);
    List<RunConfiguration> list = new ArrayList<>();
    for (String name : all.getKeys()) {
      RunConfiguration rc = new RunConfiguration();
      rc.setName(name);
      rc.setJavaOptions(all.getOrCreateHashStructure(name).getString("javaOptions"));
      list.add(rc);
    }
    return list;
  }

  /** The active configuration, or null when none is set. */
  public static RunConfiguration getActiveRunConfiguration(Project project) {
    String name = hash(project).getString(ACTIVE);
    for (RunConfiguration rc : getRunConfigurations(project)) {
      if (rc.getName().equals(name)) {
        return rc;
      }
    }
    return null;
  }
}
