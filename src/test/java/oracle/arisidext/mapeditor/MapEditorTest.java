/*
 * Drives the map editor as the launcher opens it on a copy of map.xml, edits through its Global
 * and Mappings pages, then saves and parses the file again to check what was written. Each test
 * opens its own copy through open, which can rewrite the XML text before the editor loads it; the
 * fields file and ed keep that copy and its editor for save and the dirty checks. Widgets are
 * found by their label text: field follows the label's labelFor, box climbs to the enclosing
 * titled box, and list takes the first JList inside. TestHost.flush follows each selection or
 * click so the panes have caught up before the next step, and some additions call
 * Entity.addTVNChild directly in place of an Add dialog.
 */
package oracle.arisidext.mapeditor;

import static oracle.arisidext.TestHost.all;
import static oracle.arisidext.TestHost.edit;
import static oracle.arisidext.TestHost.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.arisidext.TestHost;
import oracle.arisidext.mapeditor.model.Entity;
import oracle.arisidext.mapeditor.model.TextValueNode.Type;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.javatools.ui.ComponentWithTitlebar;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Jobs 8 and 9 through the map editor's pages as the launcher opens them, then the rules they rest on. */
public class MapEditorTest {

  /**
   * The copy opened by the latest open call; save parses this file after writing.
   */
  private File file;
  /**
   * Editor on that copy, set by open and used by save and the dirty check.
   */
  private AbstractOverviewEditor ed;

  /**
   * Opens a fresh copy of map.xml, each text of edits replaced by the one after it; the page of
   * the tab with that title.
   */
  private Component open(String tab, String... edits) throws Exception {
    // Every test starts from its own copy, so edits and saves never leak into the next test.
    file = TestHost.copy("map.xml");
    String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    // Edits come in pairs, old text then new text, and String.replace changes every occurrence; an
    // odd count would read past the array on edits[i + 1].
    for (int i = 0; i < edits.length; i += 2)
      xml = xml.replace(edits[i], edits[i + 1]);
    // The copy is rewritten before the editor opens, so the editor loads the changed text.
    Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    ed = TestHost.open(file);
    // indexOfTab gives -1 for an unknown title, and getComponentAt(-1) then throws.
    JTabbedPane tabs = (JTabbedPane) ed.getGUI();
    TestHost.flush();
    return tabs.getComponentAt(tabs.indexOfTab(tab));
  }

  @Test
  public void job8OpensWithMappingsAndGlobalAndSavesPagingAndPrivacy() throws Exception {
    Component global = open("Global");
    JTabbedPane tabs = (JTabbedPane) ed.getGUI();
    // Only two tabs, Mappings first and Global second.
    assertEquals(2, tabs.getTabCount());
    assertEquals("Mappings", tabs.getTitleAt(0));
    assertEquals("Global", tabs.getTitleAt(1));
    JComboBox<?> paging = (JComboBox<?>) field(global, "Paging:");
    JComboBox<?> privacy = (JComboBox<?>) field(global, "Privacy Control:");
    // The combos hold the strings "true" and "false" read from the file, not booleans.
    assertEquals("true", paging.getSelectedItem());
    assertEquals("false", privacy.getSelectedItem());
    edit(paging, () -> paging.setSelectedItem("false"));
    edit(privacy, () -> privacy.setSelectedItem("true"));
    // The edits are checked on the first paging and privacyControl elements of the saved file.
    Document d = save();
    assertEquals("false", ((Element) d.getElementsByTagName("paging").item(0)).getAttribute("enabled"));
    assertEquals("true", ((Element) d.getElementsByTagName("privacyControl").item(0)).getAttribute("critical"));
  }

