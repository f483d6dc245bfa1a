/* Stand-in for the host IDE's oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry: a list of metadata files. */
package oracle.bali.xml.metadata.standalone;

import java.util.ArrayList;
import java.util.List;

public class StandaloneMetadataFileRegistry {
  private final List<StandaloneMetadataFile> files = new ArrayList<StandaloneMetadataFile>();

  public StandaloneMetadataFileRegistry() {
  }

  public void addStandaloneMetadataFile(StandaloneMetadataFile file) {
    files.add(file);
  }

  /** The files in the order they were added (read by StandaloneMetadataProvider). */
  public List<StandaloneMetadataFile> getStandaloneMetadataFiles() {
    return files;
  }
}
