/* Stand-in for the outside XML parser's oracle.xml.parser.v2.XMLParseException: a SAXException
   that wraps the SAXParseException of a failed parse. */
package oracle.xml.parser.v2;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXException {

  public XMLParseException(SAXParseException cause) {
    super(cause.getMessage(), cause);
  }
}
