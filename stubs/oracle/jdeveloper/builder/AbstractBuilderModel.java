/* Stand-in for the host IDE's oracle.jdeveloper.builder.AbstractBuilderModel: the state of a builder wizard. */
package oracle.jdeveloper.builder;

import oracle.ide.Context;
import oracle.jdeveloper.wizard.common.BaliWizardState;

public abstract class AbstractBuilderModel implements BaliWizardState {
  private final Context context;

  protected AbstractBuilderModel(Context context) {
    this.context = context;
  }

  /** The context the builder was started in. */
  public Context getContext() {
    return context;
  }
}
