/* Stand-in for the host IDE's oracle.ide.Addin: the host creates each addin and calls initialize() once at start. */
package oracle.ide;

public interface Addin {
  void initialize();
}
