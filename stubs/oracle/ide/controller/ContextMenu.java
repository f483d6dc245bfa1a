/* Stand-in for the host IDE's oracle.ide.controller.ContextMenu: a popup menu for one selection. */
package oracle.ide.controller;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.Context;

public class ContextMenu {
  private final Context context;
  private final JPopupMenu popup = new JPopupMenu();

  /** Updates every action for the context first, so listeners can check isEnabled(). */
  public ContextMenu(Context context) {
    this.context = context;
    for (IdeAction a : IdeAction.all()) {
      a.update(context);
    }
  }

  public Context getContext() {
    return context;
  }

  /** A menu item named after the action; choosing it runs the action on this menu's context. */
  public JMenuItem createMenuItem(IdeAction action) {
    JMenuItem item = new JMenuItem((String) action.getValue(Action.NAME),
                                   (Icon) action.getValue(Action.SMALL_ICON));
    item.setEnabled(action.isEnabled());
    item.addActionListener(e -> action.performAction(context));
    return item;
  }

  public void add(JMenuItem item) {
    popup.add(item);
  }

  /** Host/launcher: the popup to show. */
  public JPopupMenu getPopupMenu() {
    return popup;
  }
}
