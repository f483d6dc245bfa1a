package oracle.arisidext.project.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;

import oracle.arisidext.TestHost;
import oracle.ide.model.Project;

import org.junit.jupiter.api.Test;

/**
 * Job 15: what RelLinkController and CarmlLinkController store once their LinkSetDialog returns
 * (OK gives the field's URL, or null when empty; Cancel gives the current link back).
 */
public class CarmlRelLinkTest {

  @Test
  public void linkIsKeptBothWaysAfterReopening() throws Exception {
    Project p = TestHost.project();
    URL rel = url(TestHost.copy("relations.xml"));
    URL carml = url(TestHost.copy("carml.xml"));
    // A single call sets the link on both files, as the two checks after reopening show.
    CarmlRelLinker.setLinkForURL(rel, carml);
    // Only a saved project carries the link, since the reopened project below is read from its
    // file on disk.
    p.save();

    Project reopened = Project.open(new File(p.getURL().toURI()));
    assertEquals(carml, CarmlRelLinker.checkLink(reopened, rel));
    assertEquals(rel, CarmlRelLinker.checkLink(reopened, carml));
  }

  @Test
  public void cancelRelinkClearAndDeletedFile() throws Exception {
    Project p = TestHost.project();
    URL rel = url(TestHost.copy("relations.xml"));
    File carmlFile = TestHost.copy("carml.xml");
    URL carml = url(carmlFile);
    URL rel2 = url(TestHost.copy("relations.xml"));
    CarmlRelLinker.setLinkForURL(rel, carml);

    // cancel: the dialog hands back the current link
    CarmlRelLinker.setLinkForURL(rel, CarmlRelLinker.checkLink(p, rel));
    assertEquals(carml, CarmlRelLinker.checkLink(p, rel));
    assertEquals(rel, CarmlRelLinker.checkLink(p, carml));

    // Link CARML to Relations with another file: the old pair is undone
    CarmlRelLinker.setLinkForURL(carml, rel2);
    assertEquals(rel2, CarmlRelLinker.checkLink(p, carml));
    assertEquals(carml, CarmlRelLinker.checkLink(p, rel2));
    // Relinking carml drops the back-link that rel had to carml.
    assertNull(CarmlRelLinker.checkLink(p, rel));

    // OK on an empty field: an explicit unlink, kept as NOWHERE, without a back-link
    CarmlRelLinker.setLinkForURL(carml, null);
    ArisIdConfig config = ArisIdConfig.getInstance(p);
    // NOWHERE marks an explicit unlink, apart from never linked, which reads as null (see rel2
    // below).
    assertEquals(ArisIdConfig.NOWHERE, config.getRelationLinkForURL(carml));
    assertNull(CarmlRelLinker.checkLink(p, carml));
    // The unlink also clears rel2's back-link to carml.
    assertNull(config.getRelationLinkForURL(rel2));

    // a link to a file that was deleted reads as none
    CarmlRelLinker.setLinkForURL(rel, carml);
    // checkLink gives null once the linked file no longer exists, even though the link is still
    // stored.
    assertTrue(carmlFile.delete());
    assertNull(CarmlRelLinker.checkLink(p, rel));
  }

  private static URL url(File f) throws Exception {
    return f.toURI().toURL();
  }
}
