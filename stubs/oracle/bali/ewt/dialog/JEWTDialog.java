/* Stand-in for the host IDE's oracle.bali.ewt.dialog.JEWTDialog: a modal OK/Cancel/Help dialog. */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.help.HelpUtils;

/**
 * Header on top, content in the middle, buttons at the bottom; the buttons mask is 1 = OK,
 * 2 = Cancel, 4 = Help. OK and closeDialog first send a vetoable closing event (see
 * isDialogClosingEvent); a PropertyVetoException keeps the dialog open. Cancel and the close box
 * close without it.
 */
public class JEWTDialog extends JDialog {
  private static final String CLOSING = "dialogClosing";
  private static final int OK = 1;
  private static final int CANCEL = 2;
  private static final int HELP = 4;

  private final List<VetoableChangeListener> listeners =
      new CopyOnWriteArrayList<VetoableChangeListener>();
  private Component content;
  private DialogHeader header;
  private boolean result;

  public JEWTDialog(Frame owner, String title, int buttons) {
    this((Window) owner, title, buttons);
  }

  private JEWTDialog(Window owner, String title, int buttons) {
    super(owner, title, ModalityType.APPLICATION_MODAL);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        close(false);
      }
    });
    JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    row.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    if ((buttons & OK) != 0) {
      JButton ok = new JButton("OK");
      ok.addActionListener(e -> closeDialog(true));
      row.add(ok);
      getRootPane().setDefaultButton(ok);
    }
    if ((buttons & CANCEL) != 0) {
      JButton cancel = new JButton("Cancel");
      cancel.addActionListener(e -> close(false));
      row.add(cancel);
    }
    if ((buttons & HELP) != 0) {
      JButton help = new JButton("Help");
      help.addActionListener(e -> showHelp());
      row.add(help);
    }
    getContentPane().add(row, BorderLayout.SOUTH);
  }

  /** The owner is the parent's window (or the parent itself if it is one); may be null. */
  public static JEWTDialog createDialog(Component parent, String title, int buttons) {
    Window owner = parent instanceof Window ? (Window) parent
        : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
    return new JEWTDialog(owner, title, buttons);
  }

  public void setContent(Component c) {
    if (content != null) {
      getContentPane().remove(content);
    }
    content = c;
    getContentPane().add(c, BorderLayout.CENTER);
  }

  public void setDialogHeader(DialogHeader h) {
    if (header != null) {
      getContentPane().remove(header);
    }
    header = h;
    getContentPane().add(h, BorderLayout.NORTH);
  }

  /** Shows the dialog modally; true when it was closed with OK (or closeDialog(true)). */
  public boolean runDialog() {
    result = false;
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return result;
  }

  public void addVetoableChangeListener(VetoableChangeListener l) {
    listeners.add(l);
  }

  public void removeVetoableChangeListener(VetoableChangeListener l) {
    listeners.remove(l);
  }

  /** True for the event sent before the dialog closes with OK or closeDialog. */
  public static boolean isDialogClosingEvent(PropertyChangeEvent e) {
    return CLOSING.equals(e.getPropertyName()) && e.getSource() instanceof JEWTDialog;
  }

  /**
   * Closes the dialog unless a listener vetoes the closing event; runDialog then returns ok.
   * Call on the event thread (it may be called while runDialog waits).
   */
  public void closeDialog(boolean ok) {
    PropertyChangeEvent e = new PropertyChangeEvent(this, CLOSING, Boolean.FALSE, Boolean.TRUE);
    try {
      for (VetoableChangeListener l : listeners) {
        l.vetoableChange(e);
      }
    } catch (PropertyVetoException veto) {
      return;
    }
    close(ok);
  }

  private void close(boolean ok) {
    result = ok;
    setVisible(false);
    dispose();
  }

  private void showHelp() {
    String id = content == null ? null : HelpUtils.getHelpID(content);
    JOptionPane.showMessageDialog(this, id == null ? "No help is available here." : "Help topic: " + id,
        getTitle(), JOptionPane.INFORMATION_MESSAGE);
  }
}
