/* Stand-in for the host IDE's oracle.javatools.ui.Header: a section title with a rule after it. */
package oracle.javatools.ui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

/** Bold title followed by a separator filling the rest of the line. */
public class Header extends JPanel {
  /** TOP is the default; SUB titles are smaller. */
  public enum Level { TOP, SUB }

  private final JLabel label = new JLabel();

  public Header() {
    super(new GridBagLayout());
    setOpaque(false);
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(4, 0, 4, 6);
    add(label, c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(4, 0, 4, 0);
    add(new JSeparator(), c);
    setLevel(Level.TOP);
  }

  public void setText(String text) {
    label.setText(text);
  }

  public void setLevel(Level level) {
    Font base = UIManager.getFont("Label.font");
    if (base == null) {
      base = label.getFont();
    }
    float size = base.getSize2D() + (level == Level.SUB ? 0f : 2f);
    label.setFont(base.deriveFont(Font.BOLD, size));
    revalidate();
  }
}
