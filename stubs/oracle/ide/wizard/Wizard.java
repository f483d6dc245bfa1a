/* Stand-in for the host IDE's oracle.ide.wizard.Wizard: a gallery entry the host runs with the current context. */
package oracle.ide.wizard;

import javax.swing.Icon;

import oracle.ide.Context;

public abstract class Wizard {
  public Wizard() {
  }

  /** Runs the wizard; true when it finished (OK). */
  public abstract boolean invoke(Context context);

  public Icon getIcon() {
    return null;
  }

  public String getShortLabel() {
    return getClass().getSimpleName();
  }

  public boolean isAvailable(Context context) {
    return true;
  }
}
