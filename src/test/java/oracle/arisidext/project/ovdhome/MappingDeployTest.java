package oracle.arisidext.project.ovdhome;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;

import oracle.arisidext.TestHost;
import oracle.arisidext.project.properties.ArisIdConfig;
import oracle.ide.Context;
import oracle.ide.Launcher;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;

import org.junit.jupiter.api.Test;

/** Job 16: Deploy Mapping File from a map file's context menu. */
public class MappingDeployTest {

  @Test
  public void deploysIntoTheConfFolderAndRefusesWithoutIt() throws Exception {
    // Each test takes its own project from TestHost.project, so the conf folder set below does not
    // carry over from the other test.
    Project p = TestHost.project();
    File conf = TestHost.newFolder("ovdhome-conf");
    ArisIdConfig.getInstance(p).setOVDConfDirectory(conf.toURI().toURL());
    File map = TestHost.copy("map.xml");
    File deployed = new File(conf, "map.xml");

    // The first deploy copies the map into the conf folder under the same file name, here map.xml.
    deploy(map);
    assertArrayEquals(Files.readAllBytes(map.toPath()), Files.readAllBytes(deployed.toPath()));
    // a second deploy replaces the earlier copy
    Files.write(map.toPath(), "<CarmlOvdMapping/>".getBytes());
    deploy(map);
    assertArrayEquals(Files.readAllBytes(map.toPath()), Files.readAllBytes(deployed.toPath()));

    // the folder is gone: the action is disabled and does not copy
    assertTrue(deployed.delete() && conf.delete());
    IdeAction action = IdeAction.find(MappingDeployController.CMD_ID);
    Context c = new Context(Launcher.node(map), p);
    // update has to run on the context before isEnabled is read, so that the state reflects the
    // deleted folder.
    action.update(c);
    assertFalse(action.isEnabled());
    // handleEvent is called directly rather than through the menu, so the refusal is checked apart
    // from the enabled state; false means nothing was copied.
    assertFalse(new MappingDeployController().handleEvent(action, c));
    assertFalse(deployed.exists());
  }

  @Test
  public void spacesInPathsAndAFailedDeployKeepsTheEarlierCopy() throws Exception {
    Project p = TestHost.project();
    // The space in "ovd home" shows up as %20 in the URL stored below, so the deploy has to work
    // from that encoded form.
    File conf = new File(TestHost.newFolder("ovd"), "ovd home/conf");
    assertTrue(conf.mkdirs());
    ArisIdConfig.getInstance(p).setOVDConfDirectory(conf.toURI().toURL());
    // The mapping file's own path has a space too.
    File map = new File(TestHost.newFolder("maps"), "my maps/map.xml");
    assertTrue(map.getParentFile().mkdirs());
    Files.copy(TestHost.copy("map.xml").toPath(), map.toPath());
    byte[] content = Files.readAllBytes(map.toPath());
    File deployed = new File(conf, "map.xml");

    deploy(map);
    assertArrayEquals(content, Files.readAllBytes(deployed.toPath()));
    // deploying the deployed copy itself keeps it
    deploy(deployed);
    assertArrayEquals(content, Files.readAllBytes(deployed.toPath()));

    // the mapping file is gone: the deploy fails and the earlier copy stays
    Context c = new Context(Launcher.node(map), p);
    assertTrue(map.delete());
    // A false result reports the failed copy; the next line checks that the deployed copy was not
    // touched.
    assertFalse(new MappingDeployController().handleEvent(IdeAction.find(MappingDeployController.CMD_ID), c));
    assertArrayEquals(content, Files.readAllBytes(deployed.toPath()));
  }

  /** Chooses the menu item as the navigator's popup offers it. */
  private static void deploy(File map) throws Exception {
    ((JMenuItem) Launcher.contextMenu(Launcher.node(map)).getPopupMenu().getComponent(0)).doClick();
  }
}
