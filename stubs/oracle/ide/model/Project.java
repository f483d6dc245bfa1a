/* Stand-in for the host IDE's oracle.ide.model.Project: a .jpr file in its own folder, holding the project's properties. */
package oracle.ide.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;

public class Project extends Node {
  /** Properties key of the project paths (outputDirectory, sourcePath). */
  public static final String PATHS_KEY = "oracle.jdevimpl.config.JProjectPaths";
  /** Key, under PATHS_KEY, of the source path: a structure of directory URLs in order. */
  public static final String SOURCE_PATH_KEY = "sourcePath";
  private static final String CONTENT_SETS_KEY = "contentSets";

  private volatile HashStructure properties = new HashStructure();

  private Project(URL url) {
    super(url);
  }

  /**
   * Opens the project file: reads its saved properties when it exists; otherwise makes its
   * folder with src/ and classes/, sets those as first source path entry and output directory,
   * and saves the new project file.
   */
  public static Project open(File jprFile) throws IOException {
    File f = jprFile.getAbsoluteFile();
    Project p = new Project(f.toURI().toURL());
    if (f.exists()) {
      try (InputStream in = new FileInputStream(f)) {
        p.properties = HashStructure.load(in);
      }
    } else {
      File src = mkdirs(new File(f.getParentFile(), "src"));
      File classes = mkdirs(new File(f.getParentFile(), "classes"));
      HashStructure paths = p.properties.getOrCreateHashStructure(PATHS_KEY);
      String out = classes.toURI().toString();
      paths.putString("outputDirectory", out.substring(0, out.length() - 1));
      paths.getOrCreateHashStructure(SOURCE_PATH_KEY).putURL("0", src.toURI().toURL());
      p.save();
    }
    return p;
  }

  private static File mkdirs(File dir) throws IOException {
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Cannot create " + dir);
    }
    return dir;
  }

  /** The live property tree; changes are kept and written by save(). */
  public HashStructure getProperties() {
    return properties;
  }

  /** Absolute path of the project's folder. */
  public String getBaseDirectory() {
    return new File(URLFileSystem.getPlatformPathName(getURL())).getParent();
  }

  /** Records the node's URL in the content set and tells observers (CHILD_ADDED). */
  public void add(Node node, String contentSetKey) {
    String url = node.getURL().toExternalForm();
    properties.getOrCreateHashStructure(CONTENT_SETS_KEY).getOrCreateHashStructure(contentSetKey)
      .putString(url, url);
    notifyObservers(new UpdateMessage(UpdateMessage.CHILD_ADDED, node));
  }

  /** The URLs of every content set, in the order they were added. */
  public List<URL> getContents() {
    List<URL> urls = new ArrayList<>();
    HashStructure sets = properties.getOrCreateHashStructure(CONTENT_SETS_KEY);
    for (String set : sets.getKeys()) {
      HashStructure s = sets.getOrCreateHashStructure(set);
      for (String key : s.getKeys()) {
        URL u = s.getURL(key);
        if (u != null && !urls.contains(u)) {
          urls.add(u);
        }
      }
    }
    return urls;
  }

  /** Writes the properties into the project file. */
  public synchronized void save() throws IOException {
    File f = new File(URLFileSystem.getPlatformPathName(getURL()));
    mkdirs(f.getParentFile());
    try (OutputStream out = new FileOutputStream(f)) {
      properties.save(out);
    }
  }

  /** Tells observers the project was closed (OBJECT_CLOSED). */
  public void close() {
    notifyObservers(new UpdateMessage(UpdateMessage.OBJECT_CLOSED));
  }
}
