/*
 * Turns "RRGGBB" hex strings into AWT colors and makes randomly varied copies of a color, through
 * static methods that share one Random.
 */
package app.core;

import java.awt.Color;
import java.util.Random;

/**
 * シナリオの色指定（16進数 "RRGGBB"）を扱うクラス<br>
 */
public final class ColorUtil {
    private static Random random = new Random();

    private ColorUtil() {
    }

    /**
     * 16進数の色指定からColorを作成する<br>
     * @param color "RRGGBB"形式の色指定
     * @return 作成したColor。指定がnullの場合はnull
     */
    public static Color getColor(String color) {
        if (color == null) {
            return null;
        }
        // Example: " FF8000 " trims to FF8000 and parses as 0xFF8000, giving red 255, green 128,
        // blue 0; text that is not hex throws NumberFormatException.
        return new Color(Integer.parseInt(color.trim(), 16));
    }

    /**
     * 各色成分をlevelの範囲で変化させた色を返す。成分は0～255に収める<br>
     * @param color 元の色
     * @param level 変化させる最大量
     */
    public static Color jitterColor(Color color, int level) {
        return new Color(jitter(color.getRed(), level), jitter(color.getGreen(), level), jitter(color.getBlue(), level));
    }

    private static int jitter(int value, int level) {
        // level must be zero or more, since nextInt needs a positive bound; value 250 with level
        // 10 draws 0..20, shifts it to -10..+10, and the range 240..260 is clamped to 255.
        return Math.max(0, Math.min(255, value + random.nextInt(2 * level + 1) - level));
    }
}
