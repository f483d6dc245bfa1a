/* Stand-in for the host IDE's oracle.bali.xml.model.task.NoNameTransactionTask: a transaction task without an undo label. */
package oracle.bali.xml.model.task;

public abstract class NoNameTransactionTask extends StandardTransactionTask {
  public NoNameTransactionTask() {
    super(null);
  }
}
