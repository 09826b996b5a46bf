/*
 * Checks that SceneController setters reach the shared DisplaySettings and the main window's menu
 * bar, and that scene changes affect drawing, sound and which menu items are enabled. The game is
 * started once; settings and menuBar are fetched after start and reused by every test. Because
 * state carries over between tests, those that change skip, speed or the text window restore them
 * in finally. Rendering tests call finishLayers before loadScene so the previous scene's layers
 * have ended, and again after, so pixels are compared on a fully drawn scene.
 */
package app2;

import static app2.GameTestSupport.finishLayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core2.AppRegistry;
import app.core2.DisplaySettings;
import app.main.MainWindow;

public class SceneControllerTest {

    private static SceneController controller;
    private static DisplaySettings settings;
    private static JMenuBar menuBar;

    @BeforeClass
    public static void start() throws Exception {
        controller = GameTestSupport.startGame();
        settings = AppRegistry.getInstance(null).getSettings();
        menuBar = ((MainWindow) GameTestSupport.showing(MainWindow.class)).getJMenuBar();
    }

    /**
     * Searches the direct items of each top-level menu for an exact text match. getItem gives null
     * for separators, hence the null check. It throws AssertionError carrying the text, so a
     * renamed item fails the test instead of returning null.
     */
    private static JMenuItem item(String text) {
        for (int m = 0; m < menuBar.getMenuCount(); m++) {
            JMenu menu = menuBar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
                    return menu.getItem(i);
                }
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void eachVolumeRowKeepsItsOwnMuteAndLevel() {
        // The first argument picks the row (1 BGM, 2 voice, 3 effect, as the assertions show), and
        // true means muted: row 1 with true gives isBgmEnabled false.
        controller.setVolume(1, true, 30);
        controller.setVolume(2, false, 40);
        controller.setVolume(3, true, 50);
        assertFalse(settings.isBgmEnabled());
        assertEquals(30, settings.getBgmVolume());
        assertTrue(settings.isVoiceEnabled());
        assertEquals(40, settings.getVoiceVolume());
        assertFalse(settings.isEffectEnabled());
        assertEquals(50, settings.getEffectVolume());
    }

    @Test
    public void theMenuShowsQualitySkipSpeedAndTextWindowAsSet() throws Exception {
        controller.setViewQuality(50);
        controller.setMessageSkip(1);
        controller.setMessageSpeed(3);
        controller.setVolume(1, false, 0);
        controller.setMessageWindow(false);
        try {
            assertEquals(50, settings.getViewQuality());
            assertTrue(item("低画質").isSelected());
            assertTrue(item("既読のみ").isSelected());
            assertTrue(item("遅い").isSelected());
            assertFalse(item("テキストウィンドウ").isSelected());
            // The Swing and AWT items are asserted as a pair, so exactly one of the two is
            // selected.
            assertTrue(item("Swing").isSelected());
            assertFalse(item("AWT").isSelected());
        } finally {
            controller.setMessageSkip(0);
            controller.setMessageSpeed(0);
            controller.setMessageWindow(true);
        }
    }

    @Test
    public void hiddenTextWindowIsNotDrawn() throws Exception {
        finishLayers();
        controller.loadScene("dat/s01");
        finishLayers();
        // Pixel (100,560) lies in the lower part of the 800x600 frame, where the text window is
        // drawn. Its color while the window is shown is the baseline.
        int shown = GameTestSupport.render().getRGB(100, 560);
        controller.toggleMessageWindow();
        BufferedImage hidden = GameTestSupport.render();
        // The change may take several frames, so it renders up to 100 times at 20 ms, about two
        // seconds, until the pixel differs.
        for (int i = 0; i < 100 && hidden.getRGB(100, 560) == shown; i++) {
            Thread.sleep(20);
            hidden = GameTestSupport.render();
        }
        controller.toggleMessageWindow();
        assertTrue(hidden.getRGB(100, 560) != shown);
        assertTrue(settings.isMessageWindowVisible());
        finishLayers();
    }

    @Test
    public void bgmPlaysInItsSceneAndStopsInASceneWithoutIt() throws Exception {
        File sink = new File("/tmp/novel-sound.raw"); // stubs/asoundrc
        finishLayers();
        controller.loadScene("dat/s01");
        // The sink file grows while audio is written, so a larger size two seconds after loading
        // s01 shows its BGM is playing.
        long before = sink.length();
        Thread.sleep(2000);
        assertTrue(sink.length() > before);
        finishLayers();
        controller.loadScene("dat/choice");
        Thread.sleep(3000);
        // Three seconds after entering dat/choice the size is sampled. It must not change over
        // another second, which shows playback stopped.
        long stopped = sink.length();
        Thread.sleep(1000);
        assertEquals(stopped, sink.length());
        // the stopped BGM's stream is closed, not left open
        File[] fds = new File("/proc/self/fd").listFiles();
        // Lists this process's open file descriptors through Linux /proc. None may resolve to a
        // path ending in bgm.wav.
        for (int i = 0; i < fds.length; i++) {
            assertFalse(fds[i].getCanonicalPath().endsWith("bgm.wav"));
        }
    }

    @Test
    public void theMessageTextIsDrawnInTheChosenFont() throws Exception {
        finishLayers();
        controller.loadScene("dat/s01");
        finishLayers();
        controller.setFont(new Font(Font.SERIF, Font.PLAIN, 12));
        // Reads the 700x120 block at (40,460), where the message text is drawn, once per font. Any
        // differing pixel shows the font change reached drawing.
        int[] serif = GameTestSupport.render().getRGB(40, 460, 700, 120, null, 0, 700);
        controller.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
        int[] sansBold = GameTestSupport.render().getRGB(40, 460, 700, 120, null, 0, 700);
        assertFalse(Arrays.equals(serif, sansBold));
    }

    @Test
    public void saveLoadAndBackToTitleFollowTheSceneFlags() throws Exception {
        finishLayers();
        controller.loadScene("ch2/c03");
        // Checked right after loadScene, before the layers finish, so the scene's flags must apply
        // as soon as it loads.
        assertFalse(item("セーブ...").isEnabled());
        assertFalse(item("ロード...").isEnabled());
        assertFalse(item("タイトルに戻る").isEnabled());
        finishLayers();
        controller.loadScene("ch2/c04");
        assertTrue(item("セーブ...").isEnabled());
        assertTrue(item("ロード...").isEnabled());
        assertTrue(item("タイトルに戻る").isEnabled());
        finishLayers();
    }
}
