package app.display;

import static app2.GameTestSupport.onEdt;
import static app2.GameTestSupport.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core2.AppRegistry;
import app.core2.DisplaySettings;
import app.display.dialog.VolumeDialog;
import app.display.window.WindowFrame;
import app.main.MainWindow;
import app2.GameTestSupport;
import app2.SceneController;

public class GameDisplayTest {

    private static SceneController controller;
    private static DisplaySettings settings;

    @BeforeClass
    public static void start() throws Exception {
        controller = GameTestSupport.startGame();
        // Mode 1 brings up the AWT WindowFrame in place of the Swing MainWindow. Every test in
        // this class looks for that frame.
        onEdt(new Runnable() {
            public void run() {
                controller.setGuiMode(1);
            }
        });
        settings = AppRegistry.getInstance(null).getSettings();
    }

    private static Frame shown(Class type) {
        return (Frame) showing(type);
    }

    /**
     * Finds a checkbox item by its label in any menu. An unknown label fails with the label as the
     * message.
     */
    private static CheckboxMenuItem check(String label) {
        MenuBar bar = shown(WindowFrame.class).getMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            Menu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (label.equals(menu.getItem(i).getLabel())) {
                    return (CheckboxMenuItem) menu.getItem(i);
                }
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void theAwtWindowReplacesTheSwingOneAndItsMarksFollowTheSettings() throws Exception {
        assertTrue(shown(WindowFrame.class) != null);
        assertEquals(null, shown(MainWindow.class));
        assertTrue(check("AWT").getState());
        assertFalse(check("Swing").getState());

        // Each setting must tick only its own item in its group: skip 2, speed 2 and the text
        // window turned off.
        controller.setMessageSkip(2);
        controller.setMessageSpeed(2);
        controller.setMessageWindow(false);
        assertTrue(check("分岐まで").getState());
        assertFalse(check("オフ").getState());
        assertFalse(check("既読のみ").getState());
        assertTrue(check("普通").getState());
        assertFalse(check("速い").getState());
        assertFalse(check("テキストウィンドウ").getState());
        // Skip and the text window are put back so the other tests do not run skipping or with the
        // window hidden.
        controller.setMessageSkip(0);
        controller.setMessageWindow(true);
    }

    @Test
    public void theVolumeRowsSetTheirOwnVolume() {
        VolumeDialog dialog = new VolumeDialog(shown(WindowFrame.class), controller);
        // Row 2 is the voice row. A true flag shows as a ticked mute box and level 10.
        controller.setVolume(2, true, 10);
        dialog.applySettings(settings);
        // Rows are read by position: 4 is the voice mute box, 5 the voice level, 8 the effect
        // level. Reordering the dialog breaks these casts.
        Component[] rows = dialog.getComponents();
        Checkbox voiceMute = (Checkbox) rows[4];
        Scrollbar seLevel = (Scrollbar) rows[8];
        assertTrue(voiceMute.getState());
        assertEquals(10, ((Scrollbar) rows[5]).getValue());

        // setState and setValue notify no listeners, so each change is followed by the event a
        // user's action would send.
        voiceMute.setState(false);
        voiceMute.dispatchEvent(new ItemEvent(voiceMute, ItemEvent.ITEM_STATE_CHANGED, voiceMute, ItemEvent.DESELECTED));
        seLevel.setValue(35);
        seLevel.dispatchEvent(new AdjustmentEvent(seLevel, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 35));
        assertTrue(settings.isVoiceEnabled());
        // Unmuting voice keeps its level at 10. Only the effect row takes the new 35.
        assertEquals(10, settings.getVoiceVolume());
        assertEquals(35, settings.getEffectVolume());
        dialog.dispose();
    }

    @Test
    public void swingComesBack() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                controller.setGuiMode(2);
            }
        });
        assertTrue(shown(MainWindow.class) != null);
        // Back to the AWT mode, because test order is not fixed and the other tests expect the
        // WindowFrame.
        onEdt(new Runnable() {
            public void run() {
                controller.setGuiMode(1);
            }
        });
    }
}
