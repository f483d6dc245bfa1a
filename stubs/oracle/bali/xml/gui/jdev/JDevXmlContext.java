/*
 * Stand-in for the host IDE's oracle.bali.xml.gui.jdev.JDevXmlContext: the context of a file opened
 * as an IDE node in a project. There is one per file, shared by every editor and view of it.
 */
package oracle.bali.xml.gui.jdev;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.ide.model.Project;

public class JDevXmlContext extends XmlContext {
  private static final Map<String, JDevXmlContext> contexts = new HashMap<String, JDevXmlContext>();

  private final XMLSourceNode node;
  private Project project;
  private final List<XmlGuiFactory> guiFactories = new ArrayList<XmlGuiFactory>();

  /** Loads the file, takes the node's metadata, then runs the setup hooks. */
  private JDevXmlContext(XMLSourceNode node, Project project) throws IOException {
    super(node.getURL());
    this.node = node;
    this.project = project;
    setMetadataProvider(node.getMetadataProvider(this));
    runSetupHooks();
  }

  /** The context of node's file, made on first use (a load failure is thrown unchecked). */
  public static synchronized JDevXmlContext getContext(XMLSourceNode node, Project project) {
    String key = key(node.getURL());
    JDevXmlContext c = contexts.get(key);
    if (c == null) {
      try {
        c = new JDevXmlContext(node, project);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      contexts.put(key, c);
    } else if (c.project == null) {
      c.project = project;
    }
    return c;
  }

  /** The context already open for the file at url, or null (used by XMLSourceNode.save). */
  public static synchronized JDevXmlContext findContext(URL url) {
    return url == null ? null : contexts.get(key(url));
  }

  /** One key per file, whatever form its file: URL is written in. */
  private static String key(URL url) {
    if ("file".equals(url.getProtocol())) {
      try {
        return new File(url.toURI()).getAbsoluteFile().toURI().toString();
      } catch (URISyntaxException | IllegalArgumentException e) {
        // not a plain file URL: use it as written
      }
    }
    return url.toExternalForm();
  }

  /** The node the file was opened as. */
  public XMLSourceNode getIdeDocument() {
    return node;
  }

  public Project getProject() {
    return project;
  }

  public void registerGuiFactory(XmlGuiFactory factory) {
    guiFactories.add(factory);
  }

  /** The first GUI a factory makes for (view, usage), or null. */
  public XmlGui createGui(XmlView view, XmlUsage usage) {
    for (XmlGuiFactory f : guiFactories) {
      XmlGui gui = f.createGui(view, usage);
      if (gui != null) {
        return gui;
      }
    }
    return null;
  }
}
