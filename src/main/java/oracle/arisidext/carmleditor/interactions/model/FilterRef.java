/*
 * Wraps one attribute, predicate or role filter element as a leaf of the filter tree. The selector
 * key it matched is stored as its type, and getRefOptions uses that type to pick a list of
 * reference names from the shared EntitiesModel. toString builds the display label, and equals
 * compares those labels.
 */
package oracle.arisidext.carmleditor.interactions.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class FilterRef extends AbstractXmlNodeModel implements FilterNode {
  QualifiedName type;
  Filter parent;
  EntitiesModel model;

  /**
   * @param parent the enclosing compound Filter node
   */
  public FilterRef(EntitiesModel parentModeler, Node node, Filter parent) {
    super(parentModeler, node);
    // A null type means none of the three selectors matched; every field is assigned before the
    // check, but the constructor still fails. Callers therefore test with matches first, as Filter
    // does.
    this.type = AbstractParser.matches(node, FILTER_SELECTORS);
    this.parent = parent;
    this.model = parentModeler;
    if (type == null) {
      throw new RuntimeException();
    }
  }

  private static final QualifiedName[] FILTER_SELECTORS =
    new QualifiedName[] { CarmlXmlKeys.ATTRFILTER, CarmlXmlKeys.PREDFILTER,
                          CarmlXmlKeys.ROLEFILTER };

  public static boolean matches(Node n) {
    return AbstractParser.matches(n, FILTER_SELECTORS) != null;
  }


  public String[] getRefOptions() {
    if (type.equals(CarmlXmlKeys.ATTRFILTER)) {
      // The arrays come from the reference map the EntitiesModel builds; a slot is null for an
      // element that had no name attribute.
      return model.getAttrRefNames();
    } else if (type.equals(CarmlXmlKeys.PREDFILTER)) {
      return model.getPredRefNames();
    } else if (type.equals(CarmlXmlKeys.ROLEFILTER)) {
      return model.getRoleRefNames();
    } else {
      // Only reached if type is outside the three selectors, which the constructor does not allow.
      return new String[] {};
    }
  }


  public QualifiedName getType() {
    return type;
  }


  public List<FilterNode> getChildren() {
    return Collections.emptyList();
  }


  public FilterNode getParent() {
    return parent;
  }


  @Override
  public String toString() {
    String name = getAttribute(CarmlXmlKeys.REF_REF);
    String operator = getAttribute(CarmlXmlKeys.OPERATOR);
    String pkey = getAttribute(CarmlXmlKeys.PRIMARY_KEY);
    String opt = getAttribute(CarmlXmlKeys.REF_OPT);
    operator = operator == null ? "" : operator;
    // Example: ref "cn", operator "eq", primary key "true" and optional "false" give "eq cn*
    // (mandatory)"; with no operator the label starts with a space.
    if (pkey != null && pkey.equals("true")) {
      pkey = "*";
    } else {
      pkey = "";
    }
    if (opt != null && opt.equals("false")) {
      opt = " (mandatory)";
    } else {
      opt = "";
    }
    return name == null ? "Undefined Filter" : operator + " " + name + pkey + opt;
  }


  @Override
  public boolean equals(Object o) {
    // Because labels are compared, two refs with the same name, operator and flags are equal even
    // when they sit under different filters.
    if (!(o instanceof FilterRef)) {
      return false;
    }
    return this.toString().equals(o.toString());
  }

  /**
   * A leaf returns either itself in an ArrayList, so a parent Filter can prepend to it, or an
   * empty list.
   */
  public List<FilterNode> findSelection() {
    if (isSelected()) {
      return new ArrayList<FilterNode>(Arrays.asList(this));
    }
    return Collections.emptyList();
  }

}
