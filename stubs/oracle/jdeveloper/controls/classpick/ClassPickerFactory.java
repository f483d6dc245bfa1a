/* Stand-in for the host IDE's oracle.jdeveloper.controls.classpick.ClassPickerFactory: lets a text field pick a package. */
package oracle.jdeveloper.controls.classpick;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;

public final class ClassPickerFactory {
  /** The package picker mode. */
  public static final int PACKAGE = 2;

  private ClassPickerFactory() {
  }

  /**
   * In PACKAGE mode, Ctrl+Space or a double-click in the field lists the packages (folders)
   * under the project's first source path entry that start with the typed text; choosing one
   * puts it in the field. Other modes leave the field a plain text field.
   */
  public static void attach(JTextField field, Context context, int mode) {
    if (mode != PACKAGE) {
      return;
    }
    Project project = (context != null && context.getProject() != null)
      ? context.getProject() : Ide.getActiveProject();
    AbstractAction show = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        showPackages(field, project);
      }
    };
    field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK), "pickPackage");
    field.getActionMap().put("pickPackage", show);
    field.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          showPackages(field, project);
        }
      }
    });
    field.setToolTipText("Ctrl+Space lists the project's packages");
  }

  private static void showPackages(JTextField field, Project project) {
    if (project == null) {
      return;
    }
    URL root = PathsConfiguration.getInstance(project).getSourcePath().getFirstEntry();
    if (root == null) {
      return;
    }
    List<String> packages = new ArrayList<>();
    collect(new File(URLFileSystem.getPlatformPathName(root)), "", packages);
    JPopupMenu popup = new JPopupMenu();
    String typed = field.getText().trim();
    for (String p : packages) {
      if (p.startsWith(typed)) {
        JMenuItem item = new JMenuItem(p);
        item.addActionListener(e -> field.setText(p));
        popup.add(item);
      }
    }
    if (popup.getComponentCount() > 0) {
      popup.show(field, 0, field.getHeight());
    }
  }

  private static void collect(File dir, String prefix, List<String> packages) {
    File[] children = dir.listFiles(File::isDirectory);
    if (children == null) {
      return;
    }
    Arrays.sort(children);
    for (File child : children) {
      String name = prefix.isEmpty() ? child.getName() : prefix + "." + child.getName();
      packages.add(name);
      collect(child, name, packages);
    }
  }
}
