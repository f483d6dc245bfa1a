/*
 * A node in a filter tree, either a compound filter or a leaf.
 */
package oracle.arisidext.carmleditor.interactions.model;

import java.util.List;

public interface FilterNode {

  public List<FilterNode> getChildren();
  public FilterNode getParent();
  public List<FilterNode> findSelection();


}
