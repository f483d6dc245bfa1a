/*
 * Gives the source and target entity and attribute of a relation.
 */
package oracle.arisidext.releditor.model;

public interface RelationInterface {
  public String getFromName();
  public String getFromAttr();
  public String getToName();
  public String getToAttr();
}
