/* Stand-in for the host IDE's oracle.jdeveloper.wizard.common.BaliWizardPanel: a wizard page (itself the component shown). */
package oracle.jdeveloper.wizard.common;

public interface BaliWizardPanel {
  /** Called before the page shows. */
  void initializeFromState(BaliWizardState state);

  /** Called on OK; false keeps the page open. */
  boolean validateAndWriteToState(BaliWizardState state);
}
