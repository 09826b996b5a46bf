/*
 * Drives scene playback for a scenario: load indexes a scenario's scenes by ID, and changeScene,
 * playInitScene and playStartScene route through showScene. showScene records the outgoing scene
 * with the controller, updates menus, installs the scene's layers on the shared LayerComposite and
 * applies its media. While a scene is shown, the next one's layers are prebuilt on LayerRenderer's
 * thread and returned through setPendingLayers, so showScene can reuse them. Visibility, level and
 * font changes reach both the active and the pending layers. When MiscUtil.getScenarioName yields
 * a scenario other than the loaded one, loadScene loads that model and replaces the scene map.
 */
package scene;

import app.base.AbstractLayer;
import app.base.LayerComposite;
import app.core.MiscUtil;
import app.core.ModelLoader;
import app.core2.DisplaySettings;
import app.core2.ProgressStore;
import app.log.DebugManager;
import app2.SceneController;

import container.ModelContainer;
import container.SceneContainer;

import media.SoundManager;

import java.awt.Font;
import java.util.HashMap;

public final class SceneManager
{
    private SceneController sceneController = null;

    private String scenarioName = null;

    /**
     * Scenes of the loaded scenario keyed by scene ID; load clears and refills it.
     */
    private HashMap scenes = new HashMap();

    private SceneContainer currentScene = null;

    private SoundManager mediaManager = null;

    private LayerComposite layerManager = null;

    private DisplaySettings config = null;

    /**
     * Set by load from flagged scenes. It is not reset when a new scenario is loaded, so a
     * scenario without a flagged scene keeps the earlier value; startScene below behaves the same
     * way.
     */
    private String initSceneName = null;

    private SceneContainer startScene = null;

    private LayerRenderer renderer = null;

    /**
     * Layers prebuilt by LayerRenderer for the scene with this ID. setPendingLayers writes both
     * from the renderer thread, and showScene clears them.
     */
    private String pendingSceneName = null;

    private AbstractLayer[] pendingLayers = null;

    public SceneManager(final SceneController sceneController, final DisplaySettings config, final int width, final int height, final String title)
    {
        this.sceneController = sceneController;

        this.config = config;

        mediaManager = new SoundManager(this.config);

        // Shared singleton; its size and title come from whichever caller created it first.
        renderer = LayerRenderer.getInstance(width,height,title);

        layerManager = LayerComposite.getInstance(this,renderer);
    }

    /**
     * A duplicate scene ID keeps the last scene with that ID. If several scenes carry the init or
     * start flag, the last flagged one wins.
     */
    public final void load(final String name, final SceneContainer[] scenes)
    {
        scenarioName = name;

        this.scenes.clear();

        for (int i = 0; i < scenes.length; i++)
        {
            this.scenes.put(scenes[i].getSceneID(),scenes[i]);

            if (scenes[i].isInitFlag())
            {
                initSceneName = scenes[i].getSceneID();
            }

            if (scenes[i].isStartFlag())
            {
                startScene = scenes[i];
            }
        }
    }

    public final LayerComposite getLayerManager()
    {
        return layerManager;
    }

    public final void playInitScene(final DisplaySettings config, final ProgressStore sceneParam)
    {
        if (scenes != null && initSceneName != null)
        {
            showScene((SceneContainer)scenes.get(initSceneName),config,sceneParam);
        }
    }

    public final void playStartScene(final DisplaySettings config, final ProgressStore sceneParam)
    {
        if (startScene != null)
        {
            showScene(startScene,config,sceneParam);
        }
    }

    /**
     * Returns false without switching while the current layers are still alive and immediate is
     * false, and also when the load dialog is requested. A null or empty name means the current
     * scene's next ID. True means a switch was attempted, even when the ID is missing from the
     * map, because showScene then does nothing.
     */
    public final boolean changeScene(final String name, final DisplaySettings config, final ProgressStore sceneParam, final boolean immediate)
    {
        if (!immediate && layerManager.isAlive())
        {
            return false;
        }

        boolean isSucceed = false;

        if (scenes != null)
        {
            if (name == null || name.equals(""))
            {
                // The load-dialog marker is compared ignoring case and is not a scene ID, so no
                // scene is loaded.
                if ("SHOW_LOAD_DIALOG".equalsIgnoreCase(currentScene.getNextSceneID()))
                {
                    sceneController.showLoadDialog();
                }
                else
                {
                    isSucceed = true;

                    // loadScene may replace the scene map first, so the lookup below sees the new
                    // scenario.
                    loadScene(currentScene.getNextSceneID());

                    showScene((SceneContainer)scenes.get(currentScene.getNextSceneID()),config,sceneParam);
                }
            }
            else if ("SHOW_LOAD_DIALOG".equalsIgnoreCase(name))
            {
                sceneController.showLoadDialog();
            }
            else
            {
                isSucceed = true;

                loadScene(name);

                showScene((SceneContainer)scenes.get(name),config,sceneParam);
            }
        }

        return isSucceed;
    }

    private void loadScene(final String sname)
    {
        ModelContainer model = null;

        String name = MiscUtil.getScenarioName(sname);

        // A blank name or the scenario already loaded causes no reload; if loadModel returns null,
        // the current map stays.
        if (name != null && !name.trim().equals("") && !name.equals(scenarioName))
        {
            if ((model = ModelLoader.loadModel(name)) != null)
            {
                load(name,model.getSceneContainer());
            }
        }
    }

