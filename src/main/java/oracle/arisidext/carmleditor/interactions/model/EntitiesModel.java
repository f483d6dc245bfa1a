package oracle.arisidext.carmleditor.interactions.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.javatools.util.Tuple;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Groups the interaction elements found directly under the document root by their entity name,
 * keeping the order in which each entity is first seen.
 */
public class EntitiesModel extends AbstractParser {

  private HashMap<String, List<InteractionModel>> entityIntxns;
  private List<String> entityOrder;
  private HashMap<QualifiedName, String[]> refNamesMap;
  private Document d;
  /**
   * Stands in for interactions that carry no entity name attribute.
   */
  public static final String DEFAULT_ENTITY = "//Default Entity";

  /**
   * The order of this array must match the enum order in InteractionModel.Type only where callers
   * rely on it; here it only selects which root children count as interactions.
   */
  protected static final QualifiedName[] INTXN_SELECTORS =
    new QualifiedName[]{CarmlXmlKeys.ADDINTER, CarmlXmlKeys.DELINTER,
    CarmlXmlKeys.COMPINTER, CarmlXmlKeys.FINDINTER, CarmlXmlKeys.MODIFYINTER,
    CarmlXmlKeys.READINTER, CarmlXmlKeys.SEARCHINTER};
  /**
   * The getters below index this array by position: 0 is attributes, 1 is predicates, 2 is roles.
   * Reordering it changes what each getter returns.
   */
  private static final QualifiedName[] REF_SELECTORS =
    new QualifiedName[]{CarmlXmlKeys.ATTRIBUTE, CarmlXmlKeys.PREDICATE,
                        CarmlXmlKeys.ROLE};

  public EntitiesModel(AbstractModel v) {
    super(v);
  }

  /**
   * The document must be set before parse() runs, because parse() reads it.
   */
  public void loadFromModel(AbstractModel model) {
    d = model.getDocument();
    parse();
  }

  protected void clearRepr() {
    refNamesMap = new HashMap<>();
    entityIntxns = new HashMap<String, List<InteractionModel>>();
    entityOrder = new LinkedList<>();
  }

  public Node getRoot() {
    return d.getDocumentElement();
  }

  /**
   * Returns a Tuple containing the list of entities (List<String>)
   * as the first item and the reference name map as the second item.
   */
  public static Tuple shallowParse(Document d) {
    // Only direct children of the root are scanned, so nested interaction elements are never
    // listed.
    List<String> entities = new LinkedList<>();
    for (Node child = d.getDocumentElement().getFirstChild(); child != null;
        child = child.getNextSibling()) {
      if (AbstractParser.matches(child, INTXN_SELECTORS) != null) {
        Node entityNode =
          child.getAttributes().getNamedItem(CarmlXmlKeys.INTER_ENTNAME.getName());
        String entityN;
        // A missing attribute and one with a null value both map to the default entity.
        if (entityNode == null || entityNode.getNodeValue() == null) {
          entityN = DEFAULT_ENTITY;
        } else {
          entityN = entityNode.getNodeValue();
        }
        if (!entities.contains(entityN)) {
          entities.add(entityN);
        }
      }
    }
    return new Tuple(entities, getRefMap(d));
  }


  /**
   * Builds up the node model used to split and display the entities
   */
  private void parse() {
      // Assumes clearRepr() has already created the maps; the lists are appended to, not replaced.
      for (Node child = d.getDocumentElement().getFirstChild(); child != null;
          child = child.getNextSibling()) {
        if (AbstractParser.matches(child, INTXN_SELECTORS) != null) {
          InteractionModel intxn = new InteractionModel(this, child);
          String entityN = intxn.getAttribute(CarmlXmlKeys.INTER_ENTNAME);
          if (entityN == null) {
            entityN = DEFAULT_ENTITY;
          }
          // An entity is added to entityOrder only on its first interaction, so entityOrder has no
          // duplicates and keeps document order.
          if (entityIntxns.containsKey(entityN)) {
            entityIntxns.get(entityN).add(intxn);
          } else {
            List<InteractionModel> l =
              new ArrayList<InteractionModel>(Collections.singletonList(intxn));
            entityIntxns.put(entityN, l);
            entityOrder.add(entityN);
          }
        }
      }
      refNamesMap = getRefMap(d);
  }

