package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import container.LayerContainer;
import container.ModelContainer;
import container.SceneContainer;
import container.bean.ImageBean;
import container.bean.MessageBean;

public class ModelLoaderTest {

    private static SceneContainer scene(ModelContainer model, String id) {
        SceneContainer[] scenes = model.getSceneContainer();
        for (int i = 0; i < scenes.length; i++) {
            if (id.equals(scenes[i].getSceneID())) {
                return scenes[i];
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void readsTheEncryptedScenarioOntoTheContainers() {
        ModelContainer model = ModelLoader.loadModel("dat");
        assertEquals("サンプルノベル", model.getConfig().getTitle());
        assertEquals(600, model.getConfig().getWindowHeight());

        SceneContainer s01 = scene(model, "dat/s01");
        assertEquals("dat/s02", s01.getNextSceneID());
        assertEquals("BGM", s01.getMediaContainerArray()[0].getMediaType());
        assertEquals("bgm.wav", s01.getMediaContainerArray()[0].getMediaName());
        assertTrue(s01.getMediaContainerArray()[0].isRepeatFlag());
        LayerContainer window = s01.getLayerContainerArray()[1];
        assertEquals("MESSAGE_WINDOW_LAYER", window.getLayerType());
        assertEquals(8, window.getLayerPriority());
        assertEquals(10f, window.getTimerCountFloatObject(), 0f);
        assertEquals(440, window.getImageBeanArray()[0].getPointY());

        ImageBean button = scene(model, "dat/title").getLayerContainerArray()[1].getImageBeanArray()[3];
        assertEquals("ONBUTTON", button.getImageType());
        assertEquals("dat/start", button.getLinkSceneID());
        assertEquals("btn_gallery_on.png", button.getDownImageName());

        MessageBean answer = scene(model, "dat/choice").getLayerContainerArray()[2].getMessageBeanArray()[1];
        assertEquals("ch2/c01", answer.getLinkSceneID());
        assertEquals("a2", answer.getDownMessageID());

        SceneContainer end = scene(model, "dat/end1");
        assertTrue(end.isEndFlag());
        assertFalse(end.isSaveFlag());
        assertEquals("end1.png", end.getSystemParam());
        assertEquals(12, scene(model, "dat/fx_stripe").getLayerContainerArray()[1].getOptionLevel());
    }

    @Test
    public void aSecondFileHasItsOwnScenesAndAMissingFileGivesNull() {
        assertEquals(1, ModelLoader.loadModel("ch2").getSceneContainer()[1].getLayerContainerArray()[2].getOptionType());
        assertNull(ModelLoader.loadModel("nothing"));
    }

    @Test
    public void theFileOfASceneIsThePartBeforeTheSlash() {
        assertEquals("ch2", MiscUtil.getScenarioName("ch2/c01"));
        assertNull(MiscUtil.getScenarioName("c01"));
        assertNull(MiscUtil.getScenarioName(null));
    }
}
