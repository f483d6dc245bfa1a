/* Stand-in for the host IDE's oracle.bali.xml.model.XmlUsage: names what a view or GUI is for; equal by name. */
package oracle.bali.xml.model;

public class XmlUsage {
  private final String name;

  public XmlUsage(String name) {
    this.name = name;
  }

  public boolean equals(Object o) {
    return o instanceof XmlUsage && name.equals(((XmlUsage) o).name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name;
  }
}
