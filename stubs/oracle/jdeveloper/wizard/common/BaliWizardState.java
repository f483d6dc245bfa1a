/* Stand-in for the host IDE's oracle.jdeveloper.wizard.common.BaliWizardState: the data a wizard page reads and writes. */
package oracle.jdeveloper.wizard.common;

public interface BaliWizardState {
}
