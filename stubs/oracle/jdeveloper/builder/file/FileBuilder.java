/* Stand-in for the host IDE's oracle.jdeveloper.builder.file.FileBuilder: a gallery wizard that makes one new file through a model and a page. */
package oracle.jdeveloper.builder.file;

import java.awt.Component;
import java.beans.PropertyVetoException;
import java.io.IOException;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.wizard.Wizard;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

public abstract class FileBuilder extends Wizard {
  /** OK, Cancel and Help. */
  private static final int BUTTONS = 7;

  protected String getHelpID() {
    return null;
  }

  public String getLongLabel() {
    return getShortLabel();
  }

  /** A new model for each run; it must be a FileBuilderModel. */
  protected abstract AbstractBuilderModel _buildModel(Context context);

  /** The page; it must be a Component. */
  protected abstract BaliWizardPanel buildPanel(Context context, BaliWizardState state);

  protected String getDialogTitle() {
    return getShortLabel();
  }

  /**
   * Shows the page in a dialog; OK is refused while the page does not validate. On OK the
   * model makes the file and adds it to the active project (FileBuilderModel.commit).
   */
  public boolean invoke(Context context) {
    AbstractBuilderModel model = _buildModel(context);
    BaliWizardPanel panel = buildPanel(context, model);
    panel.initializeFromState(model);
    String helpId = getHelpID();
    if (helpId != null && !helpId.isEmpty()) {
      HelpUtils.setHelpID((Component) panel, helpId);
    }
    JEWTDialog dialog = new JEWTDialog(Ide.getMainWindow(), getDialogTitle(), BUTTONS);
    dialog.setContent((Component) panel);
    dialog.addVetoableChangeListener(evt -> {
      if (JEWTDialog.isDialogClosingEvent(evt) && !panel.validateAndWriteToState(model)) {
        throw new PropertyVetoException("Not valid", evt);
      }
    });
    if (!dialog.runDialog()) {
      return false;
    }
    try {
      return ((FileBuilderModel) model).commit() != null;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }
}
