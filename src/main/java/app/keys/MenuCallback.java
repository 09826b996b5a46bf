/*
 * Declares two callbacks, onBuilt and onClose, for implementers to receive.
 */
package app.keys;

public interface MenuCallback {
  public abstract void onBuilt();
  public abstract void onClose();
}
