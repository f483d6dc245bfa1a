/* Stand-in for the host IDE's oracle.ide.util.IdeUtil: small checks. */
package oracle.ide.util;

import javax.lang.model.SourceVersion;

public final class IdeUtil {
  private IdeUtil() {
  }

  /** True for a legal Java package name such as "a.b.c" (not "", "1abc" or keywords). */
  public static boolean isPackageIdentifier(String name) {
    return name != null && SourceVersion.isName(name);
  }
}
