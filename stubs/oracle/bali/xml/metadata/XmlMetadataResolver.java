/* Stand-in for the host IDE's metadata resolver of a model (what AbstractModel.getXmlMetadataResolver returns). */
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.QualifiedName;

public class XmlMetadataResolver {
  private final MetadataProvider provider;

  /** provider may be null (the document has no metadata). */
  public XmlMetadataResolver(MetadataProvider provider) {
    this.provider = provider;
  }

  /** The provider's short name, else the local name of the attribute (or element); never null. */
  public String getShortDisplayName(XmlKey key) {
    String s = provider == null ? null : provider.getShortDisplayName(key);
    if (s != null) {
      return s;
    }
    QualifiedName q = key.getAttributeQName() != null ? key.getAttributeQName() : key.getElementQName();
    return q == null ? "" : q.getName();
  }
}
