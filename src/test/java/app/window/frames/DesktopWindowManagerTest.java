package app.window.frames;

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
import app2.SceneController;

public class DesktopWindowManagerTest {

    private static SceneController controller;

    @BeforeClass
    public static void start() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                controller = new SceneController();
                controller.initScene();
            }
        });
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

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
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof MainWindow && windows[i].isDisplayable()) {
                return (MainWindow) windows[i];
            }
        }
        return null;
    }

    @Test
    public void aDialogHoldsTheGameUntilItIsClosedFromItsTitleBar() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                controller.showVolumeDialog();
            }
        });
        final Dialog volume = shown("Volume");
        assertTrue(volume != null);
        onEdt(new Runnable() {
            public void run() {
                controller.showVersionDialog();
            }
        });
        assertNull(shown("Version"));

        onEdt(new Runnable() {
            public void run() {
                volume.dispatchEvent(new WindowEvent(volume, WindowEvent.WINDOW_CLOSING));
                controller.showVersionDialog();
            }
        });
        assertFalse(volume.isShowing());
        final Dialog version = shown("Version");
        assertTrue(version != null);
        onEdt(new Runnable() {
            public void run() {
                version.dispatchEvent(new WindowEvent(version, WindowEvent.WINDOW_CLOSING));
            }
        });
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
            assertEquals(2, ((GamePanel) mainWindow().getContentPane()).getAllFrames().length);
            assertNull(shown("Volume"));
        } finally {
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
