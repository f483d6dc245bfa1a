/*
 * Drives the New CARML File flow: a CarmlFileBuilderModel over a project context, a CarmlFilePanel
 * filled from it, a template picked in the panel's list, validateAndWriteToState, then commit,
 * which writes the file and returns its node. Results are checked by reading the written files
 * back with a namespace-aware parser. For every template, the built file is also opened in the
 * CARML editor, and each interaction's references must name an attribute, predicate or role the
 * file defines. The helper build asserts that OK passes and commit returns a node, so tests that
 * expect refusal drive the panel themselves.
 */
package oracle.arisidext.project.carmlbuilder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.arisidext.TestHost;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.arisidext.carmleditor.interactions.model.InteractionModel;
import oracle.arisidext.carmleditor.interactions.model.Reference;
import oracle.arisidext.project.CarmlXmlSourceNode;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** Job 12: New CARML File, driven as CarmlFileBuilder runs its page and model. */
public class CarmlFileBuilderTest {

  /**
   * Template folder; a generated map file must equal the one here byte for byte.
   */
  private static final File TEMPLATES = new File("extension/carmltmplt");

  @Test
  public void buildsFromTemplateWithProjectUriAndMapFile() throws Exception {
    Project p = TestHost.project();
    CarmlFileBuilderModel model = new CarmlFileBuilderModel(new Context(null, p));
    // The default directory is CARML/ under the project's classes folder, as a URI string with a
    // trailing slash.
    assertEquals(new File(p.getBaseDirectory(), "classes").toURI() + "CARML/", model.getDirectory().toString());
    File dir = TestHost.newFolder("carml");
    Node node = build(model, dir, 1); // "User"

    File carml = new File(dir, "UntitledCARML.xml");
    assertTrue(node instanceof CarmlXmlSourceNode);
    assertEquals(carml.toURI().toURL(), node.getURL());
    assertTrue(p.getContents().contains(node.getURL()));
    // The User template's root gets the CarmlURI Test.User, and its map file is written as
    // igf-map-config-Test_User.xml next to it.
    assertEquals("Test.User", root(carml).getAttribute("CarmlURI"));
    assertArrayEquals(Files.readAllBytes(new File(TEMPLATES, "inetorgperson-map.xml").toPath()),
                      Files.readAllBytes(new File(dir, "igf-map-config-Test_User.xml").toPath()));
  }

  @Test
  public void emptyTemplateKeepsItsUriAndNoTemplateBuildsNothing() throws Exception {
    Project p = TestHost.project();
    File dir = TestHost.newFolder("empty");
    build(new CarmlFileBuilderModel(new Context(null, p)), dir, 0);
    assertEquals("urn:carml:empty", root(new File(dir, "UntitledCARML.xml")).getAttribute("CarmlURI"));
    // The empty template writes only the CARML file, no map file.
    assertEquals(List.of("UntitledCARML.xml"), Arrays.asList(dir.list()));

    // no template selected: the page refuses OK, and the model builds nothing
    CarmlFileBuilderModel model = new CarmlFileBuilderModel(new Context(null, p));
    model.setDirectory(dir.toURI().toURL());
    CarmlFilePanel panel = new CarmlFilePanel();
    panel.initializeFromState(model);
    // Clearing the list selection makes validation fail and leaves the model's template null;
    // commit then returns null, adds nothing to the project and writes no file.
    find(panel, JList.class).clearSelection();
    assertFalse(panel.validateAndWriteToState(model));
    assertNull(model.getTemplate());
    model.setURL(new File(dir, "None.xml").toURI().toURL());
    assertNull(model.commit());
    assertFalse(p.getContents().contains(model.getURL()));
    // root gives null for a missing or empty file, which is what commit must leave behind here.
    assertNull(root(new File(dir, "None.xml")));
  }

  @Test
  public void everyTemplateLoadsInTheCarmlEditor() throws Exception {
    CarmlFileTemplate[] all = CarmlFileTemplate.getTemplates();
    for (int i = 0; i < all.length; i++) {
      File dir = TestHost.newFolder("tmpl");
      Node node = build(new CarmlFileBuilderModel(new Context(null, TestHost.project())), dir, i);
      String what = all[i].getDisplayname();
      AbstractOverviewEditor ed = TestHost.open(new File(node.getURL().toURI()));
      // Every built file must open in the CARML editor with three tabs.
      assertEquals(3, ((JTabbedPane) ed.getGUI()).getTabCount(), what);
      EntitiesModel em = new EntitiesModel(ed.getContext().createView(AbstractOverviewEditor.OVERVIEW_EDITOR_USAGE));
      // Only template 0, the empty one, has no entities; every other template must define at least
      // one.
      assertEquals(i == 0, em.getEntityNames().isEmpty(), what);
      for (String entity : em.getEntityNames()) {
        for (InteractionModel im : em.getNodesForEntity(entity)) {
          for (Reference r : im.getRefs()) {
            String kind = r.getType().getName();
            // AttributeRef is checked against attribute names, PredicateRef against predicate
            // names, and every other type against role names.
            String[] defined = kind.equals("AttributeRef") ? em.getAttrRefNames()
              : kind.equals("PredicateRef") ? em.getPredRefNames() : em.getRoleRefNames();
            String ref = ((Element) r.getRefNode()).getAttribute("Ref");
            assertTrue(Arrays.asList(defined).contains(ref), what + ": " + kind + " " + ref);
          }
        }
      }
      // Templates with a map file write it as igf-map-config-Test_ plus the template's CARML URI,
      // and its root must be CarmlOvdMapping.
      if (all[i].getMapfilename() != null) {
        File map = new File(dir, "igf-map-config-Test_" + all[i].getCarmlURI() + ".xml");
        assertEquals("CarmlOvdMapping", root(map).getLocalName(), what);
      }
    }
  }

  /** The page as the builder's dialog shows it: template chosen, OK validates, then the model commits. */
  private static Node build(CarmlFileBuilderModel model, File dir, int template) throws Exception {
    // The directory is set before the panel reads the model, so the panel shows it.
    model.setDirectory(dir.toURI().toURL());
    CarmlFilePanel panel = new CarmlFilePanel();
    panel.initializeFromState(model);
    find(panel, JList.class).setSelectedIndex(template);
    assertTrue(panel.validateAndWriteToState(model));
    Node node = model.commit();
    assertNotNull(node);
    return node;
  }

  private static Element root(File f) throws Exception {
    // Null for a missing or empty file, so callers can check that nothing was written.
    if (!f.isFile() || f.length() == 0) {
      return null;
    }
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f).getDocumentElement();
  }

  /**
   * Depth-first search that returns c itself when it matches; null when no component of that type
   * is found.
   */
  private static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        T t = find(child, type);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }
}
