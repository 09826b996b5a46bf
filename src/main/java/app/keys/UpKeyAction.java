/*
 * Binds the plain Up arrow key to an action that reports "UP" to its handler.
 */
package app.keys;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class UpKeyAction extends KeyAction {
  public UpKeyAction(KeyHandler owner) {
    super(owner, "UP");
  }

  @Override
  public final KeyStroke keyStroke() {
    // No modifiers, and false means it fires on press.
    return KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false);
  }
}
