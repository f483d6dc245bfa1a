/* Stand-in for the host IDE's oracle.ide.model.Element: anything that can be selected in a context. */
package oracle.ide.model;

public interface Element {
}
