package oracle.arisidext.common.models;

/**
 * Provides a way for a controller class to generally notify others that
 * listen to sweeping changes.
 */
public interface ControllerListener {
  /**
   * Called after every full reload of the parser's representation, once the reload is complete.
   * Listeners should re-read all data rather than apply a delta.
   */
  public void notifySweepingChange();
}
