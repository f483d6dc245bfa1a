/* Stand-in for the host IDE's oracle.bali.xml.metadata.XmlKey: names an element (by its path) or an attribute of it. */
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.QualifiedName;

public interface XmlKey {
  /** The last element of the path (null for an empty path). */
  QualifiedName getElementQName();

  /** The attribute name, or null for an element key. */
  QualifiedName getAttributeQName();
}
