/* Stand-in for the host IDE's oracle.javatools.dialogs.progress.IndeterminateProgressMonitor: a delayed "busy" window. */
package oracle.javatools.dialogs.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * start() and finish() may be called from any thread and never block: the work is handed to the
 * event thread. If the task is still running after millisToPopup, a non-modal window with an
 * indeterminate progress bar appears until finish(). Nothing is shown when headless.
 */
public class IndeterminateProgressMonitor {
  private final Component parent;
  private final String title;
  private int millisToPopup = 500;
  private Timer timer;
  private JDialog dialog;

  public IndeterminateProgressMonitor(Component parent, String title) {
    this.parent = parent;
    this.title = title;
  }

  public void setMillisToPopup(int millis) {
    millisToPopup = millis;
  }

  public void start() {
    if (GraphicsEnvironment.isHeadless()) {
      return;
    }
    SwingUtilities.invokeLater(() -> {
      timer = new Timer(millisToPopup, e -> show());
      timer.setRepeats(false);
      timer.start();
    });
  }

  public void finish() {
    if (GraphicsEnvironment.isHeadless()) {
      return;
    }
    SwingUtilities.invokeLater(() -> {
      if (timer != null) {
        timer.stop();
        timer = null;
      }
      if (dialog != null) {
        dialog.dispose();
        dialog = null;
      }
    });
  }

  private void show() {
    Window owner = parent instanceof Window ? (Window) parent
        : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
    dialog = new JDialog(owner, title, Dialog.ModalityType.MODELESS);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    JProgressBar bar = new JProgressBar();
    bar.setIndeterminate(true);
    bar.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    dialog.getContentPane().add(bar, BorderLayout.CENTER);
    dialog.pack();
    dialog.setSize(Math.max(300, dialog.getWidth()), dialog.getHeight());
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }
}
