/* Stand-in for the host IDE's oracle.jdeveloper.template.wizard.WizardTraversable: a new-project page that has work to do once the project exists. */
package oracle.jdeveloper.template.wizard;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.panels.TraversableContext;

public interface WizardTraversable {
  /** True when commitWizardChanges must be called at Finish. */
  boolean mustCommitWizardChanges(TraversableContext context);

  /** Called at Finish, after the project has been made and added to the workspace. */
  void commitWizardChanges(Project project, Workspace workspace, TraversableContext context);
}
