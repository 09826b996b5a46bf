package app2;

import static org.junit.Assert.fail;

import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import app.base.LayerComposite;
import scene.SceneManager;

/** Drives the sample game (target/game) the way the render loop does. */
public final class GameTestSupport {

    /**
     * One shared 800×600 image. Every render() draws into it and returns it, so a kept result is
     * overwritten by the next frame.
     */
    private static final BufferedImage SCREEN = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);

    private GameTestSupport() {
    }

    /** Starts the game on the event thread, as app.main.Main does. */
    public static SceneController startGame() throws Exception {
        // A one-element array lets the Runnable hand the controller back. invokeAndWait makes sure
        // it is set before return.
        final SceneController[] started = new SceneController[1];
        onEdt(new Runnable() {
            public void run() {
                started[0] = new SceneController();
                started[0].initScene();
            }
        });
        return started[0];
    }

    /**
     * Blocks until r has run. It cannot be called from the event thread itself.
     */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The first window of that type on the screen, or null. */
    public static Window showing(Class type) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (type.isInstance(windows[i]) && windows[i].isShowing()) {
                return windows[i];
            }
        }
        return null;
    }

    public static SceneManager sceneManager(SceneController controller) throws Exception {
        // Reads the private field by name. Renaming it in SceneController breaks every test that
        // asks for the current scene.
        Field field = SceneController.class.getDeclaredField("sceneManager");
        field.setAccessible(true);
        return (SceneManager) field.get(controller);
    }

    public static String currentScene(SceneController controller) throws Exception {
        return sceneManager(controller).getCurrentScene().getSceneID();
    }

    /** One frame of the render loop; returns what was drawn. */
    public static BufferedImage render() {
        Graphics g = SCREEN.getGraphics();
        LayerComposite.getInstance(null, null).render(g);
        g.dispose();
        return SCREEN;
    }

    /** Renders until the scene's layers have all finished. */
    public static void finishLayers() throws Exception {
        // Capped at 15 s so a layer that never ends cannot hang the run. A timeout does not fail
        // the test.
        long end = System.currentTimeMillis() + 15000;
        do {
            render();
            Thread.sleep(20);
        } while (LayerComposite.getInstance(null, null).isAlive() && System.currentTimeMillis() < end);
        // One more frame, so the state after the layers end is drawn.
        render();
    }

    /** Renders until the given scene is shown. */
    public static void renderUntil(SceneController controller, String sceneID) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!sceneID.equals(currentScene(controller))) {
            if (System.currentTimeMillis() > end) {
                // A scene that never arrives fails with the scene it is stuck at.
                fail("still at " + currentScene(controller) + ", expected " + sceneID);
            }
            render();
            Thread.sleep(20);
        }
    }
}
