/*
 * Stores and reads game saves in 100 numbered slots under the save folder. save writes the scene
 * ID, scene name, time and every runtime parameter to a temporary Properties XML file, plus an
 * optional PNG screenshot, and DesFileCipher.encryptFile writes each one to its slot file.
 * loadScene reads them back through ResourceLoader's decrypting readers. A slot counts as used
 * when its XML file exists, and loadAllScenes fills every slot, giving empty ones only a label.
 */
package app.core;

import app.core2.RuntimeState;
import app.log.DebugManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * セーブデータ（100スロット）をゲームフォルダのsave/に暗号化して保存し、読み込むクラス<br>
 * スロットごとにシーン情報をProperties XMLで、サムネイルをPNGで保存する<br>
 */
public final class SaveStore {
    // スロット数
    private static final int SLOT_COUNT = 100;
    // セーブフォルダ名
    private static final String FOLDER = "save";
    // 実行時パラメータのキーの接頭辞
    private static final String PARAM = "PARAM.";

    private SaveStore() {
    }

    /**
     * 指定したスロットにセーブデータがあるかを返す<br>
     * @param slot スロット番号（0～99）
     */
    public static boolean hasSave(int slot) {
        // The range check runs first, so out-of-range slots never touch the file system.
        return slot >= 0 && slot < SLOT_COUNT && slotFile(slot, ".xml").isFile();
    }

    /**
     * 実行時情報を指定したスロットに保存する<br>
     * @param slot スロット番号（0～99）
     * @param state 保存する実行時情報
     * @param title コメントとして書き込むタイトル
     * @return 保存できたときtrue
     */
    public static boolean save(int slot, RuntimeState state, String title) {
        if (slot < 0 || slot >= SLOT_COUNT) {
            return false;
        }
        try {
            // Creates the save folder on the first save.
            ResourceLoader.getInstance().locateFile(FOLDER).mkdirs();
            Properties properties = new Properties();
            properties.setProperty("SCENE_ID", state.getSceneID());
            properties.setProperty("SCENE_NAME", state.getSceneName());
            properties.setProperty("SAVE_TIME", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
            // Each parameter is stored under its name with the prefix PARAM., so key flag becomes
            // PARAM.flag and loadScene can tell parameters apart from the fixed keys.
            for (Enumeration e = state.getParameterNames(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                properties.setProperty(PARAM + key, state.getParameter(key));
            }
            File tmp = MiscUtil.createTempFile(null);
            FileOutputStream out = new FileOutputStream(tmp);
            // The title is written as the XML comment.
            properties.storeToXML(out, title);
            out.close();
            DesFileCipher.encryptFile(tmp.toURI().toURL(), slotFile(slot, ".xml").toURI().toURL());
            // The screenshot is optional; loadScene checks separately whether the PNG exists.
            if (state.getImage() != null) {
                File image = MiscUtil.createTempFile(null);
                ImageIO.write(state.getImage(), "png", image);
                DesFileCipher.encryptFile(image.toURI().toURL(), slotFile(slot, ".png").toURI().toURL());
            }
            return true;
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return false;
    }

    /**
     * 指定したスロットのセーブデータを読み込む<br>
     * @param slot スロット番号（0～99）
     * @return 読み込んだ実行時情報。空きスロットや範囲外の場合はnull
     */
    public static RuntimeState loadScene(int slot) {
        if (!hasSave(slot)) {
            return null;
        }
        try {
            Properties properties = new Properties();
            FileInputStream in = new FileInputStream(ResourceLoader.getInstance().getDecryptedFile(FOLDER, fileName(slot, ".xml")));
            properties.loadFromXML(in);
            in.close();
            RuntimeState state = createState(slot);
            // A fixed key that is missing from the file leaves null in the state.
            state.setSceneID(properties.getProperty("SCENE_ID"));
            state.setSceneName(properties.getProperty("SCENE_NAME"));
            state.setSaveTime(properties.getProperty("SAVE_TIME"));
            for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                // Only keys with the PARAM. prefix are parameters; the prefix is cut off, so
                // PARAM.flag is restored as flag.
                if (key.startsWith(PARAM)) {
                    state.putParameter(key.substring(PARAM.length()), properties.getProperty(key));
                }
            }
            if (slotFile(slot, ".png").isFile()) {
                state.setImage(ResourceLoader.getInstance().getDecryptedBufferedImage(FOLDER, fileName(slot, ".png")));
            }
            return state;
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return null;
    }

    /**
     * 全スロットの実行時情報を返す。空きスロットはラベルだけを持つ<br>
     */
    public static RuntimeState[] loadAllScenes() {
        RuntimeState[] states = new RuntimeState[SLOT_COUNT];
        for (int i = 0; i < SLOT_COUNT; i++) {
            states[i] = loadScene(i);
            if (states[i] == null) {
                // Empty or unreadable slots get a fresh state with a label and an empty save time
                // instead of null, so every array element can be used.
                states[i] = createState(i);
                states[i].setSaveTime("");
            }
        }
        return states;
    }

    private static RuntimeState createState(int slot) {
        RuntimeState state = new RuntimeState();
        // Slots are labelled from one: slot 0 is No.001 and slot 99 is No.100.
        state.setSlotName(String.format("No.%03d", slot + 1));
        return state;
    }

    private static File slotFile(int slot, String extension) {
        return new File(ResourceLoader.getInstance().locateFile(FOLDER), fileName(slot, extension));
    }

    private static String fileName(int slot, String extension) {
        // Slot 7 with ".xml" gives save07.xml; slot numbers from 0 to 99 always take two digits.
        return String.format("%s%02d%s", FOLDER, slot, extension);
    }
}
