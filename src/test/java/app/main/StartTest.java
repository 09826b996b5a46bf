package app.main;

import static app2.GameTestSupport.currentScene;
import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

import app2.GameTestSupport;
import app2.SceneController;

public class StartTest {

    @Test
    public void opensTheTitledWindowWithItsMenusOnTheInitSceneAndGoesBackToTitle() throws Exception {
        Main.main(new String[0]);
        // An empty task queued behind whatever main posted. Once it returns, that earlier
        // event-thread work has run and the window can be looked up.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        MainWindow window = (MainWindow) GameTestSupport.showing(MainWindow.class);
        assertEquals("サンプルノベル", window.getTitle());
        // The 800×600 size is checked on the content pane. Borders and the menu bar make the
        // window itself larger.
        assertEquals(800, window.getContentPane().getWidth());
        assertEquals(600, window.getContentPane().getHeight());
        assertEquals(5, window.getJMenuBar().getMenuCount());
        assertEquals("ファイル(F)", window.getJMenuBar().getMenu(0).getText());

        // The controller is only reachable through the window's private field.
        SceneController controller = (SceneController) field(window, "controller");
        assertEquals("dat/title", currentScene(controller));
        controller.loadScene("dat/gallery");
        GameTestSupport.renderUntil(controller, "dat/gallery");
        // startScene has to leave the gallery and return to the title scene.
        controller.startScene();
        assertEquals("dat/title", currentScene(controller));
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
