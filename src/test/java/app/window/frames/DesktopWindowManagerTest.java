/*
 * Checks how dialogs and menus behave in windowed and full-screen mode, using one game started for
 * the whole class. In windowed mode, a dialog opened the way the menu opens it is a modal
 * top-level Dialog. While it is open, a second dialog does not appear, and it is closed by a
 * WINDOW_CLOSING event. In full-screen mode the menu bar is removed, and the popup menu and
 * dialogs become internal frames of the GamePanel. Helpers find showing dialogs by exact title and
 * run actions on the event thread.
 */
package app.window.frames;

import static app2.GameTestSupport.onEdt;
import static app2.GameTestSupport.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.MainWindow;
import app.ui.GamePanel;
import app2.GameTestSupport;
import app2.SceneController;

public class DesktopWindowManagerTest {

    private static SceneController controller;

    @BeforeClass
    public static void start() throws Exception {
        controller = GameTestSupport.startGame();
    }

    /**
     * Scans every live AWT window for a showing Dialog whose title matches exactly. It returns
     * null when none matches, which the tests use to assert that a dialog did not open.
     */
    private static Dialog shown(String title) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof Dialog && windows[i].isShowing() && title.equals(((Dialog) windows[i]).getTitle())) {
                return (Dialog) windows[i];
            }
        }
        return null;
    }

    private static MainWindow mainWindow() {
        return (MainWindow) showing(MainWindow.class);
    }

    /** Opens a dialog as the menu does; a modal one returns only when it is closed. */
    private static Dialog open(Runnable menuAction, String title) throws Exception {
        // Uses invokeLater rather than invokeAndWait because showing a modal dialog does not
        // return until it closes, so waiting here would hang the test.
        SwingUtilities.invokeLater(menuAction);
        // Polls up to 100 times at 20 ms, about two seconds, and then returns whatever shown
        // finds, possibly null.
        for (int i = 0; i < 100 && shown(title) == null; i++) {
            Thread.sleep(20);
        }
        return shown(title);
    }

    private static void close(final Dialog dialog) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Sends the same event a title-bar close button produces, so the dialog's own
                // close handling runs instead of a direct dispose.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    @Test
    public void aDialogHoldsTheGameUntilItIsClosedFromItsTitleBar() throws Exception {
        Runnable version = new Runnable() {
            public void run() {
                controller.showVersionDialog();
            }
        };
        Dialog volume = open(new Runnable() {
            public void run() {
                controller.showVolumeDialog();
            }
        }, "Volume");
        assertTrue(volume.isModal());
        // While the modal Volume dialog is open, the Version dialog does not appear within the
        // poll, so open returns null.
        assertNull(open(version, "Version"));

        close(volume);
        assertFalse(volume.isShowing());
        close(open(version, "Version"));
        assertNull(shown("Version"));
    }

    @Test
    public void fullScreenDropsTheMenuBarAndUsesInternalFrames() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                controller.setFullScreen(true);
                controller.showPopupMenu(10, 10, true);
            }
        });
        try {
            assertNull(mainWindow().getJMenuBar());
            JInternalFrame[] frames = ((GamePanel) mainWindow().getContentPane()).getAllFrames();
            assertEquals(1, frames.length);
            assertTrue(frames[0].isVisible());
            onEdt(new Runnable() {
                public void run() {
                    controller.showVolumeDialog();
                }
            });
            // In full-screen mode the Volume dialog becomes a second internal frame, so no
            // top-level Dialog with that title is showing.
            assertEquals(2, ((GamePanel) mainWindow().getContentPane()).getAllFrames().length);
            assertNull(shown("Volume"));
        } finally {
            // The controller is shared by the class's tests, so windowed mode is restored in
            // finally even when an assertion fails.
            onEdt(new Runnable() {
                public void run() {
                    controller.modalOff();
                    controller.setFullScreen(false);
                }
            });
        }
        assertTrue(mainWindow().getJMenuBar() != null);
    }
}
