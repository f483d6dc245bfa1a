/*
 * Supplies the CARML new-file dialog with its labels, icon and title. `_buildModel` creates a
 * `CarmlFileBuilderModel` for the given context, and `buildPanel` supplies a `CarmlFilePanel`; the
 * panel reads and writes that model as its wizard state.
 */
package oracle.arisidext.project.carmlbuilder;

import javax.swing.Icon;

import oracle.arisidext.common.ArisIdIcons;
import oracle.ide.Context;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.file.FileBuilder;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

public class CarmlFileBuilder extends FileBuilder {


    protected String getHelpID() {

        return ("");

    }

    public String getShortLabel() {
        return "Client Attributes Requirements (CARML) File";
    }

    public String getLongLabel() {
        return "Opens the Create CARML File dialog which allows you to create a new Client Attribute Requirements file.";
    }

    public Icon getIcon() {
        return ArisIdIcons.getIcon("carmlfile.png");
    }

    protected AbstractBuilderModel _buildModel(Context context) {

        return (new CarmlFileBuilderModel(context));
    }
    
    /**
     * The state argument is not used here; the new panel gets its field values from the state
     * passed to its `initializeFromState`.
     */
    protected BaliWizardPanel buildPanel(Context context,
                                               BaliWizardState state) {
        return (new CarmlFilePanel());
    }

    protected String getDialogTitle() {
        return ("Create CARML File");

    }
}
