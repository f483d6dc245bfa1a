/* Stand-in for the host IDE's check of a new file's URL (the type NewFilePanel.setNewFileURLValidator takes; FileBuilderModel is one). */
package oracle.ide.component;

import java.net.URL;

import oracle.ide.panels.TraversalException;

public interface NewFileURLValidator {
  /** Throws, with a message for the user, when no file can be made at the URL. */
  void validateNewFileURL(URL url) throws TraversalException;
}
