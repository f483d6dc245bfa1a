/* Stand-in for the host IDE's oracle.ide.util.Namespace: a name to value map shared by wizard pages. */
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

public class Namespace {
  private final Map<String, Object> values = new HashMap<>();

  public synchronized void put(String name, Object value) {
    values.put(name, value);
  }

  public synchronized Object get(String name) {
    return values.get(name);
  }
}
