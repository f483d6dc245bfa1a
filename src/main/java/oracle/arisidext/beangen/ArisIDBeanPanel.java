/*
 * Builds and runs the modal dialog that gathers options for generating ArisID beans from the
 * current context's CARML file: a package name, an ADF template switch and an optional relation
 * file. runDialog fills the fields from the settings last used for the same file, which are kept
 * in a static map keyed by file URL, or from project defaults, and then shows the dialog. A
 * vetoable listener vetoes each closing event. When the package is valid, it first starts an
 * ArisIDBeanWorker. The worker's completion callback removes the listener and closes the dialog,
 * and the chosen settings are stored back in the map.
 */
package oracle.arisidext.beangen;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.arisidext.carmleditor.CarmlEditorBundle;
import oracle.arisidext.common.ArisIdIcons;
import oracle.arisidext.project.properties.ArisIdConfig;
import oracle.arisidext.project.properties.CarmlRelLinker;
import oracle.bali.ewt.dialog.DialogHeader;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLTextField;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.progress.IndeterminateProgressMonitor;
import oracle.javatools.ui.layout.FieldLayoutBuilder;
import oracle.jdeveloper.controls.classpick.ClassPickerFactory;

public class ArisIDBeanPanel extends JPanel {
    private static final int TEXT_WIDTH = 150;
    /**
     * Package picker field; its text must pass IdeUtil.isPackageIdentifier before generation
     * starts.
     */
    JTextField packagePicker;
    /**
     * Kept in a field so the worker's completion callback can detach it; while it is attached
     * every close attempt is vetoed.
     */
    VetoableChangeListener dialogListener;
    Context c;
    URLTextField fileLink;
    URL carmlFile;
    private JCheckBox relCheckbox;
    private JCheckBox adfCheckbox;
    /**
     * Static, so settings outlive each panel instance; entries are keyed by CARML file URL and are
     * only added or replaced, never removed.
     */
    private static Map<URL, ArisIDBeanPanelProp> panelProps =
        new HashMap<URL, ArisIDBeanPanelProp>();

