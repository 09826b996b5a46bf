/*
 * Binds the plain Enter key to an action that reports "ENTER" to its handler.
 */
package app.keys;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class EnterKeyAction extends KeyAction {
  public EnterKeyAction(KeyHandler owner) {
    super(owner, "ENTER");
  }

  @Override
  public final KeyStroke keyStroke() {
    // No modifiers, and false means it fires on press.
    return KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
  }
}
