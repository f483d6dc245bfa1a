package oracle.arisidext.releditor;

import static oracle.arisidext.TestHost.all;
import static oracle.arisidext.releditor.RelEditorXmlKeys.DESCRIPTION;
import static oracle.arisidext.releditor.RelEditorXmlKeys.FROM_ATTR;
import static oracle.arisidext.releditor.RelEditorXmlKeys.FROM_ENTITY;
import static oracle.arisidext.releditor.RelEditorXmlKeys.NAMEATTR;
import static oracle.arisidext.releditor.RelEditorXmlKeys.RECURSIVE;
import static oracle.arisidext.releditor.RelEditorXmlKeys.REVERSE;
import static oracle.arisidext.releditor.RelEditorXmlKeys.TO_ATTR;
import static oracle.arisidext.releditor.RelEditorXmlKeys.TO_ENTITY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.arisidext.TestHost;
import oracle.arisidext.project.properties.CarmlRelLinker;
import oracle.arisidext.releditor.components.RefDiagramContainer;
import oracle.arisidext.releditor.model.BooleanMethodModel;
import oracle.arisidext.releditor.model.CarmlInfoModel;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.arisidext.releditor.model.Relation;
import oracle.arisidext.releditor.model.RelationReference;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorXmlGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.bali.xml.grammar.QualifiedName;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Jobs 10 and 11: a relations file linked to a CARML file, opened in the relations editor as the
 * launcher opens it; edits go through the models the two pages built, and the saved file is read
 * back.
 */
public class RelEditorJobsTest {

  private AbstractOverviewEditor ed;
  private File file;
  /**
   * Both pages are set by open; each stays null if the editor has no panel of that type.
   */
  private RelPanel relPage;
  private MethodPanel methPage;

  /** Copies the samples (the relations file changed by fix), links them and opens the editor. */
  private void open(UnaryOperator<String> fix) throws Exception {
    File carml = TestHost.copy("carml.xml");
    file = TestHost.copy("relations.xml");
    // fix edits the text before the editor opens, so the editor reads the changed file.
    Files.writeString(file.toPath(), fix.apply(Files.readString(file.toPath())));
    // The link has to be set before opening, because entity and attribute names come from the
    // linked CARML file.
    CarmlRelLinker.setLinkForURL(file.toURI().toURL(), carml.toURI().toURL());
    ed = TestHost.open(file);
    for (XmlPanelWrapper w : ((AbstractOverviewEditorXmlGui) ed.getXmlGui()).getPanelWrappers()) {
      if (w instanceof RelPanel)
        relPage = (RelPanel) w;
      if (w instanceof MethodPanel)
        methPage = (MethodPanel) w;
    }
    // The pages are read only after TestHost.flush.
    TestHost.flush();
  }

  @Test
  public void job10OpenAndAddEditDeleteRelations() throws Exception {
    open(s -> s);
    JTabbedPane tabs = (JTabbedPane) ed.getGUI();
    assertEquals(List.of("Relations", "Methods"), List.of(tabs.getTitleAt(0), tabs.getTitleAt(1)));
    // The Methods page lists the file's methods as soon as it opens (S1).
    JTable methods = all(methPage.getPanel(), JTable.class).get(0);
    // The sample file has two methods in this order, and column 1 holds the method name.
    assertEquals(2, methods.getRowCount());
    assertEquals("getManagerGroups", methods.getValueAt(0, 1));
    assertEquals("hasMembers", methods.getValueAt(1, 1));
    // Entity and attribute names come from the linked CARML file; the selected method's input
    // filter offers the attribute names.
    CarmlInfoModel carml = relPage.model.getCarmlInfoModel();
    assertTrue(List.of(carml.getEntities()).containsAll(List.of("User", "Group")));
    methods.setRowSelectionInterval(0, 0);
    // The filter table (index 1) is read after the selection is flushed.
    TestHost.flush();
    JTable filter = all(methPage.getPanel(), JTable.class).get(1);
    JComboBox<?> names = (JComboBox<?>) filter.getCellEditor(0, 0)
      .getTableCellEditorComponent(filter, filter.getValueAt(0, 0), true, 0, 0);
    assertEquals("uid", names.getSelectedItem());
    // The combo offers 5 attribute names for the sample's CARML file.
    assertEquals(5, names.getItemCount());

    ObjectRelationsModel m = relPage.model;
    m.addRelation(rel("ownerOf", "Group", "cn", "User", "mail"));
    // setAttributes renames ownerOf to groupOwner and changes its ToAttribute, so 2 relations
    // remain: memberOf and groupOwner.
    relation(m, "ownerOf").setAttributes(null, rel("groupOwner", "Group", "cn", "User", "uid"));
    relation(m, "managerOf").delete();
    TestHost.flush();
    assertEquals(2, all(relPage.getPanel(), JList.class).get(0).getModel().getSize());
    ed.save();

    Element rels = child(saved(), "Relations");
    // The kept relation stays first, and the added one is saved after it.
    assertEquals(List.of("memberOf", "groupOwner"), names(rels, "Relation"));
    Element owner = children(rels, "Relation").get(1);
    assertEquals(List.of("Group", "cn", "User", "uid"), List.of(owner.getAttribute("FromEntity"),
        owner.getAttribute("FromAttribute"), owner.getAttribute("ToEntity"), owner.getAttribute("ToAttribute")));
  }

