package oracle.arisidext;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.ide.Ide;
import oracle.ide.Launcher;
import oracle.ide.model.Project;

/**
 * Starts the host once per test run as the launcher does (without its window), in a temporary
 * folder, and opens copies of the sample files in the plug-in's editors.
 */
public final class TestHost {

  private static Project project;
  private static File root;
  private static int copies;

  private TestHost() {
  }

  /** The project the launcher opened; it is made the active project again. */
  public static synchronized Project project() throws IOException {
    // The host starts only once per JVM. Later calls just make this project active again, because
    // a test may have opened and activated another one.
    if (project == null) {
      root = Files.createTempDirectory("arisid").toFile();
      // Set before Launcher.start so the started host sees them. The system folder sits in the
      // temporary root, so separate runs share no state.
      System.setProperty("ide.extension.dir", new File("extension").getAbsolutePath());
      System.setProperty("ide.system.dir", new File(root, "system").getPath());
      project = Launcher.start(new File(root, "Test/Test.jpr"));
    }
    Ide.setActiveProject(project);
    return project;
  }

  /** A folder for a test's own files, beside the project. */
  public static File newFolder(String name) throws IOException {
    project();
    // The counter is shared with copy, so every folder name in the run is distinct, e.g. "gone3";
    // numbers skip where copies were taken.
    File f = new File(root, name + (++copies));
    f.mkdirs();
    return f;
  }

  /** A fresh copy of a sample (src/test/resources/samples) in the project folder. */
  public static File copy(String sample) throws IOException {
    // Each copy gets its own folder, so map files written beside the sample never meet another
    // test's.
    File dir = new File(project().getBaseDirectory(), "copy" + (++copies));
    dir.mkdirs();
    File f = new File(dir, sample);
    // A sample name with no resource gives a null stream, and Files.copy then throws
    // NullPointerException.
    try (InputStream in = TestHost.class.getResourceAsStream("/samples/" + sample)) {
      Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return f;
  }

  /** Opens a file in its editor as the launcher's navigator does. */
  public static AbstractOverviewEditor open(File f) throws Exception {
    return AbstractOverviewEditor.open((XMLSourceNode) Launcher.node(f), project());
  }

  /** Runs what the code queued on the event thread (twice, for work that queues more). */
  public static void flush() throws Exception {
    // The second round runs what the first round's tasks queued; work queued deeper than that is
    // not waited for.
    EventQueue.invokeAndWait(() -> {});
    EventQueue.invokeAndWait(() -> {});
  }

  /**
   * A user's edit of a field: made on the event thread once the queued work has run, then the
   * field loses focus (which applies it), and what that queues runs too.
   */
  public static void edit(JComponent c, Runnable change) throws Exception {
    // Queued work runs first so the change is not overwritten by a refresh still pending.
    flush();
    EventQueue.invokeAndWait(() -> {
      change.run();
      // The listeners are called directly instead of moving real focus, so the edit applies
      // whether or not the field ever held focus.
      for (FocusListener l : c.getFocusListeners())
        l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
    });
    flush();
  }

  /** Types text into a field and leaves it. */
  public static void type(JTextComponent f, String text) throws Exception {
    edit(f, () -> f.setText(text));
  }

  /** Waits up to ten seconds for a condition that a worker thread brings about. */
  public static void waitFor(BooleanSupplier done) throws Exception {
    // 200 rounds of 50 ms make the ten seconds. Each round also flushes the event queue, where a
    // worker's completion may be waiting.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      flush();
    }
    // Checked once more so a condition met during the last round is not reported as a timeout.
    if (!done.getAsBoolean()) {
      throw new AssertionError("timed out");
    }
  }

  /** Every component of class c under root, in layout order. */
  public static <T> List<T> all(Component root, Class<T> c) {
    List<T> res = new ArrayList<T>();
    // The root is tested before its children, giving depth-first order in getComponents order.
    if (c.isInstance(root))
      res.add(c.cast(root));
    if (root instanceof Container)
      for (Component child : ((Container) root).getComponents())
        res.addAll(all(child, c));
    return res;
  }
}
