/*
 * Binds Alt plus the minus key to an action that reports "ALT+Minus" to its handler.
 */
package app.keys;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class MinusKeyAction extends KeyAction {
  public MinusKeyAction(KeyHandler owner) {
    super(owner, "ALT+Minus");
  }

  @Override
  public final KeyStroke keyStroke() {
    // Alt must be held, and it fires on press.
    return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.ALT_MASK, false);
  }
}
