/* Stand-in for the host IDE's oracle.bali.xml.dom.util.DomUtils: DOM helpers. */
package oracle.bali.xml.dom.util;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public final class DomUtils {
  private DomUtils() {
  }

  /** (namespace, local name) of an element or attribute; the node name for DOM level-1 nodes. */
  public static QualifiedName getQualifiedName(Node n) {
    String local = n.getLocalName();
    return QualifiedName.getQualifiedName(n.getNamespaceURI(), local != null ? local : n.getNodeName());
  }
}
