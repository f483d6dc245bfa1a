/*
 * Exercises the Data Definitions page, tab 1, of the CARML editor. Its tables are found through
 * the panel's myDDTs map and their search fields through mySearchFields. Rows are added with each
 * table's + button and filtered by typing into the search field, while rename and delete go
 * straight to the panel's ddm model. Each test then saves and counts definitions and Ref
 * attributes in the written file.
 */
package oracle.arisidext.carmleditor.datadefs;

import static oracle.arisidext.TestHost.all;
import static oracle.arisidext.carmleditor.CarmlTests.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import oracle.arisidext.TestHost;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.datadefs.components.DataDefTable;
import oracle.arisidext.carmleditor.datadefs.model.PoliciesModel;
import oracle.arisidext.carmleditor.policies.model.Policy;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.javatools.ui.search.SearchField;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Jobs 3 and 4: the Data Definitions page's tables and policies, and the rename/delete rules. */
public class DataDefsTest {
  /**
   * The namespace of the ws-policy elements that the Policies section holds.
   */
  private static final String WSP = "http://www.w3.org/ns/ws-policy";

  /**
   * myDDTs maps each table to the element name it lists, so the table is found by scanning for
   * that value; a missing name fails the test.
   */
  private static DataDefTable table(DataDefsPanel p, QualifiedName k) {
    for (Map.Entry<DataDefTable, QualifiedName> e : p.myDDTs.entrySet())
      if (e.getValue().equals(k))
        return e.getKey();
    throw new AssertionError("no table for " + k);
  }

  private static JTable jtable(DataDefTable t) {
    // The first JTable inside the table's component.
    return all(t.getComponent(), JTable.class).get(0);
  }

  /** The Name column of the rows the table shows. */
  private static List<String> rows(DataDefTable t) {
    List<String> res = new ArrayList<String>();
    // Iterates the JTable's row count, so rows hidden by a search are left out.
    for (int i = 0; i < jtable(t).getRowCount(); i++)
      res.add(t.getValueAt(i).getAttribute(CarmlXmlKeys.NAME));
    return res;
  }

  private static AbstractXmlNodeModel row(DataDefTable t, String name) {
    // Looks the name up among the rows currently shown, by position.
    return t.getValueAt(rows(t).indexOf(name));
  }

  /** Types into the table's search field, which fires on each change. */
  private static void search(DataDefsPanel p, DataDefTable t, String text) {
    // The field is matched to the table by identity, and setting its text fires the search at
    // once.
    for (Map.Entry<SearchField, DataDefTable> e : p.mySearchFields.entrySet())
      if (e.getValue() == t)
        all(e.getKey(), JTextComponent.class).get(0).setText(text);
  }

  /** The + of a table, then a name typed into the new (last) row's Name cell. */
  private static void addNamed(DataDefTable t, String name) {
    // Button 0 of the control bar is +, which appends a row; its Name, column 0, is then set
    // through the table model.
    button(t.getComponent(), 0).doClick();
    JTable jt = jtable(t);
    jt.getModel().setValueAt(name, jt.getRowCount() - 1, 0);
  }

  private static List<String> names(Document d, String el) {
    List<String> res = new ArrayList<String>();
    for (Element e : els(d, el, null, null))
      res.add(e.getAttribute("Name"));
    return res;
  }

  /**
   * Counts each element of the six reference kinds whose Ref equals the name; PolicyRef attributes
   * are not counted.
   */
  private static int refs(Document d, String name) {
    int n = 0;
    for (String el : new String[] { "AttributeRef", "PredicateRef", "RoleRef", "AttrRefFilter",
                                    "PredRefFilter", "RoleRefFilter" })
      n += els(d, el, "Ref", name).size();
    return n;
  }

