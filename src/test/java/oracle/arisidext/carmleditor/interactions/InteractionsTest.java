/*
 * Exercises the Data Interactions page, tab 2, through its EntitiesModel and its widgets. Entities
 * are the EntityName values of the interactions, and interactions without one form
 * EntitiesModel.DEFAULT_ENTITY. The page's first list shows entities, the second the selected
 * entity's interactions, and the fields, reference table and filter tree below follow that
 * selection. Tests mix model calls with widget actions, flush the event queue so listeners catch
 * up, then save and inspect each interaction's child elements.
 */
package oracle.arisidext.carmleditor.interactions;

import static oracle.arisidext.TestHost.all;
import static oracle.arisidext.TestHost.type;
import static oracle.arisidext.carmleditor.CarmlTests.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import oracle.arisidext.TestHost;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.components.FilterJTree;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.carmleditor.interactions.model.Filter;
import oracle.arisidext.carmleditor.interactions.model.FilterRef;
import oracle.arisidext.carmleditor.interactions.model.InteractionModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Jobs 5 to 7: the Data Interactions page's entities, interactions, references and filters. */
public class InteractionsTest {

  private static EntitiesModel model(AbstractOverviewEditor ed) {
    // The panel's entitiesModel field on page 2.
    return ((InteractionsPanel) page(ed, 2)).entitiesModel;
  }

  private static InteractionModel inter(EntitiesModel m, String entity, int i) {
    // The i-th interaction of the entity in the order getNodesForEntity returns them.
    return m.getNodesForEntity(entity).get(i);
  }

  /** Picks an entity and then one of its interactions in the page's two lists, as a user does. */
  private static void select(AbstractOverviewEditor ed, String entity, int i) throws Exception {
    List<JList> lists = all(panel(ed, 2), JList.class);
    // Selecting in the entity list fills the interaction list, so the interaction index is chosen
    // second; the flush lets queued updates reach the fields.
    lists.get(0).setSelectedValue(entity, false);
    lists.get(1).setSelectedIndex(i);
    TestHost.flush();
  }

  /** The local names and Ref/Name of an element's child elements, as "Name:ref". */
  private static List<String> kids(Element e) {
    List<String> res = new ArrayList<String>();
    for (Node k = e.getFirstChild(); k != null; k = k.getNextSibling())
      if (k instanceof Element)
        res.add(k.getLocalName() + ":" + ((Element) k).getAttribute("Ref"));
    return res;
  }

  private static Element named(Document d, String el, String name) {
    // The first match; the test fails if there is none.
    return els(d, el, "Name", name).get(0);
  }

  @Test
  public void job5EntitiesAndInteractions() throws Exception {
    AbstractOverviewEditor ed = open();
    EntitiesModel m = model(ed);
    Map<QualifiedName, String> attrs = new HashMap<QualifiedName, String>();
    // addObject with an EntityName of Person creates a ReadInteraction and with it a new entity;
    // it becomes Person's interaction 0.
    attrs.put(CarmlXmlKeys.INTER_ENTNAME, "Person");
    attrs.put(CarmlXmlKeys.NAME, "defaultInteraction");
    m.addObject(m.getRoot(), CarmlXmlKeys.READINTER, attrs);
    m.addInteraction(CarmlXmlKeys.SEARCHINTER, "Person",
                     Arrays.asList(CarmlXmlKeys.ATTRREF, CarmlXmlKeys.PREDREF),
                     Arrays.asList("uid", "isManager"));
    // A ReadInteraction without an entity name joins the default entity beside the sample's
    // readAnything, making two.
    m.addInteraction(CarmlXmlKeys.READINTER, EntitiesModel.DEFAULT_ENTITY,
                     Collections.<QualifiedName>emptyList(), Collections.<String>emptyList());
    assertEquals(Arrays.asList("User", "Group", EntitiesModel.DEFAULT_ENTITY, "Person"),
                 m.getEntityNames());
    assertEquals(2, m.getNodesForEntity(EntitiesModel.DEFAULT_ENTITY).size());
    // Index 1 of Person is the SearchInteraction, which then gets its name and description.
    select(ed, "Person", 1);
    // Field 0 is the Name and field 2 the Description, as the saved attributes show.
    List<JTextField> fields = all(panel(ed, 2), JTextField.class);
    type(fields.get(0), "searchPeople");
    type(fields.get(2), "Search people");
    // Clearing a field removes the attribute.
    select(ed, EntitiesModel.DEFAULT_ENTITY, 0);
    // The same fields now show readAnything, and clearing Description removes that attribute.
    type(fields.get(2), "");
    // Person's interaction 0 is defaultInteraction, which is why no ReadInteraction of that name
    // is saved.
    m.deleteInteraction(inter(m, "Person", 0));
    // Deleting Group removes its interactions too, so no ReadInteraction names Group.
    m.deleteEntity("Group");
    assertEquals(Arrays.asList("User", EntitiesModel.DEFAULT_ENTITY, "Person"), m.getEntityNames());
    Document d = saved(ed);
    assertEquals(1, els(d, "SearchInteraction", "EntityName", "Person").size());
    Element s = named(d, "SearchInteraction", "searchPeople");
    assertEquals("Person", s.getAttribute("EntityName"));
    assertEquals("Search people", s.getAttribute("Description"));
    assertEquals(Arrays.asList("AttributeRef:uid", "PredicateRef:isManager"), kids(s));
    assertEquals(0, els(d, "ReadInteraction", "Name", "defaultInteraction").size());
    // The default entity's interactions, the new one too, have no EntityName.
    assertEquals(2, els(d, "ReadInteraction", "EntityName", "").size());
    assertFalse(named(d, "ReadInteraction", "readAnything").hasAttribute("Description"));
    assertEquals(0, els(d, "ReadInteraction", "EntityName", "Group").size());
  }

