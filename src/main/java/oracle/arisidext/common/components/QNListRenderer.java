package oracle.arisidext.common.components;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import oracle.arisidext.common.models.AbstractParser;
import oracle.bali.xml.grammar.QualifiedName;

/**
 * Renders the QualifiedName items of a combo box by the short display name
 * the parser's metadata gives the element, falling back to the local name.
 */
public class QNListRenderer extends DefaultListCellRenderer {

  private final AbstractParser parser;

  public QNListRenderer(AbstractParser parser) {
    this.parser = parser;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    // Items that are not QualifiedName, null among them, reach the default rendering unchanged.
    if (value instanceof QualifiedName) {
      QualifiedName qn = (QualifiedName) value;
      // The parser's short display name wins; the local name shows only when the parser has none
      // for this element.
      String name = parser.getSNameElement(qn);
      value = name != null ? name : qn.getName();
    }
    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }
}
