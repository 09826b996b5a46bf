package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

import container.bean.ImageBean;

public class ImageUtilTest {

    @Test
    public void scenarioColoursAreHexRgb() {
        assertEquals(new Color(0xF7, 0x92, 0xBB), ColorUtil.getColor("F792BB"));
        assertNull(ColorUtil.getColor(null));
    }

    @Test
    public void aJitteredColourStaysNearAndInRange() {
        for (int i = 0; i < 200; i++) {
            Color c = ColorUtil.jitterColor(new Color(250, 5, 128), 12);
            assertTrue(c.getRed() >= 238 && c.getGreen() <= 17 && Math.abs(c.getBlue() - 128) <= 12);
        }
    }

    @Test
    public void composesColourThenImagesAtTheirPointsAndSizes() {
        ImageBean chara = new ImageBean();
        chara.setImageName("chara.png"); // 200x400, pink body, transparent corners
        chara.setPointX(10);
        chara.setPointY(20);
        chara.setWidth(100);
        chara.setHeight(200);
        BufferedImage image = ImageUtil.composeImage(null, "0000FF", new ImageBean[] {chara}, 300, 300);

        assertEquals(300, image.getWidth());
        assertEquals(0xFF0000FF, image.getRGB(0, 0));
        assertEquals(0xFF0000FF, image.getRGB(10, 20));
        assertEquals(0xFFE06090, image.getRGB(60, 120));
        assertEquals(0xFF0000FF, image.getRGB(60, 230));
    }

    @Test
    public void measuredTextBoundsHoldTheDrawnText() {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        Font font = new Font("SansSerif", Font.BOLD, 20);
        ImageUtil.drawShadowedText(g, font, "link", Color.WHITE, Color.BLACK, 10, 50);
        Rectangle bounds = ImageUtil.measureText(g, new Rectangle(), font, "link", 10, 50);

        assertTrue(bounds.contains(15, 45));
        assertTrue(bounds.y < 40 && bounds.y + bounds.height > 50);
    }

    @Test
    public void theSweeperDecryptsEveryFileOfTheFolder() throws Exception {
        SaveFileSweeper sweeper = new SaveFileSweeper("sound");
        assertEquals(3, sweeper.getFileCount());
        sweeper.start();
        long end = System.currentTimeMillis() + 5000;
        while (sweeper.getProgress() < sweeper.getFileCount() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(sweeper.getFileCount(), sweeper.getProgress());
        assertTrue(ResourceLoader.getInstance().getUrl("sound", "voice1.mp3").toString().indexOf("target") < 0);
    }
}
