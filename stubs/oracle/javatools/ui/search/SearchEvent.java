/* Stand-in for the host IDE's oracle.javatools.ui.search.SearchEvent: a search request from a SearchField. */
package oracle.javatools.ui.search;

import java.util.EventObject;

/** The source is the SearchField that fired it. */
public class SearchEvent extends EventObject {
  private final String searchText;

  public SearchEvent(Object source, String searchText) {
    super(source);
    this.searchText = searchText;
  }

  public String getSearchText() {
    return searchText;
  }
}
