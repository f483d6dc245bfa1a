/* Stand-in for the host IDE's oracle.ide.model.TechnologyScopeConfiguration: a project's technology scope, kept in its properties. */
package oracle.ide.model;

import oracle.javatools.data.HashStructure;

public class TechnologyScopeConfiguration {
  private static final String KEY = "oracle.ide.model.TechnologyScopeConfiguration";

  private final HashStructure hash;

  private TechnologyScopeConfiguration(HashStructure hash) {
    this.hash = hash;
  }

  public static TechnologyScopeConfiguration getInstance(Project project) {
    return new TechnologyScopeConfiguration(project.getProperties().getOrCreateHashStructure(KEY));
  }

  public TechnologyScope getTechnologyScope() {
    return new TechnologyScope(hash.getOrCreateHashStructure("technologyKeys"));
  }
}
