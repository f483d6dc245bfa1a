/* Stand-in for the host IDE's oracle.javatools.ui.layout.FieldLayoutBuilder: label/component/button rows in a GridBagLayout. */
package oracle.javatools.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Lays out one field per row: label in column 0, component in column 1 (takes the extra width),
 * optional button in column 2. A field without a label starts in column 0.
 */
public class FieldLayoutBuilder {
  private final Container container;
  private boolean alignLabelsLeft;
  private int row;

  public FieldLayoutBuilder(Container container) {
    this.container = container;
    container.setLayout(new GridBagLayout());
  }

  /** Labels are right-aligned unless this is set. */
  public void setAlignLabelsLeft(boolean left) {
    alignLabelsLeft = left;
  }

  public Field field() {
    return new Field();
  }

  public void add(Field f) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row++;
    c.insets = new Insets(2, 0, 2, 6);
    int col = 0;
    if (f.label != null) {
      c.gridx = 0;
      c.anchor = alignLabelsLeft ? GridBagConstraints.WEST : GridBagConstraints.EAST;
      if (f.component != null) {
        f.label.setLabelFor(f.component);
      }
      container.add(f.label, c);
      col = 1;
    }
    if (f.component != null) {
      c.gridx = col;
      c.gridwidth = (f.button == null ? 3 : 2) - col;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(2, 0, 2, f.button == null ? 0 : 6);
      container.add(f.component, c);
    }
    if (f.button != null) {
      c = new GridBagConstraints();
      c.gridy = row - 1;
      c.gridx = 2;
      c.insets = new Insets(2, 0, 2, 0);
      container.add(f.button, c);
    }
    container.revalidate();
  }

  /** Adds a component across all three columns. */
  public void addRow(Component comp) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row++;
    c.gridx = 0;
    c.gridwidth = 3;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(2, 0, 2, 0);
    container.add(comp, c);
    container.revalidate();
  }

  /** One row in the making; withText applies to the label or button named last. */
  public static class Field {
    private JLabel label;
    private Component component;
    private AbstractButton button;
    private Component last;

    public Field label() {
      label = new JLabel();
      last = label;
      return this;
    }

    /** An "&" before a character makes it the mnemonic. */
    public Field withText(String text) {
      int idx = text.indexOf('&');
      if (idx >= 0 && idx < text.length() - 1) {
        text = text.substring(0, idx) + text.substring(idx + 1);
      } else {
        idx = -1;
      }
      if (last == label) {
        label.setText(text);
        if (idx >= 0) {
          label.setDisplayedMnemonic(text.charAt(idx));
          label.setDisplayedMnemonicIndex(idx);
        }
      } else if (last == button) {
        button.setText(text);
        if (idx >= 0) {
          button.setMnemonic(text.charAt(idx));
          button.setDisplayedMnemonicIndex(idx);
        }
      }
      return this;
    }

    public Field component(Component c) {
      component = c;
      last = c;
      return this;
    }

    public Field button(AbstractButton b) {
      button = b;
      last = b;
      return this;
    }
  }
}
