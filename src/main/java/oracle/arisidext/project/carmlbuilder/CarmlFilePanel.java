/*
 * Wizard panel combining the inherited file name and directory fields with a single-selection list
 * of CARML templates. `initializeFromState` copies the model's file settings into the panel and
 * reselects any template already stored. `validateAndWriteToState` writes the selected template
 * and file URL back, refusing to continue when either is missing. `main` shows the panel in a bare
 * frame.
 */
package oracle.arisidext.project.carmlbuilder;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.component.NewFilePanel;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

public class CarmlFilePanel extends NewFilePanel implements BaliWizardPanel {
	private static final int VISIBLE_ROWS = 3;

	private JList carmlType;

	public CarmlFilePanel() {
		super();

		// Turns off automatic filling of the file fields.
		setSupportsAutoFill(false);

		layoutPane();
	}


	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setContentPane(new CarmlFilePanel());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}


	public void initializeFromState(BaliWizardState state) {
		// The state must be a `CarmlFileBuilderModel`; any other type throws `ClassCastException`
		// here.
		CarmlFileBuilderModel model = (CarmlFileBuilderModel) state;
		setFileExtension(model.getFileExtension());
		setFileType(model.getFileType());
		setEnforceFileExtension(model.getEnforceFileExtension());
		setDirectoryURL(model.getDirectory());
        setFileName(model.getFileName());
		setCanOverwriteOpenNodes(true);
		// The model itself checks the URL of the new file.
		setNewFileURLValidator(model);
		// Selects the stored template and scrolls it into view; otherwise the first entry chosen
		// in `layoutPane` stays selected.
		if ( model.getTemplate() != null ) 
			this.carmlType.setSelectedValue(model.getTemplate(), true);
	}

	public boolean validateAndWriteToState(BaliWizardState state) {
        // Validate the contents of the fields on this panel,
        // and write the user-supplied data to the model.
        
        // set model
        CarmlFileBuilderModel model = (CarmlFileBuilderModel)state;
                
        // set Carml Template
        CarmlFileTemplate cft = (CarmlFileTemplate)this.carmlType.getSelectedValue();
        // Without a selection, the panel refuses to move on and the model is left unchanged.
        if ( cft == null )
            return false;
        // The template is stored before the URL is checked, so the model keeps it even when the
        // URL step fails.
        model.setTemplate(cft);

        // set File info
        try {
            URL url = getFileURL();
            if ( url == null )
                return false;
            model.setURL(url);
        } catch (TraversalException e) {
            // The traversal error is shown to the user as a dialog from this panel.
            e.showMessageDialog(this);
            return false;
        }
                
        return true;

    }

	private void layoutPane() {
		setLayoutOrientation(1);

		carmlType = new JList();
		carmlType.setListData(CarmlFileTemplate.getTemplates());
		// Asks for as many visible rows as there are templates (ten).
		carmlType.setVisibleRowCount(CarmlFileTemplate.getTemplates().length);
        carmlType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        carmlType.setLayoutOrientation(JList.VERTICAL);
        
		// Preselects the first entry, the empty template, so validation passes unless the
		// selection is cleared.
		carmlType.setSelectedIndex(0);
		JLabel label = new JLabel("CARML Template:");
		// The mnemonic moves focus to the scroll pane holding the list.
		label.setDisplayedMnemonic(KeyEvent.VK_C);
		JScrollPane scroller = new JScrollPane(carmlType);
		label.setLabelFor(scroller);

		// The label goes in column 0 on the next row, anchored west, with 12 pixels of space
		// above.
		GridBagConstraints labelSettings = new GridBagConstraints(0,
		                                                          GridBagConstraints.RELATIVE,
		                                                          1, 1, 0.0, 0.0,
		                                                          GridBagConstraints.WEST,
		                                                          GridBagConstraints.NONE,
		                                                          new Insets(12, 0, 0, 0), 0,
		                                                          0);
		add(label, labelSettings);

		// The list spans three columns, fills both directions, and takes extra space through its
		// 3.5 weights.
		GridBagConstraints componentSettings =
				new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 3.5, 3.5,
				                       GridBagConstraints.WEST,
				                       GridBagConstraints.BOTH,
				                       new Insets(0, 0, 0, 0), 0, 0);
		add(scroller, componentSettings);

		HelpUtils.setHelpID(this, "f1_igfcarmldetails_html");

	}
}
