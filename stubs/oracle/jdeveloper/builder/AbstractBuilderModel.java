/* Stand-in for the host IDE's oracle.jdeveloper.builder.AbstractBuilderModel: the state of a builder wizard. */
package oracle.jdeveloper.builder;

import oracle.ide.Context;
import oracle.jdeveloper.wizard.common.BaliWizardState;

public abstract class AbstractBuilderModel implements BaliWizardState {
  /** The context the builder was started in is not kept: nothing here asks for it. */
  protected AbstractBuilderModel(Context context) {
  }
}
