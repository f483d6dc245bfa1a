/*
 * Wizard page that lets the user choose J2SE or J2EE for an ArisID project and, when the wizard
 * commits, starts creating a default OVD home for it. The radio buttons update the _mode field
 * and, through setOpMode, the "MODE" entry of the traversable context; onEntry rebuilds the layout
 * each time the page is shown. commitWizardChanges reads _mode, not the context entry, turns it
 * into a boolean and passes the project and a progress monitor to CreateDefaultOVDHome, which it
 * then starts.
 */
package oracle.arisidext.project;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.arisidext.project.ovdhome.CreateDefaultOVDHome;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.progress.IndeterminateProgressMonitor;
import oracle.jdeveloper.template.wizard.WizardTraversable;

public class ArisIdConfigPage extends DefaultTraversablePanel
  implements ActionListener, WizardTraversable {

  /**
   * Set in onEntry; setOpMode and getOpMode use it, so they need onEntry to have run first.
   */
  private TraversableContext _tc;
  /**
   * _mode holds "j2se" or "j2ee" and starts as "j2ee" from the constructor.
   */
  private String _borderText, _mode;

  private JPanel _modePanel = new JPanel(new GridBagLayout());
  private JLabel _modeDescription = new JLabel();
  private JRadioButton j2seButton = new JRadioButton();
  private JRadioButton j2eeButton = new JRadioButton();
  private Namespace _namespace;
  private Project _project;
  private Workspace _workspace;
  
  public ArisIdConfigPage() {
    try {
      // Set before initVersionPanel so that the J2EE button is selected at first.
      _mode = "j2ee";
      initVersionPanel();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onEntry(TraversableContext tc) {
    _tc = tc;
    setLayout(new GridBagLayout());
    // Clearing the page and the mode panel before rebuilding them stops components from piling up
    // when the user comes back to this page.
    removeAll();
    _modePanel.removeAll();
    HelpUtils.setHelpID(this, ArisIdProjectConstants.IGFCONFIG_WIZARD_HELPTOPIC);
    // Seeds the context's MODE entry; setOpMode overwrites it once a button is clicked.
    _tc.put("MODE", "j2se");
    initVersionPanel();
    JWrappedLabel lblDummyPadding = new JWrappedLabel(" ");
    // An empty label with weight 1.0 in both directions below the mode panel takes up the spare
    // space, which keeps the panel at the top.
    add(lblDummyPadding, new GridBagConstraints(0, 1, 1, 5, 1.0, 1.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0), 0, 0));
  }

  public void onExit(TraversableContext tc) throws
    TraversalException {
  }


  public boolean mustCommitWizardChanges(TraversableContext dataContext) {
    return true;
  }

  public void commitWizardChanges(Project project, Workspace workspace,
                                  TraversableContext dataContext) {

    _workspace = workspace;
    _project = project;
    // The cast relies on the data context being a Namespace.
    _namespace = (Namespace) dataContext;
    boolean j2se = false;
    // The comparison ignores case; any value other than "j2se" leaves j2se false, which means
    // J2EE.
    if (_mode.equalsIgnoreCase("j2se")) {
      j2se = true;
    } else if (_mode.equalsIgnoreCase("j2ee")) {
    }

    IndeterminateProgressMonitor monitor =
      new IndeterminateProgressMonitor(WindowUtils.getActiveWindow(), "Finishing Project Creation");
    // The monitor is opened over the currently active window and handed over together with the
    // project and the J2SE flag.
    CreateDefaultOVDHome cdv = new CreateDefaultOVDHome(monitor, _project, j2se);
    cdv.start();

  }

  /**
   * Builds the mode panel and adds it to this page at grid row 0; both the constructor and onEntry
   * call it.
   */
  private void initVersionPanel() {
    _modePanel.setBorder(BorderFactory.createTitledBorder("ArisID Configuration"));
    _modeDescription.setText("Configuration for ArisID Related Applications");
    ResourceUtils.resButton(j2seButton, "J2SE");
    ResourceUtils.resButton(j2eeButton, "J2EE");
    ButtonGroup modeGroup = new ButtonGroup();
    modeGroup.add(j2seButton);
    modeGroup.add(j2eeButton);

    _modePanel.add(_modeDescription,
                   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(5, 5, 5, 5), 0, 0));
    _modePanel.add(j2seButton,
                   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 5, 5, 5), 0, 0));
    _modePanel.add(j2eeButton,
                   new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 5, 5, 5), 0, 0));
    add(_modePanel,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                               0, 0));
    // The selection follows _mode: null or anything other than "j2se" selects J2EE, and null is
    // also reset to "j2ee".
    JRadioButton focusComponent;
    if (_mode == null) {
      j2eeButton.setSelected(true);
      focusComponent = j2eeButton;
      _mode = "j2ee";
    } else if ("j2se".equals(_mode)) {
      j2seButton.setSelected(true);
      focusComponent = j2seButton;
    } else {
      j2eeButton.setSelected(true);
      focusComponent = j2eeButton;
    }

    j2seButton.addActionListener(this);
    j2eeButton.addActionListener(this);

  }

  /**
   * Acts only when the clicked button ends up selected. It records the mode, moves the mode panel
   * to row 1 through addConfigPanel, refreshes the layout and copies the choice into the context.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();

    if (obj.equals(j2seButton)) {
      if (j2seButton.isSelected()) {
        _mode = "j2se";
        addConfigPanel(_modePanel);
        revalidate();
        repaint();
        setOpMode();
      }
    } else if (obj.equals(j2eeButton)) {
      if (j2eeButton.isSelected()) {
        _mode = "j2ee";
        addConfigPanel(_modePanel);
        revalidate();
        repaint();
        setOpMode();
      }
    }
  }

  /**
   * Swing removes a component from its current parent before adding it, so this moves the mode
   * panel to row 1 with a NORTHWEST anchor instead of duplicating it.
   */
  private void addConfigPanel(JPanel configPanel) {
    add(configPanel,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 1, 1));
  }

  /**
   * Reads the button state, not _mode, so the context matches the visible selection.
   */
  private void setOpMode() {
    if (j2eeButton.isSelected()) {
      _tc.put("MODE", "j2ee");
    } else {
      _tc.put("MODE", "j2se");
    }
  }

  private String getOpMode() {
    return (String) _tc.get("MODE");
  }
}