  @Test
  public void job3Attributes() throws Exception {
    AbstractOverviewEditor ed = open();
    // Tab index 1 of the editor is the Data Definitions page.
    DataDefsPanel p = (DataDefsPanel) page(ed, 1);
    DataDefTable t = table(p, CarmlXmlKeys.ATTRIBUTE);
    addNamed(t, "dept");
    // The sample has five attributes, so the new dept row is row 5; column 1 is its display name.
    jtable(t).getModel().setValueAt("Department", 5, 1);
    // "MA" matches mail and manager, so the search ignores case and matches anywhere in the name.
    search(p, t, "MA");
    assertEquals(Arrays.asList("mail", "manager"), rows(t));
    search(p, t, "");
    assertEquals(6, rows(t).size());
    // Renaming cn also renames its references, and deleting mail with references removes them.
    p.ddm.renameDefAndRefs(row(t, "cn"), "commonName");
    p.ddm.deleteDefAndRefs(new AbstractXmlNodeModel[] { row(t, "mail") });
    // delObjects removes only manager's definition node, so its reference survives, as the last
    // assertion checks.
    p.ddm.delObjects(new Node[] { row(t, "manager").getRefNode() });
    Document d = saved(ed);
    // commonName keeps cn's place, and dept is appended after the existing definitions.
    assertEquals(Arrays.asList("uid", "commonName", "uniqueMember", "dept"), names(d, "Attribute"));
    Element dept = els(d, "Attribute", "Name", "dept").get(0);
    assertEquals("Department", dept.getAttribute("DisplayName"));
    // A new attribute gets the string data type and single cardinality by default.
    assertEquals("http://www.w3.org/2001/XMLSchema#string", dept.getAttribute("DataType"));
    assertEquals("single", dept.getAttribute("Cardinality"));
    assertEquals(0, refs(d, "cn"));
    // All six references to cn now name commonName.
    assertEquals(6, refs(d, "commonName"));
    assertEquals(0, refs(d, "mail"));
    assertEquals(1, refs(d, "manager"));
  }

  @Test
  public void job4PredicatesRolesAndPolicies() throws Exception {
    AbstractOverviewEditor ed = open();
    DataDefsPanel p = (DataDefsPanel) page(ed, 1);
    // The page has exactly three tables: attributes, predicates and roles.
    assertEquals(new HashSet<QualifiedName>(Arrays.asList(CarmlXmlKeys.ATTRIBUTE,
        CarmlXmlKeys.PREDICATE, CarmlXmlKeys.ROLE)), new HashSet<QualifiedName>(p.myDDTs.values()));
    DataDefTable preds = table(p, CarmlXmlKeys.PREDICATE);
    DataDefTable roles = table(p, CarmlXmlKeys.ROLE);
    addNamed(preds, "isAdmin");
    addNamed(roles, "contractor");
    // The sample has one role, so the new contractor row is row 1.
    jtable(roles).getModel().setValueAt("Contractor", 1, 1);
    // "EMP" matches employee but not contractor.
    search(p, roles, "EMP");
    assertEquals(Arrays.asList("employee"), rows(roles));
    search(p, roles, "");
    p.ddm.renameDefAndRefs(row(preds, "isManager"), "isBoss");
    p.ddm.deleteDefAndRefs(new AbstractXmlNodeModel[] { row(roles, "employee") });

    // The policy pane: its list shows the two policies; + adds one, x removes the selected one.
    JList list = all(panel(ed, 1), JList.class).get(0);
    // The sample holds two policies.
    assertEquals(2, list.getModel().getSize());
    button(list, 0).doClick();
    assertEquals(3, list.getModel().getSize());
    // The added policy is third; it gets a name and a primary identifier constraint through the
    // model.
    Policy added = p.ddm.getPolicyParent().getPolicies().get(2);
    added.setAttribute(null, CarmlXmlKeys.NAME, "newPolicy");
    p.ddm.getPolicyParent().getPolicies().get(2).addChild(CarmlXmlKeys.POLICY_PRIMARYIDENTIFIER);
    Policy one = p.ddm.getPolicyParent().getPolicies().get(0).getChildren().get(0);
    // The first child of the first policy is replaced by an All element; after saving, that All
    // holds a DeleteValuesConstraint.
    p.ddm.replaceNodeWithChildren(one.getRefNode(), CarmlXmlKeys.POLICY_ALL);
    list.setSelectedIndex(1);
    // Button 1 is x, which removes the selected second policy, so newPolicy moves to index 1 in
    // the saved file.
    button(list, 1).doClick();
    assertEquals(2, list.getModel().getSize());

    Document d = saved(ed);
    assertEquals(Arrays.asList("isBoss", "isAdmin"), names(d, "Predicate"));
    assertEquals(Arrays.asList("contractor"), names(d, "Role"));
    assertEquals("Contractor", els(d, "Role", null, null).get(0).getAttribute("DisplayName"));
    // isManager's two references now name isBoss.
    assertEquals(2, refs(d, "isBoss"));
    assertEquals(0, refs(d, "employee"));
    // Two wsp:Policy elements remain: mailPolicy and newPolicy.
    assertEquals(2, d.getElementsByTagNameNS(WSP, "Policy").getLength());
    assertEquals("mailPolicy", policy(d, 0).getAttribute("Name"));
    assertEquals("newPolicy", policy(d, 1).getAttribute("Name"));
    assertEquals(Arrays.asList("PrimaryIdentifierConstraint"), kids(policy(d, 1)));
    Element all = (Element) policy(d, 0).getElementsByTagNameNS(WSP, "All").item(0);
    assertEquals(Arrays.asList("All", "PolicyReference"), kids(policy(d, 0)));
    assertEquals(Arrays.asList("All", "DeleteValuesConstraint"), kids(all));
  }