  @Test
  public void job9EditsMappingsSearchBaseAndObjectClasses() throws Exception {
    Component page = open("Mappings");
    JList<?> entities = list(page, "Entities:");
    // Panes stay empty until an entity is selected; index 0 is the entity saved under the name
    // User.
    entities.setSelectedIndex(0);
    TestHost.flush();
    ComponentWithTitlebar maps = box(page, "Mapping Definitions:");
    JTable table = all(maps, JTable.class).get(0);
    assertEquals("CARML Name", table.getColumnName(0));
    assertEquals("Target Name", table.getColumnName(1));
    // The first entity shows six mapping rows before any edit.
    assertEquals(6, table.getRowCount());
    // The Add button leaves the new row selected with an empty CARML name.
    click(maps, 0);
    int row = table.getSelectedRow();
    assertNull(table.getValueAt(row, 0));
    table.setValueAt("phone", row, 0);
    table.setValueAt("telephoneNumber", row, 1);
    table.setValueAt("rfc822Mailbox", 2, 1);
    // Row 3 is selected and then removed by the remove button; the saved names keep document order
    // with the added phone row last.
    table.setRowSelectionInterval(3, 3);
    click(maps, 1);
    JTextComponent searchBase = (JTextComponent) field(page, "Search Base:");
    // The spaces around the typed search base are dropped in the saved text.
    type(searchBase, " ou=People,dc=example,dc=com ");
    // what the Add dialog's OK branch calls
    ((Entity) entities.getSelectedValue()).addTVNChild(Type.ObjectClass, "organizationalPerson");
    TestHost.flush();
    ComponentWithTitlebar oc = box(page, "Objectclasses:");
    // User's objectclasses are inetOrgPerson and person, and organizationalPerson was just
    // appended; removing index 1 leaves inetOrgPerson, organizationalPerson.
    list(oc, null).setSelectedIndex(1);
    click(oc, 1);
    Element user = entity(save(), "User");
    assertEquals(Arrays.asList("uid", "cn", "mail", "phone"), attrs(user, "attributes", "carmlname"));
    assertEquals(Arrays.asList("uid", "cn", "rfc822Mailbox", "telephoneNumber"), attrs(user, "attributes", "targetname"));
    assertEquals(Arrays.asList("ou=People,dc=example,dc=com"), texts(user, "searchBase"));
    assertEquals(Arrays.asList("inetOrgPerson", "organizationalPerson"), texts(user, "objectclasses"));
  }

  /** Each field and list writes its own element; the two objectclass groups share a name, not rows. */
  @Test
  public void textValueNodesGoByType() throws Exception {
    Component page = open("Mappings");
    JList<?> entities = list(page, "Entities:");
    entities.setSelectedIndex(0);
    TestHost.flush();
    // The filter group's only entry is removed and person added to it; the saved objectclasses
    // still read inetOrgPerson, person, so equal values in the two groups stay separate rows.
    ComponentWithTitlebar foc = box(page, "Filter Objectclasses:");
    list(foc, null).setSelectedIndex(0);
    click(foc, 1);
    ((Entity) entities.getSelectedValue()).addTVNChild(Type.FilterObjectClass, "person");
    JTextComponent rdn = (JTextComponent) field(page, "RDN Attribute:");
    type(rdn, "cn");
    JTextComponent create = (JTextComponent) field(page, "Create Base:");
    type(create, "ou=New");
    // Index 1 is the entity saved as Group, which starts with no password attributes.
    entities.setSelectedIndex(1);
    TestHost.flush();
    JList<?> pw = list(box(page, "Password Attributes:"), null);
    assertEquals(0, pw.getModel().getSize());
    ((Entity) entities.getSelectedValue()).addTVNChild(Type.PasswordAttr, "groupPassword");
    ((Entity) entities.getSelectedValue()).addTVNChild(Type.MultiLangAttr, "cn");
    // Adding a multi-language attribute leaves the password list at one, so each list only shows
    // its own type.
    assertEquals(1, pw.getModel().getSize());
    Document d = save();
    Element user = entity(d, "User");
    assertEquals(Arrays.asList("inetOrgPerson", "person"), texts(user, "objectclasses"));
    assertEquals(Arrays.asList("person"), texts(user, "filterObjectclasses"));
    assertEquals(Arrays.asList("cn"), texts(user, "rdnAttribute"));
    assertEquals(Arrays.asList("ou=New"), texts(user, "createBase"));
    // Search base was not touched, so it keeps the fixture's value.
    assertEquals(Arrays.asList("cn=Users,dc=example,dc=com"), texts(user, "searchBase"));
    Element group = entity(d, "Group");
    assertEquals(Arrays.asList("groupPassword"), texts(group, "passwordAttributes"));
    assertEquals(Arrays.asList("description", "cn"), texts(group, "multiLanguageAttributes"));
    assertEquals(Arrays.asList("groupOfUniqueNames"), texts(group, "objectclasses"));
  }

