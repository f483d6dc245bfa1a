/*
 * Runs the bean generator worker directly, without its dialog, and checks what it writes: bean
 * sources under the project's src folder, a map file beside the CARML copy, and a copy of that map
 * file under the host's system directory. The run helper starts the worker, waits through
 * TestHost.waitFor for its done task, checks that the progress monitor was finished once and
 * returns the worker's result. The failure and space-in-path tests call construct() on the test
 * thread instead, so no waiting is needed. All tests share the one host project, so each uses its
 * own package (gen.plain, gen.adf, gen.keep, gen.space) to keep generated sources apart.
 */
package oracle.arisidext.beangen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.HeadlessException;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.arisidext.TestHost;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.Launcher;
import oracle.ide.model.Project;
import oracle.javatools.dialogs.progress.IndeterminateProgressMonitor;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Job 14: the worker the Generate ArisID Beans dialog starts on OK, and the dialog's package check. */
public class BeanGenerationTest {

  /** Counts finish() calls; the stand-in shows nothing when headless. */
  static class Monitor extends IndeterminateProgressMonitor {
    /**
     * An AtomicInteger because finish() can be called from the worker's thread while the test
     * thread reads the count.
     */
    final AtomicInteger finished = new AtomicInteger();

    Monitor() {
      // No parent window is passed; only the title is given.
      super(null, "Create Properties File Progress");
    }

    /**
     * Counts the call and does not call the superclass, so nothing is shown or closed.
     */
    @Override
    public void finish() {
      finished.incrementAndGet();
    }
  }

  @Test
  public void generatesBeansThenMergesTheHandEditedMapFile() throws Exception {
    // project() also makes the host project active again, and src is resolved against its base
    // directory, where the worker writes.
    Project p = TestHost.project();
    File carml = TestHost.copy("carml.xml");
    File rel = TestHost.copy("relations.xml");
    File src = new File(p.getBaseDirectory(), "src");
    // The map file lands beside the CARML copy and takes its name from the CARML URI,
    // SampleApp.UserRole in the sample.
    File map = new File(carml.getParentFile(), "igf-map-config-SampleApp_UserRole.xml");
    // The deployed copy goes under the host's system directory, which TestHost places in its
    // temporary folder.
    File deployed = new File(Ide.getSystemDirectory(),
                             "DefaultDomain/config/fmwconfig/arisidprovider/conf/" + map.getName());

    // plain beans, no relations
    assertEquals(Boolean.TRUE, run(carml, "gen.plain", null, null, null));
    // With no relations file and no templates, User gets plain getters and no relation getter such
    // as getManagerGroups.
    String user = read(new File(src, "gen/plain/User.java"));
    assertTrue(user.startsWith("package gen.plain;"));
    assertTrue(user.contains("getUid()"));
    assertFalse(user.contains("getManagerGroups"));
    assertTrue(new File(src, "gen/plain/Group.java").isFile());
    assertTrue(new File(src, "gen/plain/DefaultEntity.java").isFile());
    // Byte-for-byte equality shows that the deployed copy matches the map file written beside the
    // CARML.
    assertArrayEquals(Files.readAllBytes(map.toPath()), Files.readAllBytes(deployed.toPath()));

    // hand edits: paging, the User search base and one target name; Group is dropped
    Document d = parse(map);
    // The edits are made on a DOM and written back over the map file at the transform below, so
    // the next run sees them as hand edits.
    xpath(d, "/CarmlOvdMapping/paging").setAttribute("enabled", "true");
    xpath(d, "//entity[@name='User']/searchBase").setTextContent("ou=People,o=test");
    xpath(d, "//entity[@name='User']/attributes/attribute[@carmlname='uid']")
      .setAttribute("targetname", "userid");
    // Removing Group lets the merge show that an entity missing from the old file comes back from
    // the new generation, with its generated searchBase.
    Element group = xpath(d, "//entity[@name='Group']");
    group.getParentNode().removeChild(group);
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(d), new StreamResult(map));

