/* Stand-in for the host IDE's oracle.ide.controls.JWrappedLabel: a label whose text wraps at word breaks. */
package oracle.ide.controls;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** A read-only, see-through text area in the label font. */
public class JWrappedLabel extends JTextArea {
  public JWrappedLabel(String text) {
    super(text);
    setLineWrap(true);
    setWrapStyleWord(true);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setBorder(null);
    setFont(UIManager.getFont("Label.font"));
  }
}
