/* Stand-in for the host IDE's oracle.bali.xml.model.task.FixedNameTransactionTask: a transaction task with a fixed undo label. */
package oracle.bali.xml.model.task;

public abstract class FixedNameTransactionTask extends StandardTransactionTask {
  public FixedNameTransactionTask(String name) {
    super(name);
  }
}
