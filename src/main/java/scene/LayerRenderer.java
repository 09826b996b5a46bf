/*
 * Turns a scene's layer containers into drawable layer objects, either directly through
 * createLayers or on a background thread started by start. start stores the scene's containers,
 * settings, progress store, manager, scene ID and popup point in fields. A new thread then runs
 * run, which builds the layers from those fields and hands them to the SceneManager through
 * setPendingLayers under the stored scene ID. A single shared instance comes from getInstance, and
 * its width and height go to every layer it builds.
 */
package scene;

import app.base.AbstractLayer;
import app.core2.DisplaySettings;
import app.core2.ProgressStore;
import app.effect.AnimatedSequenceEffect;
import app.effect.BlindsEffect;
import app.effect.BlurEffect;
import app.effect.CircleExpandLayer;
import app.effect.ColorGridEffect;
import app.effect.FadeImageEffect;
import app.effect.FadeImageLayer;
import app.effect.FadeInOutEffect;
import app.effect.FadeMoveEffect;
import app.effect.GrayscaleFadeEffect;
import app.effect.ImageButtonPanel;
import app.effect.InvertFadeEffect;
import app.effect.MessageSelectLayer;
import app.effect.MosaicEffect;
import app.effect.PixelateEffect;
import app.effect.PixelateLayer;
import app.effect.PolygonOutlineEffect;
import app.effect.ProgressBarLayer;
import app.effect.ScrollingImageLayer;
import app.effect.ShakeEffect;
import app.effect.SlideEffect;
import app.effect.StillImageEffect;
import app.effect.TypingMessageLayer;
import app.effect.WaveLayer;

import container.LayerContainer;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Arrays;

public final class LayerRenderer implements Runnable
{
    private String title = "";

    /**
     * The constructor always overwrites these defaults; every layer built here receives this width
     * and the height below as its size arguments.
     */
    private int width = 800;

    private int height = 600;

    /**
     * Inputs for the worker thread, written by start and read by run; each call to start
     * overwrites them.
     */
    private LayerContainer[] layers = null;

    private DisplaySettings config = null;

    private ProgressStore sceneParams = null;

    private SceneManager sceneManager = null;

    /**
     * Popup location, forwarded only to ImageButtonPanel layers.
     */
    private Point point = null;
    
    private String sceneName = null;

    /**
     * Each start call puts a new thread here; the previous reference is dropped, not joined.
     */
    private Thread thread = null;

    private static LayerRenderer instance = null;

    /**
     * Creates the instance on the first call only. Later calls return it and ignore their width,
     * height and title, so the first caller fixes these values for every later user.
     */
    public static LayerRenderer getInstance(final int width, final int height, final String title)
    {
        if (instance == null)
        {
            instance = new LayerRenderer(width,height,title);
        }

        return instance;
    }

    private LayerRenderer(final int width, final int height, final String title)
    {
        this.width = width;

        this.height = height;

        this.title = title;
    }

    // Builds the layers of the given scene on a background thread.
    public final void start(final LayerContainer[] layers, final DisplaySettings config, final ProgressStore sceneParams, final SceneManager sceneManager, final String sceneName, final Point point)
    {
        this.layers = layers;

        this.config = config;

        this.sceneParams = sceneParams;

        this.sceneManager = sceneManager;
        
        this.sceneName = sceneName;

        this.point = point;

        // A fresh Thread is needed on each call because a Java Thread can be started only once.
        thread = new Thread(this);

        thread.start();
    }

    public final Dimension getSize()
    {
        return new Dimension(width,height);
    }

    // Runnable interface implementation------------------------------------------

    @Override
    public final void run()
    {
        // Builds from the fields that start wrote before launching this thread.
        final AbstractLayer[] layers = createLayers(this.layers,config,sceneParams,point);

        // The result is not returned here; SceneManager.showScene reuses it only when this scene
        // ID matches the scene it shows, and otherwise builds the layers again.
        sceneManager.setPendingLayers(this.sceneName,layers);
    }