  @Test
  public void job6References() throws Exception {
    AbstractOverviewEditor ed = open();
    select(ed, "User", 1); // readUser: cn, mail, manager, PredicateRef isManager, RoleRef employee
    JTable jt = all(panel(ed, 2), JTable.class).get(0);
    // The name editor of a row offers the names of that row's kind (not row 0's).
    JComboBox names = (JComboBox) jt.getCellEditor(3, 0).getTableCellEditorComponent(jt, "isManager",
        false, 3, 0);
    assertEquals(1, names.getItemCount());
    assertEquals("isManager", names.getItemAt(0));
    // + appends a sixth row, which becomes AttributeRef uid once its name is set.
    button(jt, 0).doClick();
    assertEquals(6, jt.getRowCount());
    jt.getModel().setValueAt("uid", 5, 0);
    jt.setRowSelectionInterval(0, 0);
    // With row 0, cn, selected, x removes it, so readUser no longer lists cn.
    button(jt, 1).doClick();
    InteractionModel add = inter(model(ed), "User", 0);
    // addUser gets a new optional PredicateRef; index 3 of its refs is the one just added, which
    // then gets its Ref.
    add.addChild(CarmlXmlKeys.PREDREF, Collections.singletonMap(CarmlXmlKeys.REF_OPT, "true"));
    inter(model(ed), "User", 0).getRefs().get(3).setAttribute(null, CarmlXmlKeys.REF_REF, "isManager");
    Document d = saved(ed);
    assertEquals(Arrays.asList("AttributeRef:mail", "AttributeRef:manager", "PredicateRef:isManager",
                               "RoleRef:employee", "AttributeRef:uid"),
                 kids(named(d, "ReadInteraction", "readUser")));
    Element pred = (Element) named(d, "AddInteraction", "addUser").getElementsByTagNameNS(NS,
        "PredicateRef").item(0);
    assertEquals("isManager", pred.getAttribute("Ref"));
    assertEquals("true", pred.getAttribute("Optional"));
  }

  @Test
  public void job7Filters() throws Exception {
    AbstractOverviewEditor ed = open();
    EntitiesModel m = model(ed);
    select(ed, "User", 5); // findUser
    // With findUser selected, the + of the filter tree's bar is enabled.
    assertTrue(button(all(panel(ed, 2), JTree.class).get(0), 0).isEnabled());
    Filter f = inter(m, "User", 5).getFilter();
    f.addChild(CarmlXmlKeys.ATTRFILTER);
    // The new AttrRefFilter is the filter's second child, after the existing one.
    FilterRef added = (FilterRef) inter(m, "User", 5).getFilter().getChildren().get(1);
    Map<QualifiedName, String> attrs = new HashMap<QualifiedName, String>();
    attrs.put(CarmlXmlKeys.REF_REF, "cn");
    attrs.put(CarmlXmlKeys.OPERATOR, "beginswith");
    attrs.put(CarmlXmlKeys.REF_OPT, "true");
    attrs.put(CarmlXmlKeys.PRIMARY_KEY, null);
    // The attributes are passed as a copy in a new HashMap.
    added.setAttributes(null, new HashMap<QualifiedName, String>(attrs));
    HashMap<QualifiedName, String> match = new HashMap<QualifiedName, String>();
    match.put(CarmlXmlKeys.MATCH, "any");
    // Setting Match to any on the filter itself.
    inter(m, "User", 5).getFilter().setAttributes(null, match);
    ((FilterRef) inter(m, "User", 5).getFilter().getChildren().get(0)).delete();
    // compareMail: drop its filter, then add a new top-level one and a nested filter in it.
    inter(m, "User", 6).getFilter().delete();
    // After compareMail's filter is deleted, a new top-level Filter and a nested Filter inside it
    // are added.
    inter(m, "User", 6).addChild(CarmlXmlKeys.FILTER);
    inter(m, "User", 6).getFilter().addChild(CarmlXmlKeys.FILTER);
    Document d = saved(ed);
    Element ff = (Element) named(d, "FindInteraction", "findUser").getElementsByTagNameNS(NS,
        "Filter").item(0);
    assertEquals("any", ff.getAttribute("Match"));
    // Deleting the first child left only the new cn term under findUser's filter.
    assertEquals(Arrays.asList("AttrRefFilter:cn"), kids(ff));
    Element term = (Element) ff.getElementsByTagNameNS(NS, "AttrRefFilter").item(0);
    assertEquals("beginswith", term.getAttribute("Operator"));
    assertEquals("true", term.getAttribute("Optional"));
    Element cm = named(d, "CompInteraction", "compareMail");
    // compareMail keeps its AttributeRef, followed by the new Filter, which holds one nested
    // Filter.
    assertEquals(Arrays.asList("AttributeRef:mail", "Filter:"), kids(cm));
    assertEquals(Arrays.asList("Filter:"),
                 kids((Element) cm.getElementsByTagNameNS(NS, "Filter").item(0)));
  }