    public ArisIDBeanPanel(Context c) {
        super();
        this.c = c;
        packagePicker = new JTextField();
        // Only the width is fixed; the height is taken from the field's own preferred height.
        Dimension d = new Dimension(TEXT_WIDTH,
                                    (int)packagePicker.getPreferredSize().getHeight());
        packagePicker.setPreferredSize(d);
        ClassPickerFactory.attach(packagePicker, c, ClassPickerFactory.PACKAGE);
        relCheckbox = new JCheckBox();
        // The relation file field is enabled only while Use Relations is checked; populateDefaults
        // and populateValues set the same pairing when filling the form.
        relCheckbox.addActionListener(new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    fileLink.setEnabled(relCheckbox.isSelected());
                }
                
            });
        adfCheckbox = new JCheckBox();
        fileLink = new URLTextField();
        fileLink.setDirectoryOnly(false);
        fileLink.setFilter(new DefaultURLFilter("XML Files", ".xml"));
        // The context element's URL identifies the CARML file and keys panelProps; without a
        // Node there is no file and runDialog opens nothing.
        carmlFile = c.getElement() instanceof Node ? ((Node)c.getElement()).getURL() : null;
        JButton browse = new JButton();
        // The URL field itself handles the browse button's action.
        browse.addActionListener(fileLink);

        FieldLayoutBuilder b = new FieldLayoutBuilder(this);
        b.setAlignLabelsLeft(true);
        b.add(b.field().label().withText("&Package: ").component(packagePicker));
        b.add(b.field().label().withText("Use &ADF Template: ").component(adfCheckbox));
        b.add(b.field().label().withText("&Use Relations: ").component(relCheckbox));
        b.add(b.field().label().withText("&Relation File: ").component(fileLink).
                                button(browse).
                                withText("&Browse..."));
        HelpUtils.setHelpID(this, "f1_igfgenerateaibeans_html");
    }

    /**
     * Throws on a null context and returns false without showing anything when the context has no
     * CARML file; otherwise it returns the dialog's own result.
     */
    public boolean runDialog() {
        if (c == null) {
            throw new NullPointerException("c is null");
        }
        if (carmlFile == null) {
            return false;
        }
        if (panelProps.get(carmlFile) != null) {
            populateValues(panelProps.get(carmlFile));
        } else {
            populateDefaults(c);
        }
        JEWTDialog dialog =
            JEWTDialog.createDialog(Ide.getMainWindow(), "Generate ArisID Beans",
                                    7);
        dialog.setContent(this);
        DialogHeader dh = new DialogHeader("", ArisIdIcons.getImage("arisidbean_wizard.png"));
        dialog.setDialogHeader(dh);
        // A new listener is created on each run and stored so the callback in generateBeans can
        // remove this exact instance.
        dialogListener = createDialogListener(c, dialog);
        dialog.addVetoableChangeListener(dialogListener);
        return dialog.runDialog();

    }

    private VetoableChangeListener createDialogListener(final Context context,
                                                        final JEWTDialog dialog) {
        return new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {

                // The veto is thrown even after generation starts, so the dialog stays open until
                // the worker's callback closes it; after a failed validation it stays open for
                // correction.
                if (JEWTDialog.isDialogClosingEvent(evt)) {
                    if (doValidation())
                    {  
                      generateBeans(context, dialog); 
                    }
                      throw new PropertyVetoException("", evt);
                }
            }
        };
    }

    private boolean doValidation() {
        String packageName = packagePicker.getText();
        if (!IdeUtil.isPackageIdentifier(packageName)) {
            JOptionPane.showMessageDialog(null, "\"" + packageName + "\" " +
                    CarmlEditorBundle.get("Invalid_PackageName"),
                    CarmlEditorBundle.get("Validation_Error_Header"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    private void generateBeans(Context context, final JEWTDialog dialog) {
        IndeterminateProgressMonitor monitor =
            new IndeterminateProgressMonitor(this,
                                             "Create Properties File Progress");
        String pack = packagePicker.getText();
        URL relFile = fileLink.getURL();
        // The link and package are recorded for the CARML file before the checkbox is read, so a
        // typed relation file is remembered even when relations are off.
        CarmlRelLinker.setLinkForURL(carmlFile, relFile);
        ArisIdConfig.getInstance(c.getProject()).setPackageNameForURL(carmlFile,
                                                                      pack);
        // The relation file reaches the worker only when Use Relations is checked.
        if (!relCheckbox.isSelected()) {
            relFile = null;
        }
        String objMgrTemplate = null;
        String objTemplate = null;
        String carmlMappingTemplate = null;
        // Without the ADF option both template paths stay null.
        if (adfCheckbox.isSelected()) {
            objMgrTemplate = "template/ADFObjectManager.vm";
            objTemplate = "template/ADFObject.vm";
        }
        final ArisIDBeanWorker w =
            new ArisIDBeanWorker(monitor, context, pack, carmlFile, relFile, objMgrTemplate,
                                 objTemplate, carmlMappingTemplate);
        Runnable uiTasksWhenDone =
            new Runnable() {
            public void run() {
                // The listener is removed before closeDialog; otherwise this close would be vetoed
                // like the others. The error message is shown only after the dialog has closed.
                dialog.removeVetoableChangeListener(dialogListener);
                dialogListener = null;
                dialog.closeDialog(false);
                if (w.get() instanceof Exception)
                {
                    JOptionPane.showMessageDialog(null, "Error during bean generation", "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        w.setTasksWhenDone(uiTasksWhenDone);
        w.start();
        // Saved right after the worker starts, with relFile already null when relations are off,
        // so the next run restores an empty relation field.
        panelProps.put(carmlFile, new ArisIDBeanPanelProp(pack,
                                                          adfCheckbox.isSelected(),
                                                          relCheckbox.isSelected(),
                                                          relFile));

    }

    private void populateDefaults(Context context) {
        // A relation file already linked to this CARML file in the project preselects Use
        // Relations and fills the field.
        URL other = CarmlRelLinker.checkLink(context.getProject(), carmlFile);
        if (other != null) {
            fileLink.setURL(other);
            fileLink.setEnabled(true);
            relCheckbox.setSelected(true);
        } else {
            fileLink.setEnabled(false);
            relCheckbox.setSelected(false);
        }
        adfCheckbox.setSelected(false);
        // The default package comes from the active project's "defaultPackage" property, not from
        // the context's project, and falls back to "test.demo".
        String defaultPkg =
            Ide.getActiveProject().getProperties().getString("defaultPackage");
        if (defaultPkg == null) {
            defaultPkg = "test.demo";
        }
        packagePicker.setText(defaultPkg);
    }

    /**
     * Restores the settings saved by generateBeans for this CARML file, including the enabled
     * state of the relation field.
     */
    private void populateValues(ArisIDBeanPanelProp prop) {
        packagePicker.setText(prop.getPackageName());
        adfCheckbox.setSelected(prop.getAdfCheckboxSelected());
        relCheckbox.setSelected(prop.getRelCheckboxSelected());
        fileLink.setURL(prop.getRelFile());
        if (prop.getRelCheckboxSelected()) {
            fileLink.setEnabled(true);
        } else {
            fileLink.setEnabled(false);
        }
    }

    /**
     * Immutable snapshot of the dialog settings used for one CARML file.
     */
    private static class ArisIDBeanPanelProp {
        private String packageName;
        private boolean adfCheckboxSelected;
        private boolean relCheckboxSelected;
        private URL relFile;

        public ArisIDBeanPanelProp(String packageName,
                                   boolean adfCheckboxSelected,
                                   boolean relCheckboxSelected, URL relFile) {
            super();
            this.packageName = packageName;
            this.adfCheckboxSelected = adfCheckboxSelected;
            this.relCheckboxSelected = relCheckboxSelected;
            this.relFile = relFile;
        }

        public String getPackageName() {
            return packageName;
        }

        public boolean getAdfCheckboxSelected() {
            return adfCheckboxSelected;
        }

        public boolean getRelCheckboxSelected() {
            return relCheckboxSelected;
        }

        public URL getRelFile() {
            return relFile;
        }
    }
}
