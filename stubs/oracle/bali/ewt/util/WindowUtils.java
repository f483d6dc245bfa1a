/* Stand-in for the host IDE's oracle.bali.ewt.util.WindowUtils: finding windows. */
package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.SwingUtilities;

public final class WindowUtils {
  private WindowUtils() {
  }

  /** The component itself if it is a Frame, else its nearest Frame ancestor or owner; may be null. */
  public static Frame parentFrame(Component c) {
    if (c instanceof Frame) {
      return (Frame) c;
    }
    return c == null ? null : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, c);
  }

  /** The active window of this application, or null. */
  public static Window getActiveWindow() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }
}