  /** A comment inside Policies or a policy is no policy: the file opens as it does without it. */
  @Test
  public void commentsAreNotPolicies() throws Exception {
    File f = TestHost.copy("carml.xml");
    // Comments are inserted inside Policies and inside an ExactlyOne through a plain text replace
    // on the copy.
    Files.writeString(f.toPath(), Files.readString(f.toPath()).replace("<Policies>",
        "<Policies><!-- reviewed -->").replace("<wsp:ExactlyOne>", "<wsp:ExactlyOne><!-- one -->"));
    AbstractOverviewEditor ed = TestHost.open(f);
    // The commented file must give the same policy tree as a fresh open of the unchanged sample.
    assertEquals(tree(((DataDefsPanel) page(open(), 1)).ddm.getPolicyParent().getPolicies()),
                 tree(((DataDefsPanel) page(ed, 1)).ddm.getPolicyParent().getPolicies()));
  }

  /** Once the Policies section is removed, the page lists no policies, not the removed ones. */
  @Test
  public void removedPoliciesSectionLeavesNoPolicies() throws Exception {
    AbstractOverviewEditor ed = open();
    DataDefsPanel p = (DataDefsPanel) page(ed, 1);
    // Deleting the PoliciesModel's own node removes the whole section, after which getPolicyParent
    // returns null.
    p.ddm.delObjects(new Node[] { ((PoliciesModel) p.ddm.getPolicyParent()).getRefNode() });
    assertNull(p.ddm.getPolicyParent());
    // The policy list is then empty.
    assertEquals(0, all(panel(ed, 1), JList.class).get(0).getModel().getSize());
  }

  /** Each policy's type and identifier, with its children's, nested. */
  private static String tree(List<? extends Policy> l) {
    StringBuilder b = new StringBuilder();
    for (Policy c : l)
      b.append(c.getType().getName()).append(':').append(c.getIdentifier())
       .append('(').append(tree(c.getChildren())).append(')');
    return b.toString();
  }

  private static Element policy(Document d, int i) {
    // The i-th wsp:Policy in document order among all descendants of the document.
    return (Element) d.getElementsByTagNameNS(WSP, "Policy").item(i);
  }

  /** The local names of an element's child elements. */
  private static List<String> kids(Element e) {
    List<String> res = new ArrayList<String>();
    // Text and comment nodes are skipped; only element children are listed.
    for (Node k = e.getFirstChild(); k != null; k = k.getNextSibling())
      if (k instanceof Element)
        res.add(k.getLocalName());
    return res;
  }

  /**
   * Rename touches only exact Ref matches (not PolicyRef="mailPolicy"); delete with references
   * removes every match, also adjacent ones (findUser's and compareMail's AttrRefFilter Ref="uid").
   */
  @Test
  public void renameAndDeleteReferenceRules() throws Exception {
    AbstractOverviewEditor ed = open();
    DataDefTable t = table((DataDefsPanel) page(ed, 1), CarmlXmlKeys.ATTRIBUTE);
    // Saving before any edit gives the reference counts to compare against.
    Document before = saved(ed);
    // uid has seven references in the sample.
    assertEquals(7, refs(before, "uid"));
    DataDefsPanel p = (DataDefsPanel) page(ed, 1);
    p.ddm.renameDefAndRefs(row(t, "mail"), "email");
    p.ddm.deleteDefAndRefs(new AbstractXmlNodeModel[] { row(t, "uid") });
    Document d = saved(ed);
    assertEquals(0, refs(d, "uid"));
    assertEquals(0, refs(d, "mail"));
    // email gets exactly as many references as mail had.
    assertEquals(refs(before, "mail"), refs(d, "email"));
    // References to every other name are unchanged.
    for (String other : new String[] { "cn", "manager", "uniqueMember", "isManager", "employee" })
      assertEquals(refs(before, other), refs(d, other), other);
    // The renamed AttributeRef keeps PolicyRef="mailPolicy", and the policy keeps its name.
    assertEquals("mailPolicy", els(d, "AttributeRef", "Ref", "email").get(0).getAttribute("PolicyRef"));
    assertEquals("mailPolicy", policy(d, 0).getAttribute("Name"));
    // uid is gone and email sits where mail was.
    assertEquals(Arrays.asList("cn", "email", "manager", "uniqueMember"), names(d, "Attribute"));
  }
}