  @Test
  public void job11MethodsAndTheirRelationReferences() throws Exception {
    open(s -> s);
    ObjectRelationsModel m = methPage.model;
    // addMethod takes only a method element name, and a RELATION name is refused.
    assertThrows(IllegalArgumentException.class, () -> m.addMethod(RelEditorXmlKeys.RELATION));
    m.addMethod(RelEditorXmlKeys.METHOD);
    // The new method is index 2, after the two sample methods, and the method helper can find it
    // only once it has a name.
    m.getMethods().get(2).setAttribute(null, NAMEATTR, "getOwners");
    method(m, "getOwners").setAttribute(null, DESCRIPTION, "Groups of a manager");
    // "Add a new top level relation." then "Add a relation from this entity." on its TO box, as
    // AddRelationRefDialog makes them; the new top-level reference's source is an input at once.
    m.addRelationReference(method(m, "getOwners"), ref("managerOf", false), "User");
    method(m, "getOwners").getRelationRefs().get(0).addRelationRefChild(ref("memberOf", false), "Group");
    // The reversed managerOf on hasMembers adds User after the existing input Group.
    m.addRelationReference(method(m, "hasMembers"), ref("managerOf", true), "User");
    ed.save();
    Element owners = method(saved(), "getOwners");
    Element top = child(owners, "RelationRef");
    assertEquals("managerOf", top.getAttribute("Name"));
    assertEquals(List.of("memberOf"), names(top, "RelationRef"));
    // The input comes from the top reference's source (User) and the output from the leaf memberOf
    // (Group).
    assertEquals(List.of("User"), names(owners, "InputEntity"));
    assertEquals(List.of("Group"), names(owners, "OutputEntity"));
    assertEquals(List.of("Group", "User"), names(method(saved(), "hasMembers"), "InputEntity"));

    // "Delete this entity from the method." on the chained box, and "×" on a method.
    method(m, "getOwners").getRelationRefs().get(0).getChildren().get(0).delete();
    method(m, "hasMembers").delete();
    TestHost.flush();
    ed.save();
    Element methods = child(saved(), "Methods");
    assertEquals(List.of("getManagerGroups", "getOwners"), names(methods, null));
    owners = children(methods, null).get(1);
    assertEquals("Groups of a manager", owners.getAttribute("Description"));
    assertEquals(List.of("managerOf"), names(owners, "RelationRef"));
    // The chained memberOf is gone, so managerOf is the leaf and the output becomes its target,
    // User.
    assertEquals(List.of(), names(child(owners, "RelationRef"), "RelationRef"));
    assertEquals(List.of("User"), names(owners, "InputEntity"));
    assertEquals(List.of("User"), names(owners, "OutputEntity"));

    // Deleting the only top-level reference leaves no inputs or outputs.
    method(m, "getOwners").getRelationRefs().get(0).delete();
    ed.save();
    owners = method(saved(), "getOwners");
    assertEquals(List.of(), names(owners, "InputEntity"));
    assertEquals(List.of(), names(owners, "OutputEntity"));
  }

