/* Stand-in for the host IDE's oracle.jdeveloper.builder.file.FileBuilderModel: the state of a new-file builder (where the file goes) and its creation. */
package oracle.jdeveloper.builder.file;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.component.NewFileURLValidator;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.SourceModel;

public abstract class FileBuilderModel extends AbstractBuilderModel implements NewFileURLValidator {
  /** Content set the new file is added to in the project. */
  public static final String CONTENT_SET = "sourceContentSet";

  private final String fileExtension;
  private URL directory;
  private String fileName;
  private URL url;

  /** The directory starts as the active project's folder (the working folder without one). */
  protected FileBuilderModel(Context context, String fileExtension) {
    super(context);
    this.fileExtension = fileExtension;
    Project p = Ide.getActiveProject();
    File dir = (p == null) ? new File("") : new File(p.getBaseDirectory());
    try {
      directory = dir.getAbsoluteFile().toURI().toURL();
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }

  public abstract String getFileType();

  public abstract String getBuilderType();

  /** The name proposed for the new file, e.g. "Untitled.xml". */
  protected String getBaseName() {
    return "Untitled" + fileExtension;
  }

  /** Which node class the new file is opened as. */
  protected abstract SourceModel createSourceModel();

  public String getFileExtension() {
    return fileExtension;
  }

  public boolean getEnforceFileExtension() {
    return true;
  }

  public URL getDirectory() {
    return directory;
  }

  public void setDirectory(URL directory) {
    this.directory = directory;
  }

  /** getBaseName(), numbered ("Untitled1.xml", ...) when that file already exists in the directory. */
  public String getFileName() {
    if (fileName == null) {
      String base = getBaseName();
      int dot = base.lastIndexOf('.');
      String stem = dot < 0 ? base : base.substring(0, dot);
      String ext = dot < 0 ? "" : base.substring(dot);
      File dir = new File(URLFileSystem.getPlatformPathName(directory));
      fileName = base;
      for (int i = 1; new File(dir, fileName).exists(); i++) {
        fileName = stem + i + ext;
      }
    }
    return fileName;
  }

  /** The new file; until set, the file getFileName() names in getDirectory(). */
  public URL getURL() {
    if (url != null) {
      return url;
    }
    try {
      return new File(URLFileSystem.getPlatformPathName(directory), getFileName()).toURI().toURL();
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }

  public void setURL(URL url) {
    this.url = url;
  }

  /** Only local files can be made. */
  public void validateNewFileURL(URL url) throws TraversalException {
    if (!"file".equals(url.getProtocol())) {
      throw new TraversalException("Not a local file: " + url);
    }
  }

  /** Makes the node's file empty (creating its folders); true when done. */
  protected boolean buildFile(Node node) {
    try {
      File f = new File(URLFileSystem.getPlatformPathName(node.getURL()));
      if (f.getParentFile() != null) {
        f.getParentFile().mkdirs();
      }
      Files.write(f.toPath(), new byte[0]);
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * The model side of OK, no window needed: makes a node of the source model's class for
   * getURL(), builds the file, adds the node to the active project and saves the project.
   * Returns the node, or null when buildFile failed.
   */
  public Node commit() throws IOException {
    Node node;
    try {
      node = createSourceModel().createNode(getURL());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot make the node for " + getURL(), e);
    }
    if (!buildFile(node)) {
      return null;
    }
    Project p = Ide.getActiveProject();
    if (p != null) {
      p.add(node, CONTENT_SET);
      p.save();
    }
    return node;
  }
}
