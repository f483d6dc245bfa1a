/* Stand-in for the host IDE's oracle.bali.ewt.help.HelpUtils: remembers a help topic id on a component. */
package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

public final class HelpUtils {
  private static final String HELP_ID = "oracle.bali.ewt.help.HelpID";

  private HelpUtils() {
  }

  /** Stored as a client property; the callers only pass JComponents. */
  public static void setHelpID(Component c, String helpID) {
    if (c instanceof JComponent) {
      ((JComponent) c).putClientProperty(HELP_ID, helpID);
    }
  }

  /** Host side (JEWTDialog's Help button): the id set on the component, or null. */
  public static String getHelpID(Component c) {
    return c instanceof JComponent ? (String) ((JComponent) c).getClientProperty(HELP_ID) : null;
  }
}
