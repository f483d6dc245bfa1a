/* Stand-in for the host IDE's oracle.bali.xml.metadata.MetadataRegistry: the providers known by id. */
package oracle.bali.xml.metadata;

import java.util.HashMap;
import java.util.Map;

public final class MetadataRegistry {
  private static final MetadataRegistry INSTANCE = new MetadataRegistry();

  /** The bottom layer: knows no names. */
  private final MetadataProvider base = new MetadataProvider() {
    public String getShortDisplayName(XmlKey key) {
      return null;
    }
  };

  private final Map<String, MetadataProvider> providers = new HashMap<String, MetadataProvider>();

  private MetadataRegistry() {
  }

  public static MetadataRegistry getInstance() {
    return INSTANCE;
  }

  public MetadataProvider getBaseMetadataProvider() {
    return base;
  }

  public void registerMetadataProvider(String id, MetadataProvider provider) {
    providers.put(id, provider);
  }

  /** null when nothing was registered under id. */
  public MetadataProvider getMetadataProvider(String id) {
    return providers.get(id);
  }
}
