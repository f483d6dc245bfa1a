/*
 * Opens a copy of the sample CARML, types into the General tab's fields through TestHost.type,
 * which applies each edit on focus loss, then saves and reads back the root attributes and the map
 * file beside the CARML.
 */
package oracle.arisidext.carmleditor;

import static oracle.arisidext.TestHost.all;
import static oracle.arisidext.TestHost.type;
import static oracle.arisidext.carmleditor.CarmlTests.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** Jobs 1 and 2: General tab edits, saved back to the file; the map file follows the URI. */
public class CarmlGeneralTest {

  @Test
  public void job1EditsReachTheFileOnSave() throws Exception {
    AbstractOverviewEditor ed = open();
    // The first text area on page 0 holds the Description, and typing into it marks the editor
    // dirty before any save.
    type(all(panel(ed, 0), JTextArea.class).get(0), "Edited");
    assertTrue(ed.isDirty());
    Element root = saved(ed).getDocumentElement();
    assertEquals("Edited", root.getAttribute("Description"));
    assertEquals("SampleApp.UserRole", root.getAttribute("CarmlURI"));
    // The five Attribute definitions are still there, so the edit left the rest of the document
    // alone.
    assertEquals(5, els(root.getOwnerDocument(), "Attribute", null, null).size());
  }

  @Test
  public void job2UriRenamesTheMapFileBesideIt() throws Exception {
    AbstractOverviewEditor ed = open();
    File dir = file(ed).getParentFile();
    File oldMap = new File(dir, "igf-map-config-SampleApp_UserRole.xml");
    // An empty old map file is created so the URI change has a file to rename.
    assertTrue(oldMap.createNewFile());
    // The map file name replaces ':', '.' and '-' in the URI with '_': "urn:test.New-Uri" becomes
    // igf-map-config-urn_test_New_Uri.xml, as SampleApp.UserRole gave SampleApp_UserRole.
    type(all(panel(ed, 0), JTextField.class).get(0), "urn:test.New-Uri");
    type(all(panel(ed, 0), JTextArea.class).get(0), "New description");
    Element root = saved(ed).getDocumentElement();
    assertEquals("urn:test.New-Uri", root.getAttribute("CarmlURI"));
    assertEquals("New description", root.getAttribute("Description"));
    assertFalse(oldMap.exists());
    assertTrue(new File(dir, "igf-map-config-urn_test_New_Uri.xml").exists());
  }
}
