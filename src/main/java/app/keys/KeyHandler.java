/*
 * Callback that a KeyAction invokes with its key name each time it fires.
 */
package app.keys;

public interface KeyHandler {
  public abstract String handleKey(String e);
}
