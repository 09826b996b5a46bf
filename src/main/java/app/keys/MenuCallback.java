package app.keys;

public interface MenuCallback {
  public abstract void onPrimary();
  public abstract void onSecondary();
}