  /** A resync sets inputs (and, for a Method, outputs) from the references, whatever was there. */
  @Test
  public void resyncRepairsInputsAndOutputs() throws Exception {
    // The sample's inputs and outputs are removed or renamed to Stale, so the resync has to
    // rewrite them rather than keep them.
    open(s -> s.replace("<InputEntity Name=\"User\"/>", "")
        .replace("<OutputEntity Name=\"Group\"/>", "<OutputEntity Name=\"Stale\"/>")
        .replace("<InputEntity Name=\"Group\"/>", "<InputEntity Name=\"Stale\"/>"));
    ObjectRelationsModel m = methPage.model;
    // Method: removing the chained memberOf makes managerOf (User -> User) the only leaf.
    method(m, "getManagerGroups").getRelationRefs().get(0).getChildren().get(0).delete();
    // BooleanMethod: its input is the reverse memberOf's source (Group); it never gets outputs.
    m.addRelationReference(method(m, "hasMembers").getRelationRefs().get(0), ref("managerOf", false), "User");
    ed.save();
    Element doc = saved();
    Element mgr = method(doc, "getManagerGroups");
    assertEquals(List.of("User"), names(mgr, "InputEntity"));
    assertEquals(List.of("User"), names(mgr, "OutputEntity"));
    Element has = method(doc, "hasMembers");
    assertEquals(List.of("Group"), names(has, "InputEntity"));
    assertEquals(List.of(), names(has, "OutputEntity"));
    assertEquals(List.of("managerOf"), names(child(has, "RelationRef"), "RelationRef"));
  }

  /** A deleted relation leaves its references unlinked; the resync then drops what they gave. */
  @Test
  public void deletedRelationUnlinksItsReferences() throws Exception {
    open(s -> s);
    // The deletion goes through the Relations page's model and is read back through the Methods
    // page's model.
    relation(relPage.model, "memberOf").delete();
    ObjectRelationsModel m = methPage.model;
    RelationReference top = method(m, "getManagerGroups").getRelationRefs().get(0);
    // The chained reference to memberOf stays in the tree, but it no longer resolves to a
    // relation.
    assertNull(top.getChildren().get(0).getRelationRef());
    // hasMembers uses memberOf reversed: its diagram shows the box as unlinked too.
    all(methPage.getPanel(), JTable.class).get(0).setRowSelectionInterval(1, 1);
    TestHost.flush();
    assertTrue(all(methPage.getPanel(), JLabel.class).stream()
        .anyMatch(l -> "Unlinked Relation!".equals(l.getText())));
    // managerOf is added as a second child of the top reference, after the unlinked memberOf.
    m.addRelationReference(top, ref("managerOf", false), "User");
    ed.save();
    Element doc = saved();
    assertEquals(List.of("managerOf"), names(child(doc, "Relations"), "Relation"));
    Element mgr = method(doc, "getManagerGroups");
    // The memberOf reference element is still saved after its relation is gone; only managerOf
    // gives the output, User.
    assertEquals(List.of("memberOf", "managerOf"), names(child(mgr, "RelationRef"), "RelationRef"));
    assertEquals(List.of("User"), names(mgr, "InputEntity"));
    assertEquals(List.of("User"), names(mgr, "OutputEntity"));
  }

  /** With no method selected there is no filter to add; a selected method's filter is shown. */
  @Test
  public void inputFilterNeedsASelectedMethod() throws Exception {
    open(s -> s);
    JCheckBox filterInputs = all(methPage.getPanel(), JCheckBox.class).get(0);
    // The click runs on the event thread; with no row selected, the box stays unchecked.
    EventQueue.invokeAndWait(filterInputs::doClick);
    assertFalse(filterInputs.isSelected());
    all(methPage.getPanel(), JTable.class).get(0).setRowSelectionInterval(1, 1);
    TestHost.flush();
    // Selecting row 1 (hasMembers) both enables and checks the box.
    assertTrue(filterInputs.isEnabled() && filterInputs.isSelected());
  }