  /**
   * Built from scratch on each call, so it reflects only the document passed in.
   */
  private static HashMap<QualifiedName, String[]> getRefMap(Document d) {
    HashMap<QualifiedName, String[]> refNamesMap =
      new HashMap<QualifiedName, String[]>();
    for (QualifiedName k : REF_SELECTORS) {
      NodeList nl = getElementsByKey(d, k);
      // The array has one slot per element found; elements without a name attribute leave their
      // slot null, so callers may get null entries.
      String[] refs = new String[nl.getLength()];
      for (int i = 0; i < nl.getLength(); i++) {
        QualifiedName attrName = CarmlXmlKeys.NAME;
        Node nameNode =
          nl.item(i).getAttributes().getNamedItemNS(attrName.getNamespace(),
                                                    attrName.getName());
        if (nameNode != null) {
          refs[i] = nameNode.getNodeValue();
        }
      }
      refNamesMap.put(k, refs);
    }
    return refNamesMap;
  }


  /**
   * Convenience method for deleting an interaction model matching an
   * entity name. Interactions model which have entity names different from
   * the given names will be ignored. If the supplied value is the default
   * entity, interactions which do not have an entity name are deleted.
   * A null value is ignored.
   */
  public void deleteEntity(final String entity) {
    if (entity == null) {
      return;
    }
    // All matching interaction elements are removed inside one transaction, so the deletion can be
    // undone as a single step.
    FixedNameTransactionTask t = new FixedNameTransactionTask("ChainedRefDel") {
      @Override
      protected void performTask(AbstractModel m) {
          Document d = m.getDocument();
          for (QualifiedName k : INTXN_SELECTORS) {
            NodeList nl = AbstractParser.getElementsByKey(d, k);
            // Walked backwards, because removing a node shifts this live NodeList.
            for (int i = nl.getLength() - 1; i >= 0; i--) {
              Node current = nl.item(i);
              NamedNodeMap attrs = current.getAttributes();
              QualifiedName attrName = CarmlXmlKeys.INTER_ENTNAME;
              Node entityAttr = attrs.getNamedItemNS(attrName.getNamespace(),
                                                              attrName.getName());
              // The default entity matches only interactions with no entity attribute; an
              // attribute literally holding the default name is not matched by the first test but
              // is by the second.
              if ((entityAttr == null && entity.equals(DEFAULT_ENTITY)) ||
                  (entityAttr != null && entity.equals(entityAttr.getNodeValue()))) {
                current.getParentNode().removeChild(current);
              }
            }
          }
      }
    };
    execute(t);
  }

  /**
   * Deleting the last interaction of a named entity removes the whole entity instead; the default
   * entity is never removed this way.
   */
  public void deleteInteraction(final InteractionModel interaction) throws NullPointerException {
    if (interaction == null) {
      throw new NullPointerException("The provided interaction cannot be null");
    }
    String eName = interaction.getAttribute(CarmlXmlKeys.INTER_ENTNAME);
    if (eName == null) {
      eName = DEFAULT_ENTITY;
    }
    final String entityN = eName;
    List<InteractionModel> allInteractions =
      Collections.<InteractionModel>emptyList();
    if (entityIntxns.containsKey(entityN)) {
      allInteractions = entityIntxns.get(entityN);
    }
    boolean mustDeleteNode;
    // An interaction whose entity is not in the cached map is left in place.
    if (allInteractions.isEmpty()) {
      mustDeleteNode = false;
    } else if (allInteractions.size() == 1
        && !entityN.equals(DEFAULT_ENTITY)) {
        deleteEntity(entityN);
      mustDeleteNode = false;
    } else {
      mustDeleteNode = true;
    }
    if (mustDeleteNode) {
        FixedNameTransactionTask t = new FixedNameTransactionTask("InteractionDel") {
          @Override
          protected void performTask(AbstractModel m) {
              Document d = m.getDocument();
              Node interactionNode = interaction.getRefNode();
              for (Node child = d.getDocumentElement().getFirstChild(); child != null;
                   child = child.getNextSibling()) {
                // Matching uses structural equality, so the first root child identical in content
                // to the interaction is removed, which may not be the same node if duplicates
                // exist.
                if (child.isEqualNode(interactionNode)) {
                  child.getParentNode().removeChild(child);
                  break;
                }
              }
              // Keeps the cached grouping in step with the document so a later call sees the right
              // count.
              if (entityIntxns.containsKey(entityN)) {
                entityIntxns.get(entityN).remove(interaction);
              }
          }
        };
        execute(t);
    }
  }


