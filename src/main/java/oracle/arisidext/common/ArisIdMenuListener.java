/*
 * Adds items to the navigator's context menu. Each of three IDE actions is offered only when it is
 * enabled and the selected element is an instance of the node class at the same index. The actions
 * are looked up by command id when the class loads, and hiding the menu or the default action
 * needs no work here.
 */
package oracle.arisidext.common;

import oracle.arisidext.beangen.ArisIDBeanController;
import oracle.arisidext.mapeditor.editor.OvdMapXmlNode;
import oracle.arisidext.project.CarmlXmlSourceNode;
import oracle.arisidext.project.ovdhome.MappingDeployController;
import oracle.arisidext.project.properties.RelLinkController;
import oracle.arisidext.releditor.RelXmlNode;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;

/**
 * This class provide discrete handling of the popup menu for the navigator.
 */
public final class ArisIdMenuListener implements ContextMenuListener {

  /**
   * Paired by index with ACTION_MATCHERS, so both arrays must stay the same length and order, e.g.
   * the bean action at index 0 shows only for a CarmlXmlSourceNode.
   */
  private static final IdeAction[] ACTIONS =
    new IdeAction[] { IdeAction.find(ArisIDBeanController.CMD_ID),
                      IdeAction.find(RelLinkController.CMD_ID),
                      IdeAction.find(MappingDeployController.CMD_ID)
    };
  private static final Class[] ACTION_MATCHERS =
    new Class[] { CarmlXmlSourceNode.class, RelXmlNode.class, OvdMapXmlNode.class};

  // adds each enabled action whose matching node type fits the selected element
  public void menuWillShow(ContextMenu contextMenu) {
    for (int i = 0; i < ACTIONS.length; i++) {
      IdeAction action = ACTIONS[i];

      // ACTION_MATCHERS is paired by index with ACTIONS.
      Class clazz = ACTION_MATCHERS[i];

      // The selected element is the same on every pass; it is read inside the loop for each
      // action.
      Element selectedFile = contextMenu.getContext().getElement();
      if (action.isEnabled() && clazz.isInstance(selectedFile)) {
        contextMenu.add(contextMenu.createMenuItem(action));
      }
    }
  }

  public void menuWillHide(ContextMenu contextMenu) {
    return;
  }

  /**
   * Returning false reports that the default action was not handled by this listener.
   */
  public boolean handleDefaultAction(Context context) {
    return false;
  }

}
