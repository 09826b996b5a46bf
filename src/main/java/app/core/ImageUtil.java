package app.core;

import container.bean.ImageBean;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * レイヤーの画像の合成と文字の描画を行うクラス<br>
 */
public final class ImageUtil {
    // サムネイルの幅と高さ
    private static final int THUMBNAIL_WIDTH = 80;
    private static final int THUMBNAIL_HEIGHT = 60;

    private ImageUtil() {
    }

    /**
     * 背景色、背景画像、配置画像の順に重ねた画像を作成する<br>
     * @param imageName 背景画像名（imgフォルダ）。nullの場合は描画しない
     * @param color 背景色（"RRGGBB"）。nullの場合は塗りつぶさない
     * @param images 配置する画像
     * @param width 幅
     * @param height 高さ
     */
    public static BufferedImage composeImage(String imageName, String color, ImageBean[] images, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        ResourceLoader loader = ResourceLoader.getInstance();
        if (color != null) {
            g.setColor(ColorUtil.getColor(color));
            g.fillRect(0, 0, width, height);
        }
        if (imageName != null) {
            g.drawImage(loader.getBufferedImage("img", imageName), 0, 0, null);
        }
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                Image part = loader.getBufferedImage("img", images[i].getImageName());
                if (part == null) {
                    continue;
                }
                int w = (images[i].getWidth() == 0) ? part.getWidth(null) : images[i].getWidth();
                int h = (images[i].getHeight() == 0) ? part.getHeight(null) : images[i].getHeight();
                g.drawImage(part, images[i].getPointX(), images[i].getPointY(), w, h, null);
            }
        }
        g.dispose();
        return image;
    }

    /**
     * 影付きの文字列を描画する<br>
     * @param g 描画先
     * @param font フォント
     * @param text 文字列
     * @param color 文字色
     * @param shadow 影の色
     * @param x ベースラインの横座標
     * @param y ベースラインの縦座標
     */
    public static void drawShadowedText(Graphics2D g, Font font, String text, Color color, Color shadow, int x, int y) {
        g.setFont(font);
        g.setColor(shadow);
        g.drawString(text, x + 2, y + 2);
        g.setColor(color);
        g.drawString(text, x, y);
    }

    /**
     * 描画した文字列の範囲を求めて返す<br>
     * @param g 描画先
     * @param bounds 範囲を格納する長方形
     * @param font フォント
     * @param text 文字列
     * @param x ベースラインの横座標
     * @param y ベースラインの縦座標
     */
    public static Rectangle measureText(Graphics2D g, Rectangle bounds, Font font, String text, int x, int y) {
        FontMetrics fm = g.getFontMetrics(font);
        bounds.setBounds(x, y - fm.getAscent(), fm.stringWidth(text), fm.getHeight());
        return bounds;
    }

    /**
     * セーブ一覧に表示するサムネイルを作成する<br>
     * @param image 元の画像
     */
    public static BufferedImage toThumbnail(BufferedImage image) {
        BufferedImage thumbnail = new BufferedImage(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumbnail.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, null);
        g.dispose();
        return thumbnail;
    }
}
