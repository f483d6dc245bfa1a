/*
 * Wraps one interaction element and the parts inside it. The constructor takes the interaction
 * kind from the element through Type.fromNode. It turns each reference child into a Reference and
 * keeps a filter child as a Filter, so with several filter children the last one wins. Type pairs
 * each interaction element key with whether that kind takes a filter: compare, find and search do.
 */
package oracle.arisidext.carmleditor.interactions.model;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

/**
 * Object model allowing access to specific xml interaction elements.
 */
public class InteractionModel extends AbstractXmlNodeModel {

  private Type type;
  private List<Reference> refs = new LinkedList<Reference>();
  private Filter filter;

  public InteractionModel(EntitiesModel m, Node n) {
    super(m, n);

    type = Type.fromNode(n);
    for (Node child = n.getFirstChild(); child != null;
        child = child.getNextSibling()) {
      if (Reference.matches(child)) {
        refs.add(new Reference(m, child));
      } else if (Filter.matches(child)) {
        filter = new Filter(m, child);
      }
    }
    // The check comes after the child loop, so the children of an unknown element are parsed
    // before the IllegalArgumentException is thrown.
    if (type == null) {
      throw new IllegalArgumentException(n.toString());
    }
  }


  public static boolean matches(Node n) {
    return Type.fromNode(n) != null;
  }


  public QualifiedName getType() {
    return type.getKey();
  }

  public boolean isFilteredType() {
    return type.isFiltered;
  }

  /**
   * Keys follow enum declaration order: add, delete, compare, find, read, search, modify.
   */
  public static QualifiedName[] getTypes() {
    QualifiedName[] res = new QualifiedName[Type.values().length];
    for (int i = 0; i < res.length; i++) {
      res[i] = Type.values()[i].getKey();
    }
    return res;
  }

  public List<Reference> getRefs() {
    return Collections.unmodifiableList(refs);
  }


  public Filter getFilter() {
    return filter;
  }

  public enum Type {
    ADD(CarmlXmlKeys.ADDINTER, false), DELETE(CarmlXmlKeys.DELINTER, false),
    COMPARE(CarmlXmlKeys.COMPINTER, true), FIND(CarmlXmlKeys.FINDINTER, true),
    READ(CarmlXmlKeys.READINTER, false),
    SEARCH(CarmlXmlKeys.SEARCHINTER, true),
    MODIFY(CarmlXmlKeys.MODIFYINTER, false);

    private QualifiedName k;
    private boolean isFiltered;

    private Type(QualifiedName k, boolean isFiltered) {
      this.k = k;
      this.isFiltered = isFiltered;
    }

    /**
     * A null node gives null. Otherwise the key that AbstractParser.matches reports is compared
     * against each constant, and null is returned when none fits.
     */
    public static Type fromNode(Node n) {
      if (n == null) {
        return null;
      }
      QualifiedName name = AbstractParser.matches(n);
      for (Type t : values()) {
        if (t.k.equals(name)) {
          return t;
        }
      }
      return null;
    }

    public QualifiedName getKey() {
      return k;
    }
  }


}
