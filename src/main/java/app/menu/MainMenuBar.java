/*
 * Wraps a bar-mode MainMenu in a Swing menu bar, adding its five menus left to right and
 * forwarding later settings to it.
 */
package app.menu;

import app.core2.DisplaySettings;

import javax.swing.JMenuBar;

public final class MainMenuBar extends JMenuBar {
  private MainMenu menu = null;

  public MainMenuBar(app2.SceneController owner, DisplaySettings config) {
    super();
    menu = new MainMenu(owner, config, true);
    add(menu.fileMenu);
    add(menu.viewMenu);
    add(menu.soundMenu);
    add(menu.messageMenu);
    add(menu.helpMenu);
  }

  public final void applyConfig(DisplaySettings config) {
    menu.applyConfig(config);
  }
}
