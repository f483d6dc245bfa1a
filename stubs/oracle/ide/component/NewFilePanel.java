/* Stand-in for the host IDE's oracle.ide.component.NewFilePanel: the File Name and Directory rows of a new-file page. */
package oracle.ide.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLTextField;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;

/**
 * GridBagLayout with rows in columns 0-2 (label, field, Browse button), so a subclass adding rows
 * at gridx 0 / gridy RELATIVE places them underneath.
 */
public class NewFilePanel extends JPanel {
  private final JTextField nameField = new JTextField(30);
  private final URLTextField directoryField = new URLTextField();
  private String fileExtension = "";
  private String fileType = "file";
  private boolean enforceFileExtension;
  private boolean canOverwrite;
  private NewFileURLValidator validator;

  public NewFilePanel() {
    super(new GridBagLayout());
    directoryField.setDirectoryOnly(true);
    JButton browse = new JButton();
    ResourceUtils.resButton(browse, "B&rowse...");
    browse.addActionListener(directoryField);

    JLabel nameLabel = new JLabel("File Name:");
    nameLabel.setDisplayedMnemonic('N');
    nameLabel.setLabelFor(nameField);
    JLabel dirLabel = new JLabel("Directory:");
    dirLabel.setDisplayedMnemonic('D');
    dirLabel.setLabelFor(directoryField);

    Insets gap = new Insets(0, 0, 6, 6);
    add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, gap, 0, 0));
    add(nameField, new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), 0, 0));
    add(dirLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, gap, 0, 0));
    add(directoryField, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
                                               GridBagConstraints.HORIZONTAL, gap, 0, 0));
    add(browse, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
  }

  /** Nothing here fills the name from other fields, so the flag is ignored. */
  public void setSupportsAutoFill(boolean autoFill) {
  }

  /** There is only the one layout, so the orientation is ignored. */
  public void setLayoutOrientation(int orientation) {
  }

  /** The extension with its dot, e.g. ".xml". */
  public void setFileExtension(String extension) {
    fileExtension = extension == null ? "" : extension;
  }

  /** Names the kind of file in messages. */
  public void setFileType(String type) {
    fileType = type;
  }

  /** When set, getFileURL adds the extension to a name that lacks it. */
  public void setEnforceFileExtension(boolean enforce) {
    enforceFileExtension = enforce;
  }

  public void setDirectoryURL(URL directory) {
    directoryField.setURL(directory);
  }

  public void setFileName(String name) {
    nameField.setText(name);
  }

  /** When not set, getFileURL refuses a file that already exists. */
  public void setCanOverwriteOpenNodes(boolean canOverwrite) {
    this.canOverwrite = canOverwrite;
  }

  public void setNewFileURLValidator(NewFileURLValidator validator) {
    this.validator = validator;
  }

  /** The URL of the new file from the two fields; throws with a message when they do not name one. */
  public URL getFileURL() throws TraversalException {
    String name = nameField.getText().trim();
    if (name.isEmpty()) {
      throw new TraversalException("Enter a file name.");
    }
    URL dir = directoryField.getURL();
    if (dir == null) {
      throw new TraversalException("Enter a directory.");
    }
    if (enforceFileExtension
        && !name.toLowerCase(Locale.ROOT).endsWith(fileExtension.toLowerCase(Locale.ROOT))) {
      name += fileExtension;
    }
    File file = new File(URLFileSystem.getPlatformPathName(dir), name);
    if (file.exists() && !canOverwrite) {
      throw new TraversalException("A " + fileType + " named " + file + " already exists.");
    }
    URL url;
    try {
      url = file.toURI().toURL();
    } catch (MalformedURLException e) {
      throw new TraversalException(e.getMessage());
    }
    if (validator != null) {
      validator.validateNewFileURL(url);
    }
    return url;
  }
}
