/* Stand-in for the host IDE's oracle.ide.net.URLTextField: a text field holding a file or folder as a URL; as an ActionListener (of a Browse button) it opens a file chooser. */
package oracle.ide.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class URLTextField extends JTextField implements ActionListener {
  private boolean directoryOnly;
  private FileFilter filter;

  public URLTextField() {
    super(30);
  }

  public void setDirectoryOnly(boolean directoryOnly) {
    this.directoryOnly = directoryOnly;
  }

  public void setFilter(FileFilter filter) {
    this.filter = filter;
  }

  /** Shows the URL's local path; null clears the field. */
  public void setURL(URL url) {
    setText(url == null ? "" : URLFileSystem.getPlatformPathName(url));
  }

  /** The typed path as a file URL, or null when the field is blank. */
  public URL getURL() {
    String text = getText().trim();
    if (text.isEmpty()) {
      return null;
    }
    try {
      return new File(text).getAbsoluteFile().toURI().toURL();
    } catch (MalformedURLException e) {
      return null;
    }
  }

  /** Browse: lets the user pick a file (or folder) starting at the current one. */
  public void actionPerformed(ActionEvent e) {
    JFileChooser chooser = new JFileChooser();
    URL current = getURL();
    if (current != null) {
      chooser.setSelectedFile(new File(URLFileSystem.getPlatformPathName(current)));
    }
    if (directoryOnly) {
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    } else if (filter != null) {
      chooser.setFileFilter(filter);
    }
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      setText(chooser.getSelectedFile().getPath());
    }
  }
}
