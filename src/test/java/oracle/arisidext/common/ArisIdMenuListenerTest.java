/*
 * Checks which single action, if any, the navigator's context menu offers for a CARML file, a
 * relations file, a mapping file and a plain text file. The mapping file's deploy entry depends on
 * the project's configured OVD conf folder, so the test points the config at a fresh folder first
 * and deletes it at the end to see the entry vanish.
 */
package oracle.arisidext.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import oracle.arisidext.TestHost;
import oracle.arisidext.project.properties.ArisIdConfig;
import oracle.ide.Launcher;
import oracle.ide.model.Project;

import org.junit.jupiter.api.Test;

/** The navigator's context menu as ArisIdMenuListener builds it, per kind of file. */
public class ArisIdMenuListenerTest {

  @Test
  public void offersTheActionOfEachFileKind() throws Exception {
    Project p = TestHost.project();
    File conf = TestHost.newFolder("conf");
    // Without this conf folder set in the project's config, the map file would get no deploy
    // entry, as the last assertion shows.
    ArisIdConfig.getInstance(p).setOVDConfDirectory(conf.toURI().toURL());
    File map = TestHost.copy("map.xml");
    File text = new File(map.getParentFile(), "notes.txt");
    Files.write(text.toPath(), "x".getBytes());

    assertEquals(List.of("Generate ArisID Beans..."), items(TestHost.copy("carml.xml")));
    assertEquals(List.of("Link to CARML File..."), items(TestHost.copy("relations.xml")));
    assertEquals(List.of("Deploy Mapping File"), items(map));
    assertEquals(List.of(), items(text));
    // no deploy once the OVD conf folder is gone
    assertTrue(conf.delete());
    assertEquals(List.of(), items(map));
  }

  /**
   * Labels of the popup built for the file's node, in menu order; each component is cast to
   * JMenuItem, so a separator in the menu would throw ClassCastException.
   */
  private static List<String> items(File f) throws Exception {
    List<String> labels = new ArrayList<>();
    for (Component c : Launcher.contextMenu(Launcher.node(f)).getPopupMenu().getComponents()) {
      labels.add(((JMenuItem) c).getText());
    }
    return labels;
  }
}
