/* Stand-in for the host IDE's selection of a model: the one selected node, compared by identity; changing it sends no event. */
package oracle.bali.xml.model;

import org.w3c.dom.Node;

public class XmlSelection {
  private Node node;

  public void set(Node n) {
    node = n;
  }

  public boolean contains(Node n) {
    return n != null && n == node;
  }
}
