/*
 * Runs the New Project wizard's ArisID page the way the launcher drives it, then opens the saved
 * project file again to check its ArisID config, contents, run configuration and libraries.
 * runWizard enters the page, clicks a mode button unless told to keep the default, hands page and
 * context to Launcher.createProject, and waits until no thread named after CreateDefaultOVDHome is
 * running, since the OVD home is filled by that worker. The tests cover a J2SE project, one in a
 * folder name with a space and no classes folder, the J2EE default, a J2SE run over a J2EE
 * project, and a project outside the ArisID scope.
 */
package oracle.arisidext.project;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.arisidext.TestHost;
import oracle.arisidext.project.ovdhome.CreateDefaultOVDHome;
import oracle.arisidext.project.properties.ArisIdConfig;
import oracle.ide.Ide;
import oracle.ide.Launcher;
import oracle.ide.model.Project;
import oracle.ide.model.Workspaces;
import oracle.ide.panels.TraversableContext;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.runner.RunConfiguration;
import oracle.jdeveloper.runner.RunConfigurations;

import org.junit.jupiter.api.Test;

/** Job 13: New Project with the ArisID page, driven as the launcher's wizard drives it. */
public class ArisIdProjectWizardTest {

  /**
   * The one library the wizard is expected to add.
   */
  private static final String LIBRARY = "Oracle IGF Library";

  @Test
  public void j2seProjectIsSetUpAndSaved() throws Exception {
    // Each test builds its project in a fresh folder, so earlier runs leave no files behind.
    File jpr = new File(TestHost.newFolder("wizard"), "SE/SE.jpr");
    runWizard(jpr, "J2SE");

    // Opening the project file again checks what was saved, not only what was held in memory.
    Project p = Project.open(jpr); // read back from the saved file
    File base = jpr.getParentFile();
    File carml = new File(base, "classes/CARML");
    File conf = new File(base, "ovdhome/conf");
    // The OVD conf folder must hold the same file names as the extension's ovdhomeconf template
    // folder, compared in the order File.list returns them.
    assertEquals(Arrays.asList(new File("extension/ovdhomeconf").list()), Arrays.asList(conf.list()));
    ArisIdConfig config = ArisIdConfig.getInstance(p);
    assertEquals(carml.toURI().toURL(), config.getCarmlDirectory());
    assertEquals(conf.toURI().toURL(), config.getOVDConfDirectory());
    assertTrue(p.getContents().containsAll(List.of(carml.toURI().toURL(), conf.toURI().toURL())));
    RunConfiguration rc = RunConfigurations.getActiveRunConfiguration(p);
    assertEquals("ArisID Default", rc.getName());
    // The run options name the CARML folder and the conf folder by their file paths, separated by
    // one space.
    assertEquals("-Digf.arisidbeans.carmlloc=" + carml.getPath() + " -Digf.arisidstack.home=" + conf.getPath(),
                 rc.getJavaOptions());
    assertArrayEquals(new String[] { LIBRARY }, JProjectLibraries.getInstance(p).getLibraries());
  }

  @Test
  public void j2seProjectInAFolderWithASpaceAndWithoutItsClassesFolder() throws Exception {
    File jpr = new File(TestHost.newFolder("wizard"), "My Demo/Demo.jpr");
    File base = jpr.getParentFile();
    // The project is opened first so its folder exists, then its classes folder is deleted; the
    // wizard must create classes/CARML itself, in a path that holds a space.
    Project.open(jpr);
    assertTrue(new File(base, "classes").delete());
    runWizard(jpr, "J2SE");

    ArisIdConfig config = ArisIdConfig.getInstance(Project.open(jpr));
    File carml = new File(base, "classes/CARML");
    File conf = new File(base, "ovdhome/conf");
    assertEquals(carml.toURI().toURL(), config.getCarmlDirectory());
    assertEquals(conf.toURI().toURL(), config.getOVDConfDirectory());
    assertEquals(Arrays.asList(new File("extension/ovdhomeconf").list()), Arrays.asList(conf.list()));
  }

  @Test
  public void j2eeHasNoOvdHomeASecondJ2seRunAddsItAndAnotherScopeGetsNoLibrary() throws Exception {
    File jpr = new File(TestHost.newFolder("wizard"), "EE/EE.jpr");
    runWizard(jpr, null); // the page's default: J2EE
    File base = jpr.getParentFile();
    Project p = Project.open(jpr);
    assertEquals(new File(base, "classes/CARML").toURI().toURL(), ArisIdConfig.getInstance(p).getCarmlDirectory());
    // J2EE gets a CARML folder and the library, but no OVD conf folder, no ovdhome folder and no
    // run configuration.
    assertNull(ArisIdConfig.getInstance(p).getOVDConfDirectory());
    assertFalse(new File(base, "ovdhome").exists());
    assertTrue(RunConfigurations.getRunConfigurations(p).isEmpty());
    assertArrayEquals(new String[] { LIBRARY }, JProjectLibraries.getInstance(p).getLibraries());

    // a second run, now J2SE, keeps the existing CARML folder and adds the OVD home
    runWizard(jpr, "J2SE");
    p = Project.open(jpr);
    assertEquals(new File(base, "classes/CARML").toURI().toURL(), ArisIdConfig.getInstance(p).getCarmlDirectory());
    assertEquals(new File(base, "ovdhome/conf").toURI().toURL(), ArisIdConfig.getInstance(p).getOVDConfDirectory());
    assertEquals("ArisID Default", RunConfigurations.getActiveRunConfiguration(p).getName());

    // a project without the IGF/CARML scope gets no library when the wizard closes it
    Project plain = Project.open(new File(base.getParentFile(), "Plain/Plain.jpr"));
    Workspaces ws = (Workspaces) Ide.getSystem().getChild(Workspaces.class);
    ws.workspaces().get(0).addProject(plain);
    plain.close();
    assertEquals(0, JProjectLibraries.getInstance(Project.open(new File(plain.getURL().toURI()))).getLibraries().length);
  }

  /** ArisID page entered, a mode clicked (or left at its default), Finish, then the worker's end. */
  private static void runWizard(File jpr, String mode) throws Exception {
    TestHost.project();
    ArisIdConfigPage page = new ArisIdConfigPage();
    TraversableContext tc = new TraversableContext();
    page.onEntry(tc);
    if (mode != null) {
      button(page, mode).doClick();
      // Clicking a mode stores it in lower case under MODE in the wizard context.
      assertEquals(mode.toLowerCase(), tc.get("MODE"));
    }
    Launcher.createProject(jpr, page, tc);
    // The OVD home is copied on a worker thread named after CreateDefaultOVDHome; without this
    // wait the assertions could run before the copy is done.
    TestHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
      .noneMatch(t -> t.getName().equals(CreateDefaultOVDHome.class.getName())));
  }

  /**
   * Depth-first search through nested JPanels only; returns null when no radio button has that
   * text.
   */
  private static JRadioButton button(JPanel page, String text) {
    for (Component c : page.getComponents()) {
      if (c instanceof JRadioButton && text.equals(((JRadioButton) c).getText())) {
        return (JRadioButton) c;
      }
      if (c instanceof JPanel) {
        JRadioButton b = button((JPanel) c, text);
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }
}