  /**
   * Without a selection nothing is edited; the panes follow the selected entity, also across
   * reloads, and a list's selection does not carry over to another entity.
   */
  @Test
  public void panesFollowTheSelectedEntity() throws Exception {
    Component page = open("Mappings");
    ComponentWithTitlebar maps = box(page, "Mapping Definitions:");
    JTable table = all(maps, JTable.class).get(0);
    JTextComponent rdn = (JTextComponent) field(page, "RDN Attribute:");
    JList<?> oc = list(box(page, "Objectclasses:"), null);
    // Nothing selected yet: the table is empty, and the add and the typing below change nothing,
    // as the clean editor shows.
    assertEquals(0, table.getRowCount());
    click(maps, 0);
    type(rdn, "x");
    assertFalse(ed.isDirty());
    JList<?> entities = list(page, "Entities:");
    entities.setSelectedIndex(1);
    TestHost.flush();
    assertEquals(2, table.getRowCount());
    assertEquals("uniqueMember", table.getValueAt(1, 0));
    // Group's own values fill the panes: two mapping rows and RDN cn.
    assertEquals("cn", rdn.getText());
    assertEquals("groupOfUniqueNames", oc.getModel().getElementAt(0).toString());
    // Typing into the RDN field keeps the entity selected and its table unchanged.
    type(rdn, "gid");
    assertEquals(1, entities.getSelectedIndex());
    assertEquals("gid", rdn.getText());
    assertEquals(2, table.getRowCount());
    entities.setSelectedIndex(0);
    TestHost.flush();
    // Back on User, the panes show User's values again and not Group's edit.
    assertEquals("uid", rdn.getText());
    assertEquals(6, table.getRowCount());
    assertEquals(2, oc.getModel().getSize());
    // A row selected in User's list means nothing once Group's shorter list is shown.
    oc.setSelectedIndex(1);
    entities.setSelectedIndex(1);
    TestHost.flush();
    // With Group's single objectclass shown, this remove must leave it in place, as the saved file
    // confirms.
    click(box(page, "Objectclasses:"), 1);
    Document d = save();
    assertEquals(Arrays.asList("groupOfUniqueNames"), texts(entity(d, "Group"), "objectclasses"));
    assertEquals(Arrays.asList("gid"), texts(entity(d, "Group"), "rdnAttribute"));
    assertEquals(Arrays.asList("uid"), texts(entity(d, "User"), "rdnAttribute"));
  }

  /**
   * An entity may lack a group or a search base: its lists are empty, typing into the empty field
   * adds the element, and a group lists only its entries, not the text or comments between them.
   */
  @Test
  public void entityWithoutSomeElementsIsEditable() throws Exception {
    // The replacements take the search base, filter objectclasses and password group away from the
    // first entity, leave only whitespace inside the empty password group, and add a comment after
    // groupOfUniqueNames.
    Component page = open("Mappings",
        "<searchBase>cn=Users,dc=example,dc=com</searchBase>", "",
        "<filterObjectclasses><objectclass>inetOrgPerson</objectclass></filterObjectclasses>", "",
        "<passwordAttributes><passwordAttribute>userPassword</passwordAttribute></passwordAttributes>", "",
        "<passwordAttributes></passwordAttributes>", "<passwordAttributes>\n      </passwordAttributes>",
        "groupOfUniqueNames</objectclass></objectclasses>",
        "groupOfUniqueNames</objectclass><!-- and top --></objectclasses>");
    JList<?> entities = list(page, "Entities:");
    JList<?> foc = list(box(page, "Filter Objectclasses:"), null);
    JList<?> pw = list(box(page, "Password Attributes:"), null);
    JList<?> oc = list(box(page, "Objectclasses:"), null);
    entities.setSelectedIndex(0);
    TestHost.flush();
    assertEquals(0, foc.getModel().getSize());
    assertEquals(0, pw.getModel().getSize());
    JTextComponent searchBase = (JTextComponent) field(page, "Search Base:");
    assertEquals("", searchBase.getText());
    // The trailing space is dropped as the field is written back, so the field reads ou=People.
    type(searchBase, "ou=People ");
    assertEquals("ou=People", searchBase.getText());
    entities.setSelectedIndex(1);
    TestHost.flush();
    // The comment next to groupOfUniqueNames is not listed, and the whitespace-only password group
    // lists nothing.
    assertEquals(1, oc.getModel().getSize());
    assertEquals(0, pw.getModel().getSize());
    ((Entity) entities.getSelectedValue()).addTVNChild(Type.PasswordAttr, "groupPassword");
    assertEquals(1, pw.getModel().getSize());
    Document d = save();
    assertEquals(Arrays.asList("ou=People"), texts(entity(d, "User"), "searchBase"));
    assertEquals(Arrays.asList("groupPassword"), texts(entity(d, "Group"), "passwordAttributes"));
  }

