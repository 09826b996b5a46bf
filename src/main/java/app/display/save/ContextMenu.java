package app.display.save;

import app2.SceneController;
import app.core2.DisplaySettings;

import java.awt.PopupMenu;

/**
 * <p>Title: ContextMenu</p>
 * <p>Description: Popup menu for the application.</p>
 */

public final class ContextMenu extends PopupMenu {
    // Reference to the MainMenu instance that manages all menus and menu items
    private MainMenu menuParts = null;

    /**
     * This constructor creates the menus and sets the menu data.
     *
     * @param controller The application controller.
     * @param settings The global application settings.
     */
    public ContextMenu(SceneController controller, DisplaySettings settings) {
    	super ();
        // Create new MainMenu object to manage all the menus and menu items
        menuParts = new MainMenu(controller, settings, false);

        // Add the menus to the popup menu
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