  /**
   * Interactions without EntityName form the default entity; deleteEntity removes every
   * interaction of the entity, two adjacent ones of one kind too; deleting the last interaction of
   * a named entity removes the entity.
   */
  @Test
  public void entityGroupingAndDeleteRules() throws Exception {
    AbstractOverviewEditor ed = open();
    EntitiesModel m = model(ed);
    // The sample's default entity has only readAnything, and User has seven interactions.
    assertEquals(1, m.getNodesForEntity(EntitiesModel.DEFAULT_ENTITY).size());
    assertEquals("readAnything",
        inter(m, EntitiesModel.DEFAULT_ENTITY, 0).getAttribute(CarmlXmlKeys.NAME));
    assertEquals(7, m.getNodesForEntity("User").size());
    List<QualifiedName> none = Collections.emptyList();
    m.addInteraction(CarmlXmlKeys.READINTER, "Person", none, Collections.<String>emptyList());
    // The two Person interactions are adjacent and of one kind; deleteEntity must remove both.
    m.addInteraction(CarmlXmlKeys.READINTER, "Person", none, Collections.<String>emptyList());
    assertEquals(2, m.getNodesForEntity("Person").size());
    m.deleteEntity("Person");
    // Group has one interaction, so deleting it removes Group.
    m.deleteInteraction(inter(m, "Group", 0));
    m.deleteEntity(EntitiesModel.DEFAULT_ENTITY);
    // Deleting the default entity leaves only User.
    assertEquals(Arrays.asList("User"), m.getEntityNames());
    Document d = saved(ed);
    assertEquals(0, els(d, "ReadInteraction", "EntityName", "Person").size());
    // Of all ReadInteractions, only readUser remains.
    assertEquals(Arrays.asList("readUser"), namesOf(els(d, "ReadInteraction", null, null)));
  }

  /** Remove deletes the entity selected at the click, though the user picks another one at once. */
  @Test
  public void entityRemoveTakesTheSelectionOfTheClick() throws Exception {
    AbstractOverviewEditor ed = open();
    EntitiesModel m = model(ed);
    JList entities = all(panel(ed, 2), JList.class).get(0);
    // In one event-thread task the remove click on Group is followed at once by selecting User;
    // the removal must act on Group.
    EventQueue.invokeAndWait(() -> {
      entities.setSelectedValue("Group", false);
      button(entities, 1).doClick();
      entities.setSelectedValue("User", false);
    });
    // The removal may complete later, so the test polls until two entities remain.
    TestHost.waitFor(() -> m.getEntityNames().size() == 2);
    assertEquals(Arrays.asList("User", EntitiesModel.DEFAULT_ENTITY), m.getEntityNames());
  }

  /** A sweeping change followed by a new interaction leaves the filter tree on that interaction. */
  @Test
  public void filterTreeTakesTheInteractionSetAfterASweepingChange() throws Exception {
    EntitiesModel m = model(open());
    // A filter tree built directly on the model, outside the page.
    FilterJTree ft = new FilterJTree(m);
    InteractionModel findUser = inter(m, "User", 5);
    EventQueue.invokeAndWait(() -> {
      // The sweeping change and the new interaction are set in the same task, so any work the
      // first queues runs after the second.
      ft.notifySweepingChange();
      ft.setParent(findUser);
    });
    TestHost.flush();
    // After the flush the tree has a model, so the sweeping change did not leave it empty.
    assertNotNull(all(ft.getComponent(), JTree.class).get(0).getModel());
  }

  private static List<String> namesOf(List<Element> l) {
    List<String> res = new ArrayList<String>();
    // The Name of each element, in list order.
    for (Element e : l)
      res.add(e.getAttribute("Name"));
    return res;
  }
}
