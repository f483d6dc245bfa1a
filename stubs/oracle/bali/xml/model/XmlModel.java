/*
 * Stand-in for the host IDE's oracle.bali.xml.model.XmlModel: the base model of one open file, a
 * namespace-aware DOM Document that is never replaced. Transactions are counted; when the outermost
 * one ends, every listener hears modelChanged if the DOM changed (seen through DOM mutation events),
 * noChange otherwise.
 */
package oracle.bali.xml.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.metadata.XmlMetadataResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventTarget;
import org.xml.sax.SAXException;

public class XmlModel extends AbstractModel {
  private final XmlContext context;
  private final URL url;
  private final Document document;
  private final List<XmlModelListener> listeners = new CopyOnWriteArrayList<XmlModelListener>();
  private final XmlSelection selection = new XmlSelection();
  private final DomModel domModel = new DomModel();
  private int depth;
  private boolean changed;
  private boolean dirty;

  /** Loads the file at url, dropping whitespace-only text between elements. */
  XmlModel(XmlContext context, URL url) throws IOException {
    this.context = context;
    this.url = url;
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    try (InputStream in = url.openStream()) {
      document = f.newDocumentBuilder().parse(in, url.toString());
    } catch (SAXException | ParserConfigurationException e) {
      throw new IOException("Cannot parse " + url + ": " + e.getMessage(), e);
    }
    dropWhitespace(document.getDocumentElement());
    ((EventTarget) document).addEventListener("DOMSubtreeModified", evt -> {
      dirty = true;
      if (depth > 0) {
        changed = true;
      }
    }, false);
  }

  private static void dropWhitespace(Node parent) {
    boolean hasElements = false;
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      hasElements |= n.getNodeType() == Node.ELEMENT_NODE;
    }
    Node n = parent.getFirstChild();
    while (n != null) {
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        dropWhitespace(n);
      } else if (hasElements && n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty()) {
        parent.removeChild(n);
      }
      n = next;
    }
  }

  public Document getDocument() {
    return document;
  }

  public XmlModel getBaseModel() {
    return this;
  }

  public XmlContext getContext() {
    return context;
  }

  public XmlSelection getSelection() {
    return selection;
  }

  public DomModel getDomModel() {
    return domModel;
  }

  public XmlMetadataResolver getXmlMetadataResolver() {
    return context.getXmlMetadataResolver();
  }

  public void addModelListener(XmlModelListener listener) {
    listeners.add(listener);
  }

  /**
   * Gives a new prefix-less element or attribute the prefix its namespace already has in parent's
   * scope, unless that namespace is parent's default (then an element needs none).
   */
  public void fixPrefixes(Node parent, Node newNode) {
    String ns = newNode.getNamespaceURI();
    if (ns == null || newNode.getPrefix() != null) {
      return;
    }
    boolean isElement = newNode.getNodeType() == Node.ELEMENT_NODE;
    if (isElement && parent.isDefaultNamespace(ns)) {
      return;
    }
    String prefix = parent.lookupPrefix(ns);
    if (prefix != null) {
      newNode.setPrefix(prefix);
    }
  }

  /** Framework: starts a (possibly nested) transaction; used by StandardTransactionTask. */
  public void beginTransaction() {
    depth++;
  }

  /** Framework: ends a transaction; the outermost one notifies every listener. */
  public void endTransaction() {
    if (--depth > 0) {
      return;
    }
    boolean wasChanged = changed;
    changed = false;
    XmlModelEvent event = new XmlModelEvent(this);
    for (XmlModelListener l : listeners) {
      if (wasChanged) {
        l.modelChanged(event);
      } else {
        l.noChange(event);
      }
    }
  }

  /** True when the DOM changed since it was loaded or last saved. */
  public boolean isDirty() {
    return dirty;
  }

  /** Writes the document back to its file, indented. */
  public void save() throws IOException {
    File file;
    try {
      file = new File(url.toURI());
    } catch (URISyntaxException | IllegalArgumentException e) {
      throw new IOException("Not a local file: " + url, e);
    }
    try (OutputStream out = new FileOutputStream(file)) {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      // The declaration and each top-level node (comments, root) on lines of their own.
      out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes(StandardCharsets.UTF_8));
      for (Node n = document.getFirstChild(); n != null; n = n.getNextSibling()) {
        t.transform(new DOMSource(n), new StreamResult(out));
        out.write('\n');
      }
    } catch (TransformerException e) {
      throw new IOException("Cannot write " + file + ": " + e.getMessage(), e);
    }
    dirty = false;
  }
}
