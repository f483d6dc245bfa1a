/* Stand-in for the host IDE's oracle.javatools.icons.OracleIcons: the shared small icons, painted in code. */
package oracle.javatools.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons by name: "add.png" (plus), "delete.png" (cross), "edit.png" (pencil) and
 * "header/simpleFile.png" (page, 32 pixels as "header/" icons go in dialog headers).
 * Unknown names give null.
 */
public final class OracleIcons {
  private static final Map<String, Icon> cache = new HashMap<String, Icon>();

  private OracleIcons() {
  }

  public static synchronized Icon getIcon(String name) {
    Icon icon = cache.get(name);
    if (icon == null && !cache.containsKey(name)) {
      icon = paint(name);
      cache.put(name, icon);
    }
    return icon;
  }

  /** The icon's image, or null for a null icon. */
  public static Image toImage(Icon icon) {
    if (icon == null) {
      return null;
    }
    if (icon instanceof ImageIcon) {
      return ((ImageIcon) icon).getImage();
    }
    BufferedImage img = new BufferedImage(Math.max(1, icon.getIconWidth()),
        Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return img;
  }

  /** Draws the glyph on a 16x16 grid, scaled to the icon size. */
  private static Icon paint(String name) {
    int size = name.startsWith("header/") ? 32 : 16;
    BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.scale(size / 16.0, size / 16.0);
    switch (name) {
      case "add.png":
        g.setColor(new Color(0, 130, 0));
        g.setStroke(new BasicStroke(3f));
        g.drawLine(8, 3, 8, 13);
        g.drawLine(3, 8, 13, 8);
        break;
      case "delete.png":
        g.setColor(new Color(200, 0, 0));
        g.setStroke(new BasicStroke(3f));
        g.drawLine(4, 4, 12, 12);
        g.drawLine(12, 4, 4, 12);
        break;
      case "edit.png":
        g.setColor(new Color(200, 150, 0));
        g.setStroke(new BasicStroke(3f));
        g.drawLine(4, 12, 12, 4);
        g.setColor(Color.DARK_GRAY);
        g.fillPolygon(new int[] {2, 5, 3}, new int[] {14, 13, 11}, 3);
        break;
      case "header/simpleFile.png":
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[] {3, 10, 13, 13, 3}, new int[] {1, 1, 4, 15, 15}, 5);
        g.setColor(Color.GRAY);
        g.setStroke(new BasicStroke(1f));
        g.drawPolygon(new int[] {3, 10, 13, 13, 3}, new int[] {1, 1, 4, 15, 15}, 5);
        g.drawLine(10, 1, 10, 4);
        g.drawLine(10, 4, 13, 4);
        break;
      default:
        g.dispose();
        return null;
    }
    g.dispose();
    return new ImageIcon(img);
  }
}
