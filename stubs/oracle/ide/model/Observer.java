/* Stand-in for the host IDE's oracle.ide.model.Observer: told about changes to a Subject. */
package oracle.ide.model;

public interface Observer {
  void update(Object observed, UpdateMessage message);
}
