/* Stand-in for the host IDE's oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException: a metadata file cannot be had or read. */
package oracle.bali.xml.metadata.standalone;

public class StandaloneMetadataFileException extends Exception {
  public StandaloneMetadataFileException(String message) {
    super(message);
  }

  public StandaloneMetadataFileException(String message, Throwable cause) {
    super(message, cause);
  }
}