  /**
   * Returns an unmodifiable view on the list
   * containing all of the entity names.
   * @return An umodifiable view on the list
   * containing all of the entity names.
   */
  public List<String> getEntityNames() {
    return Collections.unmodifiableList(entityOrder);
  }

  public boolean entityExists(String entity) {
    return entityOrder.contains(entity);
  }

  /**
   * Returns an unmodifiable view of the interactions
   * list corresponding to the provided entity name.
   * @param entity the entity to search for nodes
   * @return an unmodifiable view of the node list corresponding
   * to the provided entity name. If the provided entity does not
   * exist in the collection, returns an empty list.
   * @see #getEntityNames()
   */
  public List<InteractionModel> getNodesForEntity(String entity) {
    List<InteractionModel> l = entityIntxns.get(entity);
    if (l == null) {
      return Collections.emptyList();
    }
    return Collections.unmodifiableList(l);
  }


  /**
   * May return null before parse() has run, since refNamesMap is then empty.
   */
  public String[] getAttrRefNames() {
    return getRefNamesForKey(REF_SELECTORS[0]);
  }

  public String[] getPredRefNames() {
    return getRefNamesForKey(REF_SELECTORS[1]);
  }

  public String[] getRoleRefNames() {
    return getRefNamesForKey(REF_SELECTORS[2]);
  }

  private String[] getRefNamesForKey(QualifiedName k) {
    return refNamesMap.get(k);
  }

  /**
   * Adds an interaction of the given type for the given entity, with one
   * reference child for each pair of selected reference type and name.
   */
  public void addInteraction(final QualifiedName toAdd, final String entityName,
                             final List<QualifiedName> selType,
                             final List<String> selRefs) {
    FixedNameTransactionTask t = new FixedNameTransactionTask("ChainedRefDel") {
      @Override
      protected void performTask(AbstractModel m) {
        addInteractionImpl(toAdd, entityName, selType, selRefs, m);
      }
    };
    execute(t);
  }


  private void addInteractionImpl(QualifiedName toAdd, String entityName,
                                  List<QualifiedName> selType,
                                  List<String> selRefs, AbstractModel model) {
    // The default entity is the interactions without an entity name: none is written for it.
    Node intxn =
      super.addObjectImpl(model, getRoot(), toAdd, Collections.singletonMap(CarmlXmlKeys.INTER_ENTNAME,
                                                        DEFAULT_ENTITY.equals(entityName) ? null : entityName));
    // add a reference child for each selected type and name
    Iterator<QualifiedName> typeIt = selType.iterator();
    Iterator<String> nameIt = selRefs.iterator();
    while (typeIt.hasNext() && nameIt.hasNext()) {
      QualifiedName refType = typeIt.next();
      String name = nameIt.next();
      Map<QualifiedName, String> map = new HashMap<QualifiedName, String>();
      map.put(CarmlXmlKeys.REF_REF, name);
      // Every new reference child is written with a page size of "0".
      map.put(CarmlXmlKeys.PAGESIZE, "0");
      super.addObjectImpl(model, intxn, refType, map);
    }
  }
}
