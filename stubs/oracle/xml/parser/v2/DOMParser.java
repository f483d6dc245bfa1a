/* Stand-in for the outside XML parser's oracle.xml.parser.v2.DOMParser: a namespace-aware JDK
   (JAXP) DOM parse with DTDs' external entities turned off. */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class DOMParser {
  private Document document;

  public DOMParser() {
  }

  /** Parses the file at the URL; the result is read with getDocument(). */
  public void parse(URL url) throws XMLParseException, SAXException, IOException {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    f.setExpandEntityReferences(false);
    f.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
    f.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
    try {
      f.setFeature("http://xml.org/sax/features/external-general-entities", false);
      f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    try (InputStream in = url.openStream()) {
      InputSource source = new InputSource(in);
      source.setSystemId(url.toExternalForm());
      DocumentBuilder b = f.newDocumentBuilder();
      // errors are thrown, not printed
      b.setErrorHandler(new DefaultHandler());
      document = b.parse(source);
    } catch (SAXParseException e) {
      throw new XMLParseException(e);
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
  }

  /** The document of the last successful parse, or null. */
  public Document getDocument() {
    return document;
  }
}
