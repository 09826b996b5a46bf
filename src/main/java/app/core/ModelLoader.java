/*
 * Parses a scenario XML file from the dat folder into a ModelContainer tree using Commons
 * Digester. Each element under model creates an object and copies its attributes to matching
 * setters. When the element closes, the object is passed to its parent's add or set method. Any
 * failure yields null.
 */
package app.core;

import app.log.DebugManager;

import container.ModelContainer;

import java.io.File;

import org.apache.commons.digester.Digester;

/**
 * ゲームフォルダのdat/&lt;名前&gt;.xmlを復号して読み込み、ModelContainerを作成するクラス<br>
 */
public final class ModelLoader {

    private ModelLoader() {
    }

    /**
     * シナリオファイルを読み込む<br>
     * @param name シナリオファイル名（拡張子なし）
     * @return 読み込んだモデル。ファイルがないか読み込めない場合はnull
     */
    public static ModelContainer loadModel(String name) {
        try {
            File file = ResourceLoader.getInstance().findFile("dat", name + ".xml");
            if (file == null) {
                return null;
            }
            // parse returns the root object, which is the ModelContainer created for the model
            // element.
            return (ModelContainer) createDigester().parse(file);
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return null;
    }

    /**
     * 要素をコンテナのセッターと追加メソッドに対応付けるルールを作成する<br>
     */
    private static Digester createDigester() {
        Digester digester = new Digester();
        digester.addObjectCreate("model", "container.ModelContainer");
        addRule(digester, "model/config", "app.core2.Config", "setConfig");
        addRule(digester, "model/scene", "container.SceneContainer", "addSceneContainer");
        addRule(digester, "model/scene/media", "container.MediaContainer", "addMediaContainer");
        addRule(digester, "model/scene/layer", "container.LayerContainer", "addLayerContainer");
        addRule(digester, "model/scene/layer/image", "container.bean.ImageBean", "addImage");
        addRule(digester, "model/scene/layer/message", "container.bean.MessageBean", "addMessage");
        return digester;
    }

    /**
     * The rule order matters: the object is created first so that the attribute setters apply to
     * it, and SetNext then hands it to the object beneath it on the stack.
     */
    private static void addRule(Digester digester, String pattern, String className, String method) {
        digester.addObjectCreate(pattern, className);
        digester.addSetProperties(pattern);
        digester.addSetNext(pattern, method);
    }
}
