/* Stand-in for the host IDE's oracle.bali.xml.model.task.StandardTransactionTask: a unit of work on a model, run as one transaction. */
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;

public abstract class StandardTransactionTask {
  private final String name;

  /** name is the undo label (there is no undo here; it is kept only). */
  protected StandardTransactionTask(String name) {
    this.name = name;
  }

  /**
   * Runs performTask(model) inside a transaction of its base model; when the outermost transaction
   * ends, the listeners of every view hear modelChanged if the DOM changed.
   */
  public void run(AbstractModel model) {
    XmlModel base = model.getBaseModel();
    // One transaction at a time per file: workers (entity and interaction deletes) edit off the
    // event thread.
    synchronized (base) {
      base.beginTransaction();
      try {
        performTask(model);
      } finally {
        base.endTransaction();
      }
    }
  }

  protected abstract void performTask(AbstractModel model);

  public String toString() {
    return name == null ? "" : name;
  }
}
