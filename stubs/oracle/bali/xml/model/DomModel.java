/* Stand-in for the host IDE's DOM handle of a model. The DOM is the only representation here, so there is nothing to reparse. */
package oracle.bali.xml.model;

public class DomModel {
  /** No-op: the Document is live and is never replaced. */
  public void forceReparse() {
  }
}
