package app.display.save;

import app2.SceneController;
import app.core2.DisplaySettings;

import java.awt.MenuBar;

/**
 * <p>Title: MainMenuBar</p>
 * <p>Description: Main menu bar for the application.</p>
 */

public final class MainMenuBar extends MenuBar {
    // Reference to the MainMenu instance that manages all menus and menu items
    private MainMenu menuParts = null;

    /**
     * This constructor creates the menus and sets the menu data.
     *
     * @param controller The application controller.
     * @param settings The global application settings.
     */
    public MainMenuBar(SceneController controller, DisplaySettings settings) {
        // Create new MainMenu object to manage all the menus and menu items
        menuParts = new MainMenu(controller, settings, true);

        // Add the menus to the menu bar
        this.add(menuParts.fileMenu);
        this.add(menuParts.viewMenu);
        this.add(menuParts.soundMenu);
        this.add(menuParts.messageMenu);
        this.add(menuParts.helpMenu);
    }

    public final void applySettings(DisplaySettings settings) {
        menuParts.updateFromSettings(settings);

        return;
    }
}
