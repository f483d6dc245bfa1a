/* Stand-in for the host IDE's oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory: reads metadata files. */
package oracle.bali.xml.metadata.standalone;

import java.net.URL;

public final class OracleStandaloneMetadataFactory {
  private OracleStandaloneMetadataFactory() {
  }

  /** Reads the metadata file at url; a null url (missing resource) or a bad file throws. */
  public static StandaloneMetadataFile createStandaloneMetadataFile(URL url) throws StandaloneMetadataFileException {
    if (url == null) {
      throw new StandaloneMetadataFileException("No metadata file (resource not found)");
    }
    return new StandaloneMetadataFile(url);
  }
}
