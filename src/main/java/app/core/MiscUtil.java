/*
 * Small static helpers for boolean text, comma joining, padding and scene-ID parsing. The class
 * also makes temporary files inside one shared folder, which is created on first use and removed
 * at exit.
 */
package app.core;

import java.io.File;
import java.io.IOException;

/**
 * 文字列や一時ファイルを扱う雑多な処理をまとめたクラス<br>
 */
public final class MiscUtil {
    // 復号したファイルを置く一時フォルダ（プログラム終了時に削除）
    private static File tempDir = null;

    private MiscUtil() {
    }

    /**
     * 文字列を真偽値に変換する。nullはfalseとなる<br>
     * @param value 変換する文字列
     */
    public static boolean parseBoolean(String value) {
        // Only "true", in any letter case, gives true; null and any other text give false.
        return Boolean.valueOf(value).booleanValue();
    }

    /**
     * 真偽値を文字列に変換する<br>
     * @param value 変換する真偽値
     */
    public static String boolToString(boolean value) {
        return String.valueOf(value);
    }

    /**
     * 文字列の配列をカンマ区切りで連結する<br>
     * @param values 連結する文字列
     */
    public static String join(String[] values) {
        StringBuffer sb = new StringBuffer();
        // {"a","b"} gives "a,b"; an empty array gives "".
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * 一時ファイルを作成する。プログラム終了時に削除される<br>
     * @param name ファイル名。nullの場合は任意の名前
     */
    public static synchronized File createTempFile(String name) throws IOException {
        if (tempDir == null) {
            // A uniquely named file is created, then deleted and replaced by a folder with the
            // same name.
            tempDir = File.createTempFile("novel", "");
            tempDir.delete();
            tempDir.mkdir();
            // deleteOnExit removes paths in reverse order of registration, so files registered
            // later are deleted before this folder, which must be empty to be removed.
            tempDir.deleteOnExit();
        }
        // A given name is not created here; it only names a path in the folder, which may already
        // exist.
        File file = (name == null) ? File.createTempFile("tmp", null, tempDir) : new File(tempDir, name);
        file.deleteOnExit();
        return file;
    }

    /**
     * 文字列の右側を空白で埋めて指定した幅にする<br>
     * @param width 幅
     * @param value 文字列
     */
    public static String padRight(int width, String value) {
        // A null value becomes "null"; padRight(5, "ab") gives "ab   ", and text already at or
        // past the width comes back unchanged.
        StringBuffer sb = new StringBuffer(String.valueOf(value));
        while (sb.length() < width) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * シーンIDのシナリオファイル部分（"ファイル/シーン"の"/"より前）を返す。
     * "/"を含まない場合はnull<br>
     * @param sceneID シーンID
     */
    public static String getScenarioName(String sceneID) {
        if (sceneID == null || sceneID.indexOf('/') < 0) {
            return null;
        }
        // "ch1/s2" gives "ch1", and "/s2" gives an empty string.
        return sceneID.substring(0, sceneID.indexOf('/'));
    }
}
