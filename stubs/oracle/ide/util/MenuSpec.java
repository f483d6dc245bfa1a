/* Stand-in for the host IDE's oracle.ide.util.MenuSpec: how an editor is named in a menu. */
package oracle.ide.util;

public class MenuSpec {
  /** Nothing here shows editor menus, so no argument is kept (the callers pass null for the last two). Only one 3-argument constructor, so nulls stay unambiguous. */
  public MenuSpec(String label, Object a, Object b) {
  }
}
