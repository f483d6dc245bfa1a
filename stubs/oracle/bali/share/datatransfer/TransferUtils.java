/* Stand-in for the host IDE's oracle.bali.share.datatransfer.TransferUtils: data flavors for Java objects. */
package oracle.bali.share.datatransfer;

import java.awt.datatransfer.DataFlavor;

public final class TransferUtils {
  private TransferUtils() {
  }

  /** A flavor whose representation class is c; no class is loaded by name. */
  public static DataFlavor getDataFlavor(Class<?> c) {
    return new DataFlavor(c, c.getName());
  }
}
