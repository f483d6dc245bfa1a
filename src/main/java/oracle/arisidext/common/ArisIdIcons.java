/*
 * Loads icon files from the "icons" folder under this extension's install directory, as Swing
 * icons or AWT images. The static initializer looks up that directory once through the IDE
 * extension registry, using the extension id from the resource bundle, so the registry must be
 * available when the class is first used.
 */
package oracle.arisidext.common;

import java.awt.Image;
import java.io.File;

import javax.ide.extension.Extension;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.arisidext.project.ArisIDBundle;
import oracle.ide.ExtensionRegistry;

public final class ArisIdIcons {

  // ICON FILENAMES
  public static final String CARMLFILE_ICON = "carmlfile.png";
  public static final String IDENTITYPROJ_ICON = "identityproject.png";
  public static final String ARISIDBEANWIZARD_ICON = "arisidbean_wizard.png";
  public static final String CARMLEDITORWIZARD_ICON = "carmleditor_wizard.png";
  /**
   * Holds the install directory path found by the static block; each icon path is built on top of
   * it.
   */
  private static String installDir = "";
  
  static {
      ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
      Extension ext = registry.findExtensionEvenIfNotLoaded(ArisIDBundle.get(ArisIDBundle.EXTENSION_ID));
      installDir = registry.getInstallDirectory(ext).getPath();      
  }  
  
  /**
   * Each call builds a new ImageIcon with no caching, e.g. key "carmlfile.png" gives
   * installDir/icons/carmlfile.png.
   */
  public static Icon getIcon(String key) {
    return new ImageIcon(installDir +File.separator+"icons" +File.separator +key);
  }
  
  public static Image getImage(String key) {
    ImageIcon ii = new ImageIcon(installDir + File.separator + "icons" + File.separator + key);
    return ii.getImage();
  }
}
