/*
 * Builds an IDE dialog with one URL field and a browse button, filtered to .xml files, for
 * choosing a file of the given kind. runDialog returns the field's URL when the dialog is
 * confirmed and the constructor's default otherwise, so cancelling keeps whatever link was shown.
 */
package oracle.arisidext.project.properties;

import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.bali.ewt.dialog.DialogHeader;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLTextField;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

public class LinkSetDialog {
    JEWTDialog dialog;
    URLTextField fileLink;
    String typeToLinkTo;
    public static final String CARMLFILE = "CARML File";
    public static final String RELFILE = "Relations File";
    private URL defValue;

    public LinkSetDialog(String typeToLinkTo) {
        this(null,typeToLinkTo);
    }

    public LinkSetDialog(URL defValue, String typeToLinkTo) {
        this.typeToLinkTo = typeToLinkTo;
        this.defValue = defValue;
        layoutDialog();
    }


    private void layoutDialog() {
        JPanel p = new JPanel();
        fileLink = new URLTextField();
        fileLink.setURL(defValue);
        fileLink.setDirectoryOnly(false);
        fileLink.setFilter(new DefaultURLFilter("XML Files", ".xml"));
        JButton browse = new JButton();
        // The text field listens for the button's clicks itself, so the field handles the browse
        // request.
        browse.addActionListener(fileLink);
        FieldLayoutBuilder b = new FieldLayoutBuilder(p);
        // The leading & marks the mnemonic letter in the label and button text.
        b.add(b.field().
                 label().withText("&"+typeToLinkTo+":").
                 component(fileLink).
                 button(browse).withText("&Browse..."));
        dialog = JEWTDialog.createDialog(Ide.getMainWindow(), "Select link for Relations", 7);
        dialog.setContent(p);
        dialog.setDialogHeader(new DialogHeader("Select the "+typeToLinkTo+" to Link Your Relation.", OracleIcons.toImage(OracleIcons.getIcon("header/simpleFile.png"))));
    }

    public URL runDialog() {
        if (dialog.runDialog()) {
            return fileLink.getURL();
        }
        // On cancel the default comes back, which is null when the one-argument constructor was
        // used.
        return defValue;
    }
}
