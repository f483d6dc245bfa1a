/* Stand-in for the host IDE's oracle.bali.xml.metadata.ImmutableXmlKey: an immutable XmlKey made by static factories. */
package oracle.bali.xml.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import oracle.bali.xml.grammar.QualifiedName;

public final class ImmutableXmlKey implements XmlKey {
  private final List<QualifiedName> path;
  private final QualifiedName attribute;

  private ImmutableXmlKey(List<QualifiedName> path, QualifiedName attribute) {
    this.path = Collections.unmodifiableList(new ArrayList<QualifiedName>(path));
    this.attribute = attribute;
  }

  public static XmlKey createElementKey(QualifiedName... path) {
    return new ImmutableXmlKey(Arrays.asList(path), null);
  }

  /** attribute may be null (a table's type column). */
  public static XmlKey createAttributeKey(QualifiedName element, QualifiedName attribute) {
    return new ImmutableXmlKey(Collections.singletonList(element), attribute);
  }

  public static XmlKey createAttributeKey(List<QualifiedName> elementPath, QualifiedName attribute) {
    return new ImmutableXmlKey(elementPath, attribute);
  }

  public QualifiedName getElementQName() {
    return path.isEmpty() ? null : path.get(path.size() - 1);
  }

  public QualifiedName getAttributeQName() {
    return attribute;
  }

  public boolean equals(Object o) {
    if (!(o instanceof ImmutableXmlKey)) {
      return false;
    }
    ImmutableXmlKey k = (ImmutableXmlKey) o;
    return path.equals(k.path) && Objects.equals(attribute, k.attribute);
  }

  public int hashCode() {
    return Objects.hash(path, attribute);
  }

  public String toString() {
    return path + (attribute == null ? "" : "@" + attribute);
  }
}
