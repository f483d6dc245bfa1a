/* Stand-in for the host IDE's oracle.javatools.ui.HeaderGroup: links a Header to the components of its section. */
package oracle.javatools.ui;

import java.awt.Component;

/** Keeps nothing: a Header here does not fold its section, so nothing acts on the grouping. It never adds the components to a container. */
public class HeaderGroup {
  public HeaderGroup(Header header) {
  }

  public void add(Component c) {
  }
}
