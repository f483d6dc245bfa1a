/*
 * Wraps a filter XML element as an inner node of a filter tree. The constructor builds the tree
 * eagerly: each child element that FilterRef.matches becomes a leaf FilterRef, each child that is
 * itself a filter becomes a nested Filter, and any other child is skipped. Every node keeps its
 * parent for upward walks, while findSelection walks downward to return the path to a selected
 * node.
 */
package oracle.arisidext.carmleditor.interactions.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;

import org.w3c.dom.Node;

public class Filter extends AbstractXmlNodeModel implements FilterNode {
  List<FilterNode> children = new LinkedList<FilterNode>();
  Filter parent;

  public Filter(EntitiesModel m, Node n) {
    this(m, n, null);
  }

  public Filter(EntitiesModel m, Node n, Filter parent) {
    super(m, n);
    this.parent = parent;
    for (Node child = n.getFirstChild(); child != null;
        child = child.getNextSibling()) {
      // FilterRef is tested before the filter check, so a child that passes FilterRef.matches
      // always becomes a leaf.
      if (FilterRef.matches(child)) {
        children.add(new FilterRef(m, child, this));
      } else if (matches(child)) {
        children.add(new Filter(m, child, this));
      }
    }
  }

  public static boolean matches(Node n) {
    return null != AbstractParser.matches(n, CarmlXmlKeys.FILTER);
  }


  @Override
  public String toString() {
    String match = getAttribute(CarmlXmlKeys.MATCH);
    return "Match " + (match == null ? "undefined." : match);
  }


  public List<FilterNode> getChildren() {
    return Collections.unmodifiableList(children);
  }

  public FilterNode getParent() {
    return parent;
  }


  @Override
  public boolean equals(Object o) {
    // Two filters are equal when both have the same MATCH value, whatever their children; a filter
    // with no MATCH equals nothing, not even itself.
    if (!Filter.class.isInstance(o)) {
      return false;
    }
    return getAttribute(CarmlXmlKeys.MATCH) != null &&
      getAttribute(CarmlXmlKeys.MATCH).equals(((Filter)o).getAttribute(CarmlXmlKeys.MATCH));
  }


  /**
   * Depth first, first hit wins: if A holds B and B holds a selected ref C, the result is [A, B,
   * C]; with no selection below it is empty.
   */
  public List<FilterNode> findSelection() {
    if (isSelected()) {
      return new ArrayList<FilterNode>(Arrays.asList(this));
    }
    for (FilterNode child : getChildren()) {
      List<FilterNode> path = child.findSelection();
      if (path.isEmpty()) {
        continue;
      } else {
        // Each shown result is an ArrayList, but add(0, …) needs a list that grows, so any other
        // list type is copied first.
        if (!ArrayList.class.isInstance(path)) {
          path = new ArrayList<>(path);
        }
        path.add(0, this);
        return path;
      }
    }
    return Collections.emptyList();
  }
}
