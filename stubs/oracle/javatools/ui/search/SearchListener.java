/* Stand-in for the host IDE's oracle.javatools.ui.search.SearchListener: listens to a SearchField. */
package oracle.javatools.ui.search;

import java.util.EventListener;

public interface SearchListener extends EventListener {
  void searchPerformed(SearchEvent e);

  /** Part of the listener interface; this stand-in's SearchField has no categories and never calls it. */
  void searchCategoryChanged(SearchEvent e);
}
