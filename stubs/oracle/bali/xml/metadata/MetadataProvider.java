/* Stand-in for the host IDE's oracle.bali.xml.metadata.MetadataProvider: answers display names for XML keys. */
package oracle.bali.xml.metadata;

public interface MetadataProvider {
  /** The short display name of the key's element or attribute, or null when this provider has none. */
  String getShortDisplayName(XmlKey key);
}
