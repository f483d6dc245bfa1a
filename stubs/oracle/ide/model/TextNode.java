/* Stand-in for the host IDE's oracle.ide.model.TextNode: a node whose file text is held in a TextBuffer. */
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;

public class TextNode extends Node {
  private TextBuffer buffer;

  public TextNode() {
  }

  /** The node's text, read from its file the first time (empty when the file does not exist). */
  public synchronized TextBuffer acquireTextBuffer() {
    if (buffer == null) {
      buffer = new TextBuffer();
      File f = file();
      if (f != null && f.isFile()) {
        try {
          buffer.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).toCharArray());
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return buffer;
  }

  /** Writes the buffer's text to the file, making its folders; nothing to do if the text was never read. */
  public void save() throws IOException {
    TextBuffer b;
    synchronized (this) {
      b = buffer;
    }
    if (b == null) {
      return;
    }
    File f = file();
    if (f == null) {
      throw new IOException("Not a local file: " + getURL());
    }
    if (f.getParentFile() != null) {
      f.getParentFile().mkdirs();
    }
    String text;
    b.readLock();
    try {
      text = b.getString(0, b.getLength());
    } finally {
      b.readUnlock();
    }
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private File file() {
    URL u = getURL();
    return u == null || !"file".equals(u.getProtocol()) ? null : new File(URLFileSystem.getPlatformPathName(u));
  }
}
