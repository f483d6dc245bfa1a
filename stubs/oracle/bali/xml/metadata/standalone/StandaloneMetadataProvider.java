/* Stand-in for the host IDE's oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider: metadata files over a base provider. */
package oracle.bali.xml.metadata.standalone;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;

public class StandaloneMetadataProvider implements MetadataProvider {
  private final MetadataProvider base;
  private final StandaloneMetadataFileRegistry registry;

  public StandaloneMetadataProvider(MetadataProvider base, StandaloneMetadataFileRegistry registry) {
    this.base = base;
    this.registry = registry;
  }

  /** The first file that names the key wins; then the base provider. */
  public String getShortDisplayName(XmlKey key) {
    for (StandaloneMetadataFile f : registry.getStandaloneMetadataFiles()) {
      String s = f.getShortDisplayName(key);
      if (s != null) {
        return s;
      }
    }
    return base == null ? null : base.getShortDisplayName(key);
  }
}