  // --- helpers -------------------------------------------------------------------------------

  private Document save() throws Exception {
    // The default factory is not namespace-aware, so the lookups below match plain tag names.
    ed.save();
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
  }

  /**
   * First entity element whose name attribute matches; an unknown name fails the test.
   */
  private static Element entity(Document d, String name) {
    NodeList l = d.getElementsByTagName("entity");
    for (int i = 0; i < l.getLength(); i++)
      if (name.equals(((Element) l.item(i)).getAttribute("name")))
        return (Element) l.item(i);
    throw new AssertionError("no entity " + name);
  }

  /** The texts of the rows of the group tag under e, or the text of the element tag. */
  private static List<String> texts(Element e, String tag) {
    List<String> r = new ArrayList<String>();
    // Only the first element with the tag is read, so a missing tag makes n null and throws. A
    // group with no element children falls back to its text: searchBase gives its one string, an
    // empty group gives a single empty string.
    Node n = e.getElementsByTagName(tag).item(0);
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element)
        r.add(c.getTextContent());
    if (r.isEmpty())
      r.add(n.getTextContent());
    return r;
  }

  /**
   * One value per element child of the first group element; a child without the attribute gives an
   * empty string.
   */
  private static List<String> attrs(Element e, String group, String attr) {
    List<String> r = new ArrayList<String>();
    for (Node c = e.getElementsByTagName(group).item(0).getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element)
        r.add(((Element) c).getAttribute(attr));
    return r;
  }

  /**
   * Matches the trimmed label text, so padded labels such as those with trailing spaces are still
   * found; the first match in the order all returns wins.
   */
  private static JLabel label(Component page, String text) {
    for (JLabel l : all(page, JLabel.class))
      if (text.equals(l.getText().trim()))
        return l;
    throw new AssertionError("no label " + text);
  }

  /** The component a field label names. */
  private static JComponent field(Component page, String label) {
    // The field is whatever component the label names through setLabelFor.
    return (JComponent) label(page, label).getLabelFor();
  }

  /** The titled box with that title. */
  private static ComponentWithTitlebar box(Component page, String title) {
    // Climbs from the title label through its parents to the nearest ComponentWithTitlebar.
    Component c = label(page, title);
    while (!(c instanceof ComponentWithTitlebar))
      c = c.getParent();
    return (ComponentWithTitlebar) c;
  }

  /** The list in the box with that title (or in c itself when title is null). */
  private static JList<?> list(Component c, String title) {
    // get(0) throws when the box or component holds no JList.
    return all(title == null ? c : box(c, title), JList.class).get(0);
  }

  /** Presses the box's control-bar button: 0 add, 1 remove. */
  private static void click(ComponentWithTitlebar box, int i) throws Exception {
    ((AbstractButton) box.getControlBar().getComponent(i)).doClick();
    // Flushing lets the model change and the pane refresh finish before the caller checks them.
    TestHost.flush();
  }
}
