package app.core;

import static app2.GameTestSupport.currentScene;
import static app2.GameTestSupport.finishLayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core2.RuntimeState;
import app2.SceneController;

public class SaveStoreTest {

    private static SceneController controller;

    @BeforeClass
    public static void start() {
        File[] old = new File("save").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        controller = new SceneController();
        controller.setMessageSpeed(0);
    }

    @Test
    public void aSavedSceneOfTheSecondFileComesBackOnLoad() throws Exception {
        controller.loadScene("ch2/c01");
        finishLayers();
        controller.saveData(7);

        assertTrue(SaveStore.hasSave(7));
        assertFalse(new String(Files.readAllBytes(new File("save", "save07.xml").toPath()), "ISO-8859-1").contains("c01"));
        RuntimeState saved = SaveStore.loadScene(7);
        assertEquals("ch2/c01", saved.getSceneID());
        assertEquals("第二章 帰り道", saved.getSceneName());
        assertEquals("No.008", saved.getSlotName());
        assertTrue(saved.getSaveTime().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(80, saved.getImage().getWidth());

        controller.loadScene("dat/s01");
        assertEquals("dat/s01", currentScene(controller));
        controller.loadData(SaveStore.loadScene(7));
        assertEquals("ch2/c01", currentScene(controller));
    }

    @Test
    public void emptyAndOutOfRangeSlotsHaveNoSave() {
        assertNull(SaveStore.loadScene(42));
        assertNull(SaveStore.loadScene(-1));
        assertNull(SaveStore.loadScene(100));
        assertFalse(SaveStore.hasSave(-1));

        RuntimeState[] all = SaveStore.loadAllScenes();
        assertEquals(100, all.length);
        assertEquals("No.043", all[42].getSlotName());
        assertNull(all[42].getImage());
        assertNotNull(all[42].getSceneName());
    }
}
