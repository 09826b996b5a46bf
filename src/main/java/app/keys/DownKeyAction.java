/*
 * Binds the plain Down arrow key to an action that reports "DOWN" to its handler.
 */
package app.keys;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class DownKeyAction extends KeyAction {
  public DownKeyAction(KeyHandler owner) {
    super(owner, "DOWN");
  }

  @Override
  public final KeyStroke keyStroke() {
    // No modifiers, and false means it fires on press.
    return KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false);
  }
}