    // ADF templates and relations: the old map file is merged into the new one
    assertEquals(Boolean.TRUE, run(carml, "gen.adf", rel.toURI().toURL(), "template/ADFObjectManager.vm",
                                   "template/ADFObject.vm"));
    // The ADF templates give property change support and a separate UserManager class, and the
    // relations file adds getManagerGroups.
    user = read(new File(src, "gen/adf/User.java"));
    assertTrue(user.contains("PropertyChangeSupport"));
    assertTrue(user.contains("getManagerGroups()"));
    assertTrue(new File(src, "gen/adf/UserManager.java").isFile());
    d = parse(map);
    assertEquals("true", xpath(d, "/CarmlOvdMapping/paging").getAttribute("enabled"));
    assertEquals("ou=People,o=test", xpath(d, "//entity[@name='User']/searchBase").getTextContent());
    assertEquals("userid", xpath(d, "//entity[@name='User']/attributes/attribute[@carmlname='uid']")
                             .getAttribute("targetname"));
    // cn was not edited, so it keeps the generated targetname; only the edited uid takes the old
    // file's value.
    assertEquals("cn", xpath(d, "//entity[@name='User']/attributes/attribute[@carmlname='cn']")
                         .getAttribute("targetname"));
    assertEquals("dc=example,dc=com", xpath(d, "//entity[@name='Group']/searchBase").getTextContent());
    // After a successful merge no .old backup remains; failedMergeKeepsTheOldMapFile covers the
    // opposite case.
    assertFalse(new File(map.getPath() + ".old").exists());
    // The deployed copy follows the merged file, not the freshly generated one.
    assertArrayEquals(Files.readAllBytes(map.toPath()), Files.readAllBytes(deployed.toPath()));
  }

  @Test
  public void failedGenerationIsReportedAndEndsTheProgress() throws Exception {
    // newFolder creates an empty folder, so this carml.xml does not exist and generation must
    // fail.
    File missing = new File(TestHost.newFolder("gone"), "carml.xml");
    Monitor m = new Monitor();
    ArisIDBeanWorker w = new ArisIDBeanWorker(m, new Context(Launcher.node(missing), TestHost.project()),
                                              "gen.failed", missing.toURI().toURL(), null, null, null, null);
    // construct() runs the work on this thread and hands back the exception as its result instead
    // of throwing it.
    assertInstanceOf(Exception.class, w.construct());
    // The monitor is finished once even though generation failed.
    assertEquals(1, m.finished.get());
  }

  @Test
  public void failedMergeKeepsTheOldMapFile() throws Exception {
    File carml = TestHost.copy("carml.xml");
    File map = new File(carml.getParentFile(), "igf-map-config-SampleApp_UserRole.xml");
    // The first run creates the map file that is then hand edited.
    run(carml, "gen.keep", null, null, null);

    // hand edits the merge cannot read: the Group entity has no attributes element
    Document d = parse(map);
    xpath(d, "//entity[@name='User']/searchBase").setTextContent("ou=People,o=test");
    // With Group's attributes element gone, the merge cannot read the old file.
    Element attrs = xpath(d, "//entity[@name='Group']/attributes");
    attrs.getParentNode().removeChild(attrs);
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(d), new StreamResult(map));

    // The result is not checked; the test only requires that the hand-edited file survives.
    run(carml, "gen.keep", null, null, null);
    File old = new File(map.getPath() + ".old");
    assertTrue(old.isFile());
    // The .old file is the hand-edited map file, shown by the User searchBase edit it still holds.
    assertEquals("ou=People,o=test", xpath(parse(old), "//entity[@name='User']/searchBase").getTextContent());
  }

  @Test
  public void beansGoUnderASourcePathWithASpace() throws Exception {
    // newFolder appends a counter, giving a folder such as "my demo3", so the project path
    // contains a space.
    Project p = Project.open(new File(TestHost.newFolder("my demo"), "Demo.jpr"));
    File carml = TestHost.copy("carml.xml");
    // The context pairs the CARML node with this new project, so the worker writes into its src
    // folder, not the host project's.
    Context c = new Context(Launcher.node(carml), p);
    ArisIDBeanWorker w = new ArisIDBeanWorker(new Monitor(), c, "gen.space", carml.toURI().toURL(), null, null,
                                              null, null);
    assertEquals(Boolean.TRUE, w.construct());
    assertTrue(new File(p.getBaseDirectory(), "src/gen/space/User.java").isFile());
  }

  /** IDBean is offered for every selection; with no node selected it opens no dialog (headless: it cannot). */
  @Test
  public void idBeanWithoutANodeOpensNothing() throws Exception {
    Project p = TestHost.project();
    // A context with no node makes invoke return false without opening a dialog.
    assertFalse(new ArisIDBeanWizard().invoke(new Context(null, p)));
    // An anonymous Element is not a CARML node, so invoke again returns false.
    assertFalse(new ArisIDBeanWizard().invoke(new Context(new oracle.ide.model.Element() { }, p)));
  }

  /** OK runs doValidation first; a name that is not a package shows its error (headless: cannot). */
  @Test
  public void refusesBadPackageNames() throws Exception {
    Context c = new Context(Launcher.node(TestHost.copy("carml.xml")), TestHost.project());
    ArisIDBeanPanel panel = new ArisIDBeanPanel(c);
    // doValidation is private, so it is reached through reflection with access enabled.
    Method validate = ArisIDBeanPanel.class.getDeclaredMethod("doValidation");
    validate.setAccessible(true);
    for (String good : new String[] { "test.demo", "a", "com.example.beans" }) {
      panel.packagePicker.setText(good);
      // A valid package name makes doValidation return TRUE.
      assertEquals(Boolean.TRUE, validate.invoke(panel), good);
    }
    // Each name breaks a different rule: empty, a leading digit, an empty segment, a keyword, a
    // hyphen and a trailing dot.
    for (String bad : new String[] { "", "1abc", "a..b", "a.class", "my-beans", "a.b." }) {
      panel.packagePicker.setText(bad);
      // A rejected name makes doValidation show an error dialog, which throws HeadlessException
      // here; reflection wraps it, so the wrapped cause is the proof of rejection.
      InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> validate.invoke(panel));
      assertInstanceOf(HeadlessException.class, e.getCause(), bad);
    }
  }

  private static Object run(File carml, String pack, URL rel, String objMgr, String obj) throws Exception {
    Monitor m = new Monitor();
    Context c = new Context(Launcher.node(carml), TestHost.project());
    // The package, CARML URL, relations URL and template paths are passed in; the last argument is
    // null in every test here.
    ArisIDBeanWorker w = new ArisIDBeanWorker(m, c, pack, carml.toURI().toURL(), rel, objMgr, obj, null);
    AtomicInteger done = new AtomicInteger();
    // The done task counts completions, and waitFor polls it every 50 ms for up to ten seconds
    // while flushing the event queue.
    w.setTasksWhenDone(done::incrementAndGet);
    w.start();
    TestHost.waitFor(() -> done.get() == 1);
    // Each run must finish its monitor exactly once.
    assertEquals(1, m.finished.get());
    // get() returns the worker's result, Boolean.TRUE when generation succeeded.
    return w.get();
  }

  private static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }

  private static Document parse(File f) throws Exception {
    // The builder is not namespace aware, unlike CarmlTests.saved, which the unprefixed XPath
    // expressions here rely on.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
  }

  private static Element xpath(Document d, String path) throws Exception {
    // Returns the first node the path selects, cast to Element, or null when nothing matches.
    return (Element) XPathFactory.newInstance().newXPath().evaluate(path, d, XPathConstants.NODE);
  }
}
