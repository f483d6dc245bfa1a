/* Stand-in for the host IDE's oracle.ide.util.SwingWorker: construct() on a new thread, then finished() on the event thread. */
package oracle.ide.util;

import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

public abstract class SwingWorker {
  private final CountDownLatch done = new CountDownLatch(1);
  private volatile Object value;

  public SwingWorker() {
  }

  /** The work, run on the worker thread; its result is what get() returns. */
  public abstract Object construct();

  /** Runs on the event thread after construct(); does nothing by default. */
  public void finished() {
  }

  /** Starts the worker thread and returns at once. */
  public void start() {
    Thread t = new Thread(() -> {
      try {
        value = construct();
      } finally {
        done.countDown();
        SwingUtilities.invokeLater(this::finished);
      }
    }, getClass().getName());
    t.start();
  }

  /** The result of construct(), waiting for it if needed (null if interrupted). */
  public Object get() {
    try {
      done.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return value;
  }
}
