/*
 * Stand-in for the host IDE's oracle.bali.xml.metadata.standalone.StandaloneMetadataFile: one metadata
 * file, giving short display names. Its format (this stand-in's own):
 *
 *   <metadata namespace="default element namespace" bundle="resource bundle class">
 *     <element name="ClientAttrReq" label="Text" or key="BUNDLE_KEY">      short name of the element
 *       <attribute name="CarmlURI" label="..." or key="..."/>            attribute of that element
 *     </element>
 *     <attribute name="Name" label="..." or key="..."/>                  attribute under any element
 *   </metadata>
 *
 * An element takes the root's namespace unless it has its own (namespace="" for none); attributes
 * have no namespace unless given one. A key is looked up in the bundle named by the root.
 */
package oracle.bali.xml.metadata.standalone;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class StandaloneMetadataFile {
  private final String bundleName;
  private final Map<QualifiedName, Element> elements = new HashMap<QualifiedName, Element>();
  private final Map<QualifiedName, Map<QualifiedName, Element>> attributes =
    new HashMap<QualifiedName, Map<QualifiedName, Element>>();
  private final Map<QualifiedName, Element> anyElementAttributes = new HashMap<QualifiedName, Element>();

  StandaloneMetadataFile(URL url) throws StandaloneMetadataFileException {
    Element root;
    try (InputStream in = url.openStream()) {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, url.toString()).getDocumentElement();
    } catch (IOException | SAXException | ParserConfigurationException e) {
      throw new StandaloneMetadataFileException("Cannot read metadata file " + url, e);
    }
    if (!"metadata".equals(root.getTagName())) {
      throw new StandaloneMetadataFileException("Not a metadata file (root is not <metadata>): " + url);
    }
    bundleName = root.hasAttribute("bundle") ? root.getAttribute("bundle") : null;
    String defaultNs = root.getAttribute("namespace");
    for (Element e : children(root)) {
      if ("element".equals(e.getTagName())) {
        QualifiedName el = name(e, e.hasAttribute("namespace") ? e.getAttribute("namespace") : defaultNs);
        elements.put(el, e);
        Map<QualifiedName, Element> attrs = new HashMap<QualifiedName, Element>();
        for (Element a : children(e)) {
          attrs.put(name(a, a.getAttribute("namespace")), a);
        }
        attributes.put(el, attrs);
      } else if ("attribute".equals(e.getTagName())) {
        anyElementAttributes.put(name(e, e.getAttribute("namespace")), e);
      } else {
        throw new StandaloneMetadataFileException("Unknown entry <" + e.getTagName() + "> in " + url);
      }
    }
  }

  /** The short name this file gives the key's element or attribute, or null if it gives none. */
  public String getShortDisplayName(XmlKey key) {
    QualifiedName attr = key.getAttributeQName();
    Element entry;
    if (attr == null) {
      entry = elements.get(key.getElementQName());
    } else {
      Map<QualifiedName, Element> attrs = attributes.get(key.getElementQName());
      entry = attrs == null ? null : attrs.get(attr);
      if (entry == null) {
        entry = anyElementAttributes.get(attr);
      }
    }
    return entry == null ? null : text(entry);
  }

  /** The entry's label, or its key looked up in the bundle; null when it has neither. */
  private String text(Element entry) {
    if (entry.hasAttribute("label")) {
      return entry.getAttribute("label");
    }
    if (!entry.hasAttribute("key") || bundleName == null) {
      return null;
    }
    try {
      return ResourceBundle.getBundle(bundleName).getString(entry.getAttribute("key"));
    } catch (MissingResourceException e) {
      return null;
    }
  }

  private static QualifiedName name(Element e, String namespace) {
    return QualifiedName.getQualifiedName(namespace, e.getAttribute("name"));
  }

  private static List<Element> children(Element parent) {
    List<Element> list = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        list.add((Element) n);
      }
    }
    return list;
  }
}
