/* Stand-in for the host IDE's oracle.ide.model.UpdateMessage: what changed on a Subject. */
package oracle.ide.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UpdateMessage {
  public static final int CHILD_ADDED = 1;
  public static final int OBJECT_CLOSED = 2;

  private final int id;
  private final List<Object> added;

  /** Host side: a message with its id and, for CHILD_ADDED, the added children. */
  public UpdateMessage(int id, Object... added) {
    this.id = id;
    this.added = Collections.unmodifiableList(Arrays.asList(added));
  }

  public int getMessageID() {
    return id;
  }

  public List<Object> getAddObjects() {
    return added;
  }
}
