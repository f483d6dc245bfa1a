/* Stand-in for the host IDE's technology scope (returned by TechnologyScopeConfiguration.getTechnologyScope()): the technologies a project uses. */
package oracle.ide.model;

import java.util.List;

import oracle.javatools.data.HashStructure;

public class TechnologyScope {
  private final HashStructure keys;

  TechnologyScope(HashStructure keys) {
    this.keys = keys;
  }

  public String[] getTechnologyKeys() {
    List<String> k = keys.getKeys();
    return k.toArray(new String[0]);
  }

  /** New-project wizard: replaces the project's technology keys (e.g. "IGF/CARML"). */
  public void setTechnologyKeys(String... technologyKeys) {
    for (String k : keys.getKeys()) {
      keys.remove(k);
    }
    for (String k : technologyKeys) {
      keys.putString(k, k);
    }
  }
}
