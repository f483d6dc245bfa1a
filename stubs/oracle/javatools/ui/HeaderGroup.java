/* Stand-in for the host IDE's oracle.javatools.ui.HeaderGroup: links a Header to the components of its section. */
package oracle.javatools.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** Only remembers the section's components; it never adds them to a container. */
public class HeaderGroup {
  private final Header header;
  private final List<Component> components = new ArrayList<Component>();

  public HeaderGroup(Header header) {
    this.header = header;
  }

  public void add(Component c) {
    components.add(c);
  }
}