    /**
     * Returns an array of the same length as the input, index-aligned with the input after
     * sorting, or null when the input is null. A container with a null layer type leaves a null
     * slot, so callers must skip nulls, as SceneManager's loops do.
     */
    public final AbstractLayer[] createLayers(final LayerContainer[] layers, final DisplaySettings config, final ProgressStore sceneParams, final Point point)
    {
        AbstractLayer[] target = null;

        if (layers != null)
        {
            // Sorts the caller's array in place, so LayerOrderComparator decides both the output
            // order and the order of the caller's containers afterwards.
            Arrays.sort(layers,new LayerOrderComparator(this));

            target = new AbstractLayer[layers.length];

            for (int i = 0; i < layers.length; i++)
            {
                // For a null type no layer is created and target[i] stays null.
                if (layers[i].getLayerType() != null)
                {
                    // Each type string maps to one layer class, and each class gets the container
                    // plus this renderer's width and height.
                    if ("SIMPLE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new StillImageEffect(layers[i],width,height);
                    }
                    else if ("MESSAGE_WINDOW_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new FadeImageLayer(layers[i],width,height);
                    }
                    else if ("MESSAGE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new TypingMessageLayer(layers[i],width,height);
                    }
                    else if ("FADE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new FadeImageEffect(layers[i],width,height);
                    }
                    else if ("SHAKE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new ShakeEffect(layers[i],width,height);
                    }
                    else if ("SHUTTER_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new BlindsEffect(layers[i],width,height);
                    }
                    else if ("FLASH_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new FadeInOutEffect(layers[i],width,height);
		    }
                    else if ("MOZAIC_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new PixelateEffect(layers[i],width,height);
                    }
                    else if ("MOZAIC_FADE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new PixelateLayer(layers[i],width,height);
                    }
                    else if ("FADE_MOZAIC_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new MosaicEffect(layers[i],width,height);
                    }
                    else if ("IMAGE_LIST_LAYER".equals(layers[i].getLayerType()))
                    {
                        // Only this type also receives the progress store and the popup point.
                        target[i] = new ImageButtonPanel(layers[i],width,height,sceneParams,point);
                    }
                    else if ("ENQUETE_LAYER".equals(layers[i].getLayerType()))
                    {
                        // Only this type receives the title.
                        target[i] = new MessageSelectLayer(layers[i],width,height,title);
                    }
                    else if ("ENTER_IMAGE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new AnimatedSequenceEffect(layers[i],width,height);
                    }
                    else if ("MONOCHROME_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new GrayscaleFadeEffect(layers[i],width,height);
                    }
                    else if ("SHADING_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new BlurEffect(layers[i],width,height);
                    }
                    else if ("WAVE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new WaveLayer(layers[i],width,height);
                    }
                    else if ("COLOR_REVERSE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new InvertFadeEffect(layers[i],width,height);
                    }
                    else if ("POLKA_DOTS_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new CircleExpandLayer(layers[i],width,height);
                    }
                    else if ("STRIPE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new ProgressBarLayer(layers[i],width,height);
                    }
                    else if ("LATTICE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new ColorGridEffect(layers[i],width,height);
                    }
                    else if ("ASCENT_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new ScrollingImageLayer(layers[i],width,height);
		    }
                    else if ("MOVE_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new FadeMoveEffect(layers[i],width,height);
		    }
                    else if ("PROGRESS_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new SlideEffect(layers[i],width,height);
		    }
                    else if ("LOGO_LAYER".equals(layers[i].getLayerType()))
                    {
                        target[i] = new PolygonOutlineEffect(layers[i],width,height);
                    }

                    // Every created layer takes its font and message-window visibility from
                    // config.
                    target[i].setFont(config.getFont());

                    target[i].setVisible(config.isMessageWindowVisible());

                    // The level follows the message speed only when skipping is off. With
                    // messageSkip 0 and speed 3 the level is 3; with messageSkip 1 or 2 it is 0.
                    // SceneManager.setLayersMode applies the same rule later.
                    if (config.getMessageSkip() == 0)
                    {
                        target[i].setLevel(config.getMessageSpeed());
                    }
                    else
                    {
                        target[i].setLevel(0);
                    }
                }
            }
        }

        // Null when the layers argument was null.
        return target;
    }
}
