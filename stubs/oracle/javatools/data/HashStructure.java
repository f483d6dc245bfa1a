/* Stand-in for the host IDE's oracle.javatools.data.HashStructure: a nested, string-keyed property tree. */
package oracle.javatools.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Values are Strings (URLs are kept as their strings) or nested HashStructures, in insertion
 * order. All methods are synchronized, as the tree is written from worker threads too.
 */
public class HashStructure {
  private final Map<String, Object> map = new LinkedHashMap<>();

  public HashStructure() {
  }

  /** The nested structure under the key, made (replacing any string there) when missing. */
  public synchronized HashStructure getOrCreateHashStructure(String key) {
    Object o = map.get(key);
    if (o instanceof HashStructure) {
      return (HashStructure) o;
    }
    HashStructure h = new HashStructure();
    map.put(key, h);
    return h;
  }

  /** A String, a HashStructure, or null. */
  public synchronized Object getObject(String key) {
    return map.get(key);
  }

  public synchronized String getString(String key) {
    Object o = map.get(key);
    return (o instanceof String) ? (String) o : null;
  }

  /** Stores the string; null removes the key. */
  public synchronized void putString(String key, String value) {
    if (value == null) {
      map.remove(key);
    } else {
      map.put(key, value);
    }
  }

  /** The URL stored under the key, or null when missing or not a URL. */
  public synchronized URL getURL(String key) {
    String s = getString(key);
    if (s == null) {
      return null;
    }
    try {
      return new URL(s);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  /** Stores the URL as its string; null removes the key. */
  public synchronized void putURL(String key, URL url) {
    putString(key, url == null ? null : url.toExternalForm());
  }

  /** Removes the key; returns what was stored there. */
  public synchronized Object remove(String key) {
    return map.remove(key);
  }

  /** The keys in insertion order (a copy). */
  public synchronized List<String> getKeys() {
    return new ArrayList<>(map.keySet());
  }

  /** Writes the tree as indented XML: hash elements for structures, value elements for strings. */
  public void save(OutputStream out) throws IOException {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement("hash");
      doc.appendChild(root);
      write(root);
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(doc), new StreamResult(out));
    } catch (ParserConfigurationException | TransformerException e) {
      throw new IOException(e);
    }
  }

  /** Reads a tree written by save. */
  public static HashStructure load(InputStream in) throws IOException {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      HashStructure h = new HashStructure();
      h.read(f.newDocumentBuilder().parse(in).getDocumentElement());
      return h;
    } catch (ParserConfigurationException | SAXException e) {
      throw new IOException(e);
    }
  }

  private synchronized void write(Element parent) {
    Document doc = parent.getOwnerDocument();
    for (Map.Entry<String, Object> e : map.entrySet()) {
      Element child;
      if (e.getValue() instanceof HashStructure) {
        child = doc.createElement("hash");
        ((HashStructure) e.getValue()).write(child);
      } else {
        child = doc.createElement("value");
        child.setTextContent((String) e.getValue());
      }
      child.setAttribute("n", e.getKey());
      parent.appendChild(child);
    }
  }

  private synchronized void read(Element parent) {
    for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        Element e = (Element) n;
        if ("hash".equals(e.getTagName())) {
          getOrCreateHashStructure(e.getAttribute("n")).read(e);
        } else {
          map.put(e.getAttribute("n"), e.getTextContent());
        }
      }
    }
  }
}
