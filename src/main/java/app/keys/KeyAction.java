/*
 * Base for Swing actions that pair a key stroke with a name and pass that name to a KeyHandler
 * when fired.
 */
package app.keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public abstract class KeyAction extends AbstractAction {
  private KeyHandler owner;
  private String keyName = null;

  public KeyAction(KeyHandler owner, String keyName) {
    this.owner = owner;
    this.keyName = keyName;
  }

  public abstract KeyStroke keyStroke();

  public final String getKeyString() {
    return keyName;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The string returned by handleKey is not used here.
    owner.handleKey(keyName);
  }
}