    private void showScene(final SceneContainer scene, final DisplaySettings config, final ProgressStore sceneParam)
    {
        if (scene == null)
        {
            return;
        }

        // A scene marked end-after is refused until the progress store's end flag is set; the
        // dialog is shown and the current scene stays.
        if (scene.isEndAfterFlag() && !sceneParam.isEndFlag())
        {
            sceneController.showEndAfterDialog();

            return;
        }

        if (scene.isEndFlag())
        {
            sceneController.setEndFlag(true);
        }

        // The outgoing scene's system parameters and ID are recorded before currentScene is
        // replaced.
        if (currentScene != null)
        {
            sceneController.addEndParam(currentScene.getSystemParam());

            sceneController.addReadSceneID(currentScene.getSceneID());
        }

        currentScene = scene;

        sceneController.setSaveMenuItemVisible(scene.isSaveFlag());

        sceneController.setLoadMenuItemVisible(scene.isLoadFlag());

        sceneController.setRestartMenuItemVisible(scene.isRestartFlag());

        // Prebuilt layers are used only when they were built for this exact scene ID; otherwise
        // the layers are built here on the calling thread.
        if (pendingSceneName != null && pendingSceneName.equals(scene.getSceneID()))
        {
            layerManager.setLayers(pendingLayers);
        }
        else
        {
            layerManager.buildLayers(scene.getLayerContainerArray(),config,sceneParam,sceneController.getPopupLocation());
        }

        mediaManager.apply(scene.getMediaContainerArray());

        // Pending state is cleared before the next prebuild starts. Clearing it after
        // renderer.start could wipe layers the new thread had already delivered.
        pendingSceneName = null;

        pendingLayers = null;

        if (scene.getNextSceneID() != null && !scene.getNextSceneID().equals(""))
        {
            // A next ID from another scenario is not in this map, so nothing is prebuilt and that
            // scene is built when it is shown.
            final SceneContainer next = (SceneContainer)scenes.get(scene.getNextSceneID());

            if (next != null)
            {
                renderer.start(next.getLayerContainerArray(),config,sceneParam,this,scene.getNextSceneID(),sceneController.getPopupLocation());
            }
        }

        DebugManager.logSceneEnd();
    }

    /**
     * Called from LayerRenderer.run on its worker thread.
     */
    public final void setPendingLayers(final String sceneID, final AbstractLayer[] layers)
    {
        pendingSceneName = sceneID;
        pendingLayers = layers;
    }

    public final SceneContainer getCurrentScene()
    {
        return currentScene;
    }

    /**
     * Auto-click scenes advance to their next ID, or, when none is set, to the ID returned by
     * layerManager.onEnter. Otherwise messageSkip picks the action: 1 loads the next scene through
     * loadReadScene, and 2 loads the next scene when one is set. Any other value, or 2 without a
     * next ID, refreshes the current layers through skipLayers.
     */
    public final void autoAdvance()
    {
        if (currentScene != null && currentScene.isAutoClick())
        {
            if (currentScene.getNextSceneID() == null || currentScene.getNextSceneID().equals(""))
            {
                sceneController.loadScene(layerManager.onEnter());
            }
            else
            {
                sceneController.loadScene(currentScene.getNextSceneID());
            }
        }
        else if (config.getMessageSkip() == 1)
        {
            sceneController.loadReadScene(currentScene.getNextSceneID());
        }
        else if (config.getMessageSkip() == 2)
        {
            if (currentScene.getNextSceneID() != null && !currentScene.getNextSceneID().equals(""))
            {
                sceneController.loadScene(currentScene.getNextSceneID());
            }
            else
            {
                skipLayers();
            }
        }
        else
        {
            skipLayers();
        }
    }

    public final void skipLayers()
    {
        layerManager.onRefresh();
    }

    /**
     * Pending layers get the same setting so a prebuilt scene appears with the current visibility.
     */
    public final void setLayersVisible(final boolean visible)
    {
        layerManager.setVisible(visible);

        if (pendingLayers != null)
        {
            for (int i = 0; i < pendingLayers.length; i++)
            {
                if (pendingLayers[i] != null)
                {
                    pendingLayers[i].setVisible(visible);
                }
            }
        }
    }

    public final void setLayersMode(final int mode)
    {
        // Same rule as LayerRenderer.createLayers: mode 5 with messageSkip 0 stays 5, and any
        // other messageSkip gives 0.
        final int m = (config.getMessageSkip() == 0) ? mode : 0;

        layerManager.setLevel(m);

        if (pendingLayers != null)
        {
            for (int i = 0; i < pendingLayers.length; i++)
            {
                if (pendingLayers[i] != null)
                {
                    pendingLayers[i].setLevel(m);
                }
            }
        }
    }

    /**
     * Only the active layers are updated; pending layers are not touched.
     */
    public final void setRenderQuality(final int quality)
    {
        layerManager.setRenderQuality(quality);
    }

    /**
     * Pending layers get the new font too, replacing the one createLayers took from config.
     */
    public final void setFont(final Font font)
    {
        layerManager.setFont(font);

        if (pendingLayers != null)
        {
            for (int i = 0; i < pendingLayers.length; i++)
            {
                if (pendingLayers[i] != null)
                {
                    pendingLayers[i].setFont(font);
                }
            }
        }
    }

    public final void setBgmVolume(final int volume)
    {
        mediaManager.setBgmVolume(volume);
    }

    public final void setEffectVolume(final int volume)
    {
        mediaManager.setEffectVolume(volume);
    }

    public final void setVoiceVolume(final int volume)
    {
        mediaManager.setVoiceVolume(volume);
    }
}
