/* Stand-in for the host IDE's oracle.ide.util.MenuSpec: how an editor is named in a menu. */
package oracle.ide.util;

public class MenuSpec {
  private final String label;

  /** The callers pass null for the last two (unknown here), so they are not kept. Only one 3-argument constructor, so nulls stay unambiguous. */
  public MenuSpec(String label, Object a, Object b) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
