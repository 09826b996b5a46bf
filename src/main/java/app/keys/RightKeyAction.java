/*
 * Binds the plain Right arrow key to an action that reports "RIGTH" to its handler.
 */
package app.keys;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class RightKeyAction extends KeyAction {
  public RightKeyAction(KeyHandler owner) {
    // Handlers must compare against this exact string.
    super(owner, "RIGTH");
  }

  @Override
  public final KeyStroke keyStroke() {
    return KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
  }
}
