/*
 * Binds the plain Left arrow key to an action that reports "LEFT" to its handler.
 */
package app.keys;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class LeftKeyAction extends KeyAction {
  public LeftKeyAction(KeyHandler owner) {
    super(owner, "LEFT");
  }

  @Override
  public final KeyStroke keyStroke() {
    // No modifiers, and false means it fires on press.
    return KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
  }
}
