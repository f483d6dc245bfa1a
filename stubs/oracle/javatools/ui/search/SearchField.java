/* Stand-in for the host IDE's oracle.javatools.ui.search.SearchField: a text field that reports searches. */
package oracle.javatools.ui.search;

import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wraps a text field. Enter, and with autoFind every text change, fires searchPerformed with this
 * SearchField as the source; an empty text is only reported when notifyOnEmptySearch is set.
 */
public class SearchField extends JPanel {
  /** Ignored; this stand-in looks the same in every style. */
  public enum Style { FILTER }

  private final JTextField field;
  private final List<SearchListener> listeners = new CopyOnWriteArrayList<SearchListener>();
  private boolean autoFind;
  private boolean notifyOnEmptySearch;

  public SearchField(JTextField field) {
    super(new BorderLayout());
    this.field = field;
    add(field, BorderLayout.CENTER);
    field.addActionListener(e -> fireSearch());
    field.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        changed();
      }

      public void removeUpdate(DocumentEvent e) {
        changed();
      }

      public void changedUpdate(DocumentEvent e) {
      }
    });
  }

  private void changed() {
    if (autoFind) {
      fireSearch();
    }
  }

  private void fireSearch() {
    String text = getText();
    if (text.isEmpty() && !notifyOnEmptySearch) {
      return;
    }
    SearchEvent e = new SearchEvent(this, text);
    for (SearchListener l : listeners) {
      l.searchPerformed(e);
    }
  }

  public void setStyle(Style style) {
  }

  public void setAutoFind(boolean autoFind) {
    this.autoFind = autoFind;
  }

  public void setNotifyOnEmptySearch(boolean notify) {
    this.notifyOnEmptySearch = notify;
  }

  public void addSearchListener(SearchListener l) {
    listeners.add(l);
  }

  public String getText() {
    return field.getText();
  }
}
