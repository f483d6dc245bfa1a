/* Stand-in for the host IDE's oracle.ide.controller.ContextMenuListener: fills a context menu before it shows. */
package oracle.ide.controller;

import oracle.ide.Context;

public interface ContextMenuListener {
  void menuWillShow(ContextMenu menu);

  void menuWillHide(ContextMenu menu);

  /** True when the listener ran a default action (double-click) for the context. */
  boolean handleDefaultAction(Context context);
}
