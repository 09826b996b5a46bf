/*
 * Loads every scene of the dat and ch2 model files, builds each scene's layers through one
 * LayerRenderer, and starts them all at once. It asserts that the samples cover 24 distinct layer
 * types. It then draws every layer onto one 800x600 image each 20 ms until none reports alive or
 * 20 seconds pass, and fails with the class names of those still running.
 */
package scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;

import app.base.AbstractLayer;
import app.core.ModelLoader;
import app.core2.DisplaySettings;
import app.core2.ProgressStore;
import container.LayerContainer;
import container.SceneContainer;

public class LayerRendererTest {

    @Test
    public void everyLayerTypeOfTheSampleDrawsAndFinishes() throws Exception {
        LayerRenderer renderer = LayerRenderer.getInstance(800, 600, "サンプルノベル");
        ArrayList layers = new ArrayList();
        HashSet types = new HashSet();
        String[] files = {"dat", "ch2"};
        for (int f = 0; f < files.length; f++) {
            SceneContainer[] scenes = ModelLoader.loadModel(files[f]).getSceneContainer();
            for (int s = 0; s < scenes.length; s++) {
                LayerContainer[] containers = scenes[s].getLayerContainerArray();
                // The types are read as containers[i] for created[i], so this relies on
                // createLayers returning one layer per container, in the same order. Each call
                // gets fresh settings and progress objects.
                AbstractLayer[] created = renderer.createLayers(containers, new DisplaySettings(), new ProgressStore(), null);
                for (int i = 0; i < created.length; i++) {
                    types.add(containers[i].getLayerType());
                    layers.add(created[i]);
                    created[i].start();
                }
            }
        }
        assertEquals(24, types.size());

        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        long end = System.currentTimeMillis() + 20000;
        ArrayList alive;
        do {
            // Rebuilt on every pass, so it lists only layers still alive after this pass's draw.
            alive = new ArrayList();
            for (int i = 0; i < layers.size(); i++) {
                AbstractLayer layer = (AbstractLayer) layers.get(i);
                layer.draw(g);
                if (layer.isAlive()) {
                    alive.add(layer.getClass().getSimpleName());
                }
            }
            Thread.sleep(20);
        } while (!alive.isEmpty() && System.currentTimeMillis() < end);
        assertTrue(alive + " still running", alive.isEmpty());
    }
}
