/* Stand-in for the host IDE's oracle.javatools.util.Tuple: an immutable pair with value equality. */
package oracle.javatools.util;

import java.util.Objects;

public class Tuple<A, B> {
  private final A first;
  private final B second;

  public Tuple(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public A object1() {
    return first;
  }

  public B object2() {
    return second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Tuple)) {
      return false;
    }
    Tuple<?, ?> t = (Tuple<?, ?>) o;
    return Objects.equals(first, t.first) && Objects.equals(second, t.second);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, second);
  }
}