  /**
   * Swing repaints a diagram container from its first opaque ancestor (itself, if opaque): that
   * leaves nothing of what was drawn there before.
   */
  @Test
  public void diagramRepaintClearsOldDrawing() throws Exception {
    open(s -> s);
    all(methPage.getPanel(), JTable.class).get(0).setRowSelectionInterval(0, 0);
    TestHost.flush();
    RefDiagramContainer rdc = all(methPage.getPanel(), RefDiagramContainer.class).get(0);
    Container pane = rdc.getParent();
    // The pane is never shown in a window, so size and layout have to be set by hand before
    // painting.
    pane.setSize(pane.getPreferredSize());
    layOut(pane);
    BufferedImage img = new BufferedImage(rdc.getWidth(), rdc.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.MAGENTA);
    // The magenta fill stands for the earlier drawing.
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    Component from = rdc;
    // Each translation shifts by a non-opaque component's position. For example, rdc at (10,20) in
    // an opaque parent gives translate(-10,-20), so the parent's point (10,20) lands on image
    // pixel (0,0).
    for (; !from.isOpaque(); from = from.getParent())
      g.translate(-from.getX(), -from.getY());
    // If rdc is itself opaque, the loop does not run and rdc paints itself.
    from.paint(g);
    // Any pixel left magenta was not repainted; a deliberately magenta painted pixel would fail
    // the test too.
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        assertTrue(img.getRGB(x, y) != Color.MAGENTA.getRGB(), "old pixel at " + x + "," + y);
  }

  // ---- helpers ----

  private static void layOut(Component c) {
    // Parents are laid out before their children, because the parent's layout sets the children's
    // sizes.
    if (c instanceof Container) {
      ((Container) c).doLayout();
      for (Component k : ((Container) c).getComponents())
        layOut(k);
    }
  }

  /**
   * These are the five attributes of a Relation element.
   */
  private static HashMap<QualifiedName, String> rel(String name, String fromEnt, String fromAttr,
                                                    String toEnt, String toAttr) {
    HashMap<QualifiedName, String> a = new HashMap<QualifiedName, String>();
    a.put(NAMEATTR, name);
    a.put(FROM_ENTITY, fromEnt);
    a.put(FROM_ATTR, fromAttr);
    a.put(TO_ENTITY, toEnt);
    a.put(TO_ATTR, toAttr);
    return a;
  }

  /** The attributes AddRelationRefDialog writes for a relation picked forward or reverse. */
  private static HashMap<QualifiedName, String> ref(String name, boolean reverse) {
    HashMap<QualifiedName, String> a = new HashMap<QualifiedName, String>();
    a.put(NAMEATTR, name);
    a.put(REVERSE, String.valueOf(reverse));
    // Every reference built here is non-recursive.
    a.put(RECURSIVE, "false");
    return a;
  }

  private static Relation relation(ObjectRelationsModel m, String name) {
    // get throws when no relation has the name; with duplicate names, the first one wins.
    return m.getRelations().stream().filter(r -> name.equals(r.getName())).findFirst().get();
  }

  private static BooleanMethodModel method(ObjectRelationsModel m, String name) {
    // The same rule applies: no match throws, and the first match is used.
    return m.getMethods().stream().filter(r -> name.equals(r.getName())).findFirst().get();
  }

  private Element saved() throws Exception {
    // The file is parsed from disk, so the assertions see only what save wrote.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
  }

  /** Child elements with the given name (any name when null). */
  private static List<Element> children(Element e, String tag) {
    List<Element> l = new ArrayList<Element>();
    // Only direct children are collected, and text and other non-element nodes are skipped.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && (tag == null || tag.equals(n.getNodeName())))
        l.add((Element) n);
    return l;
  }

  private static Element child(Element e, String tag) {
    // child throws IndexOutOfBoundsException when there is no such child.
    return children(e, tag).get(0);
  }

  private static List<String> names(Element e, String tag) {
    List<String> l = new ArrayList<String>();
    for (Element c : children(e, tag))
      l.add(c.getAttribute("Name"));
    return l;
  }

  private static Element method(Element root, String name) {
    // Children of any tag are searched, so both Method and BooleanMethod elements match.
    for (Element e : children(child(root, "Methods"), null))
      if (name.equals(e.getAttribute("Name")))
        return e;
    // An AssertionError fails the test and names the missing method.
    throw new AssertionError("no method " + name);
  }
}
