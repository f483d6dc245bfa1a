/* Stand-in for the host IDE's javax.ide.extension.Extension: an installed extension, known by its id. */
package javax.ide.extension;

public class Extension {
  private final String id;

  public Extension(String id) {
    this.id = id;
  }

  public String getID() {
    return id;
  }
}
