/* Stand-in for the host IDE's oracle.bali.ewt.dialog.DialogHeader: the banner at the top of a dialog. */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Bold text on the left, the image (if any) on the right. Only one constructor: callers pass null images. */
public class DialogHeader extends JPanel {
  public DialogHeader(String text, Image image) {
    super(new BorderLayout(8, 0));
    setBackground(Color.WHITE);
    setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
        BorderFactory.createEmptyBorder(8, 10, 8, 10)));
    JLabel label = new JLabel(text);
    label.setFont(label.getFont().deriveFont(Font.BOLD));
    add(label, BorderLayout.CENTER);
    if (image != null) {
      ImageIcon icon = new ImageIcon(image);
      // An image that failed to load has no size; it is left out.
      if (icon.getIconWidth() > 0) {
        add(new JLabel(icon), BorderLayout.EAST);
      }
    }
  }
}
