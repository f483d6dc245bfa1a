/* Stand-in for the host IDE's oracle.javatools.data.HashStructureAdapter: a typed view on a HashStructure. */
package oracle.javatools.data;

public abstract class HashStructureAdapter {
  private final HashStructure hash;

  protected HashStructureAdapter(HashStructure hash) {
    this.hash = hash;
  }

  public HashStructure getHashStructure() {
    return hash;
  }
}
