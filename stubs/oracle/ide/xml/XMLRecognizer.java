/* Stand-in for the host IDE's oracle.ide.xml.XMLRecognizer: picks the node class of an XML file from its root element. */
package oracle.ide.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XMLRecognizer {
  private static final Map<String, Class> classes = new HashMap<>();

  private XMLRecognizer() {
  }

  /** Files whose root element has this local name (any namespace) open as nodes of the class. */
  public static synchronized void mapRootElementToClass(String rootLocalName, Class nodeClass) {
    classes.put(rootLocalName, nodeClass);
  }

  /**
   * Host/launcher: the class mapped to the root element of the file, or null when none is mapped
   * or the file cannot be read. The host makes the node with the no-argument constructor and setURL.
   */
  public static Class getNodeClass(URL url) {
    String root = rootLocalName(url);
    synchronized (XMLRecognizer.class) {
      return root == null ? null : classes.get(root);
    }
  }

  private static String rootLocalName(URL url) {
    String[] root = new String[1];
    try (InputStream in = url.openStream()) {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setNamespaceAware(true);
      f.newSAXParser().parse(in, new DefaultHandler() {
        public void startElement(String uri, String localName, String qName, Attributes atts)
          throws SAXException {
          root[0] = localName;
          throw new SAXException("root found"); // nothing more to read
        }
      });
    } catch (SAXException e) {
      // thrown above once the root is read, or a parse error before it (root stays null)
    } catch (IOException | ParserConfigurationException e) {
      return null;
    }
    return root[0];
  }
}
