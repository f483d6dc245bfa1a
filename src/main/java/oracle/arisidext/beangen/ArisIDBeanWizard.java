/*
 * Wizard that is available in every context and, when invoked, runs the ArisID bean dialog for
 * that context, returning false when the context has no CARML file.
 */
package oracle.arisidext.beangen;

import javax.swing.Icon;

import oracle.arisidext.common.ArisIdIcons;
import oracle.ide.Context;
import oracle.ide.wizard.Wizard;

public final class ArisIDBeanWizard extends Wizard {

    public ArisIDBeanWizard() {
        super();
    }

    public Icon getIcon() {
        return ArisIdIcons.getIcon("arisidbean_wizard.png");
    }

    public String getShortLabel() {
        return "IDBean";
    }

    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public boolean invoke(Context context) {
        return new ArisIDBeanPanel(context).runDialog();
    }
}
