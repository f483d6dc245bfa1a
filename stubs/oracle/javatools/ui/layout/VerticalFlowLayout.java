/* Stand-in for the host IDE's oracle.javatools.ui.layout.VerticalFlowLayout: stacks children top to bottom. */
package oracle.javatools.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places the visible children one under another at their preferred heights, separated by the
 * vertical gap. With fillWidth every child is as wide as the container; with fillHeight the last
 * child also takes the height left over.
 */
public class VerticalFlowLayout implements LayoutManager {
  private int vgap;
  private final boolean fillWidth;
  private final boolean fillHeight;

  public VerticalFlowLayout() {
    this(5, true, false);
  }

  public VerticalFlowLayout(int vgap, boolean fillWidth, boolean fillHeight) {
    this.vgap = vgap;
    this.fillWidth = fillWidth;
    this.fillHeight = fillHeight;
  }

  public void setVgap(int vgap) {
    this.vgap = vgap;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  private Dimension size(Container parent, boolean preferred) {
    synchronized (parent.getTreeLock()) {
      int w = 0;
      int h = 0;
      int n = 0;
      for (Component c : parent.getComponents()) {
        if (!c.isVisible()) {
          continue;
        }
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        w = Math.max(w, d.width);
        h += d.height;
        n++;
      }
      if (n > 1) {
        h += vgap * (n - 1);
      }
      Insets in = parent.getInsets();
      return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      int width = parent.getWidth() - in.left - in.right;
      int bottom = parent.getHeight() - in.bottom;
      Component lastVisible = null;
      for (Component c : parent.getComponents()) {
        if (c.isVisible()) {
          lastVisible = c;
        }
      }
      int y = in.top;
      for (Component c : parent.getComponents()) {
        if (!c.isVisible()) {
          continue;
        }
        Dimension d = c.getPreferredSize();
        int w = fillWidth ? width : Math.min(d.width, width);
        int h = d.height;
        if (fillHeight && c == lastVisible) {
          h = Math.max(h, bottom - y);
        }
        c.setBounds(in.left, y, w, h);
        y += h + vgap;
      }
    }
  }
}
