/* Stand-in for the host IDE's oracle.bali.xml.grammar.QualifiedName: a (namespace, local name) value. */
package oracle.bali.xml.grammar;

import java.util.Objects;

public final class QualifiedName {
  private final String namespace;
  private final String name;

  private QualifiedName(String namespace, String name) {
    this.namespace = namespace;
    this.name = name;
  }

  /** The "" namespace is the same as no namespace: both are kept as null. */
  public static QualifiedName getQualifiedName(String namespace, String localName) {
    return new QualifiedName("".equals(namespace) ? null : namespace, localName);
  }

  /** The namespace URI, or null for none. */
  public String getNamespace() {
    return namespace;
  }

  /** The local name, without prefix. */
  public String getName() {
    return name;
  }

  /** "{namespace}name", or just "name" without a namespace. */
  public String getQualifiedName() {
    return namespace == null ? name : "{" + namespace + "}" + name;
  }

  public boolean equals(Object o) {
    if (!(o instanceof QualifiedName)) {
      return false;
    }
    QualifiedName q = (QualifiedName) o;
    return Objects.equals(namespace, q.namespace) && Objects.equals(name, q.name);
  }

  public int hashCode() {
    return Objects.hash(namespace, name);
  }

  public String toString() {
    return getQualifiedName();
  }
}
