/*
 * Plays the sample story through one SceneController, driving input through the shared
 * LayerComposite. A click loads whatever scene onEnter returns, and hover sends a mouse move at a
 * position. Scenes and progress carry over between tests, so before each test skip is turned off
 * and the previous scene's layers are finished. Rendering frames through GameTestSupport advances
 * animations and automatic scene changes.
 */
package scene;

import static app2.GameTestSupport.currentScene;
import static app2.GameTestSupport.finishLayers;
import static app2.GameTestSupport.render;
import static app2.GameTestSupport.renderUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.base.LayerComposite;
import app.core2.AppRegistry;
import app.core2.ProgressStore;
import app2.SceneController;

public class SceneFlowTest {

    private static SceneController controller;
    private static LayerComposite layers;

    @BeforeClass
    public static void start() {
        controller = new SceneController();
        controller.setMessageSpeed(0);
        layers = LayerComposite.getInstance(null, null);
    }

    @Before
    public void noSkip() throws Exception {
        controller.setMessageSkip(0);
        finishLayers();
    }

    private static void click() {
        // Models a click as Enter: the scene ID that onEnter returns goes straight to loadScene.
        controller.loadScene(layers.onEnter());
    }

    private static void hover(int x, int y) {
        // The Canvas only serves as the event source; x and y are the pointer position the layers
        // see.
        layers.mouseMoved(new MouseEvent(new Canvas(), MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
    }

    /**
     * Renders 50 frames at 20 ms, about one second, then asserts that no automatic transition left
     * the given scene.
     */
    private static void stayFor(String sceneID) throws Exception {
        for (int i = 0; i < 50; i++) {
            render();
            Thread.sleep(20);
        }
        assertEquals(sceneID, currentScene(controller));
    }

    @Test
    public void autoClickScenesGoOnAloneThenTheStoryWaitsWithTheEnterCursor() throws Exception {
        controller.loadScene("dat/start");
        renderUntil(controller, "dat/s01");
        render();
        click(); // ignored while the text types
        finishLayers();
        stayFor("dat/s01");
        Set cursorPictures = new HashSet();
        for (int i = 0; i < 50; i++) {
            // Hashes the 60x50 block at the bottom right, where the enter cursor is drawn. More
            // than one distinct hash over 50 frames means its picture changes.
            cursorPictures.add(Arrays.hashCode(render().getRGB(740, 550, 60, 50, null, 0, 60)));
            Thread.sleep(20);
        }
        assertTrue(cursorPictures.size() > 1); // the enter cursor animates

        click();
        assertEquals("dat/s02", currentScene(controller));
    }

    @Test
    public void aLinkInTypedTextAndATextChoiceLeadIntoTheSecondFileAndBack() throws Exception {
        controller.loadScene("dat/s02");
        finishLayers();
        // Moves the pointer to (60,515) in the text area so the following click follows the link
        // there.
        hover(60, 515);
        click();
        assertEquals("dat/choice", currentScene(controller));

        finishLayers();
        stayFor("dat/choice");
        click();
        assertEquals("dat/choice", currentScene(controller));
        // The click at 506 leaves the scene unchanged; after onDown moves the selection, the next
        // click leads into ch2/c01.
        layers.onDown();
        click();
        assertEquals("ch2/c01", currentScene(controller));

        finishLayers();
        controller.loadScene("ch2/c04");
        finishLayers();
        hover(60, 515);
        click();
        assertEquals("dat/end1", currentScene(controller));
    }

    @Test
    public void skipToBranchRunsOnUntilAChoice() throws Exception {
        controller.loadScene("ch2/c01");
        // With skip mode 2 the story runs on by itself until ch2/c02, and stayFor confirms it
        // stops there.
        controller.setMessageSkip(2);
        renderUntil(controller, "ch2/c02");
        stayFor("ch2/c02");
    }

    @Test
    public void skipReadOnlyRunsThroughReadScenesAndStopsBeforeAnUnreadOne() throws Exception {
        controller.loadScene("dat/s01");
        finishLayers();
        // Clicking once through s01 records it as read, so skip mode 1 passes it when it is loaded
        // again and stops at s02.
        click();
        finishLayers();
        controller.loadScene("dat/s01");
        controller.setMessageSkip(1);
        renderUntil(controller, "dat/s02");
        stayFor("dat/s02");
    }

    @Test
    public void anEndingUnlocksItsEndImageWhenItIsLeft() throws Exception {
        ProgressStore progress = AppRegistry.getInstance(null).getProgressStore();
        controller.loadScene("dat/end2");
        // The end flag is set as soon as the ending loads. The end image and read-scene ID are
        // checked only after the click leaves it for the title.
        assertTrue(progress.isEndFlag());
        finishLayers();
        click();
        assertEquals("dat/title", currentScene(controller));
        assertTrue(progress.containsEndImageId("end2.png"));
        assertTrue(progress.containsReadSceneId("dat/end2"));
    }
}
