/* Stand-in for the host IDE's oracle.bali.ewt.shuttle.Shuttle: moves items between two ListPickers. */
package oracle.bali.ewt.shuttle;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The "from" list on the left, the "to" list on the right and the buttons >, >>, < and << between
 * them; double-clicking an item moves it to the other list.
 */
public class Shuttle extends JPanel {
  private final JScrollPane fromScroll = new JScrollPane();
  private final JScrollPane toScroll = new JScrollPane();
  private ListPicker from;
  private ListPicker to;

  public Shuttle() {
    super(new GridBagLayout());
    Dimension size = new Dimension(160, 160);
    fromScroll.setPreferredSize(size);
    toScroll.setPreferredSize(size);

    JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
    buttons.add(button(">", true, false));
    buttons.add(button(">>", true, true));
    buttons.add(button("<", false, false));
    buttons.add(button("<<", false, true));

    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    add(fromScroll, c);
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.insets = new Insets(0, 6, 0, 6);
    add(buttons, c);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.insets = new Insets(0, 0, 0, 0);
    add(toScroll, c);
  }

  public void setFromPicker(ListPicker picker) {
    from = picker;
    fromScroll.setViewportView(picker.getList());
    onDoubleClick(picker, true);
  }

  public void setToPicker(ListPicker picker) {
    to = picker;
    toScroll.setViewportView(picker.getList());
    onDoubleClick(picker, false);
  }

  private JButton button(String text, boolean toRight, boolean all) {
    JButton b = new JButton(text);
    b.addActionListener(e -> move(toRight, all));
    return b;
  }

  private void onDoubleClick(ListPicker picker, boolean toRight) {
    picker.getList().addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          move(toRight, false);
        }
      }
    });
  }

  /** Moves the highlighted (or all) items from one picker to the other. */
  private void move(boolean toRight, boolean all) {
    ListPicker source = toRight ? from : to;
    ListPicker target = toRight ? to : from;
    if (source == null || target == null) {
      return;
    }
    target.addAll(source.take(all));
  }
}
