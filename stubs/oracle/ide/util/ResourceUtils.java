/* Stand-in for the host IDE's oracle.ide.util.ResourceUtils: button text with an '&' mnemonic. */
package oracle.ide.util;

import javax.swing.AbstractButton;

public final class ResourceUtils {
  private ResourceUtils() {
  }

  /** Sets the text; a '&' is dropped and makes the next letter the mnemonic ("&Browse"). */
  public static void resButton(AbstractButton button, String text) {
    int amp = text.indexOf('&');
    if (amp < 0 || amp == text.length() - 1) {
      button.setText(text);
      return;
    }
    button.setText(text.substring(0, amp) + text.substring(amp + 1));
    button.setMnemonic(text.charAt(amp + 1));
    button.setDisplayedMnemonicIndex(amp);
  }
}
