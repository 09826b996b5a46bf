/*
 * Uncovers a composed image from behind a solid fill colour and then sharpens it from coarse
 * blocks to full resolution. The constructor grabs the image's pixels once; rebuildTiles samples
 * them into a small image of tileWidth by tileHeight pixels, which draw stretches to full size so
 * each sample becomes a block. Timer ticks first fade the fill out, then shrink tileCount until it
 * reaches 1.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ColorUtil;
import app.core.ImageUtil;
import app.log.DebugManager;
import container.LayerContainer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/******************************************************************************************
 * モザイク処理
 ******************************************************************************************/
public final class MosaicEffect extends AbstractLayer {
    /**
     * Divisor of width and height, so a larger value gives fewer samples and bigger blocks; it
     * starts at the container's maximum.
     */
    private int tileCount = 1;
    private boolean alive = true;
    private Image image = null;
    private int[] pixels = null;
    private int tileWidth = 1;
    private int tileHeight = 1;
    /**
     * Opacity percentage of the fill colour; it starts at 100 so the effect opens fully covered.
     */
    private float alpha = 100;
    private Color fillColor = null;

    public MosaicEffect(LayerContainer container, int width, int height) {
        super(container, width, height);
        if (this.container == null) {
            return;
        }

        fillColor = ColorUtil.getColor(this.container.getColor());

        image = ImageUtil.composeImage(this.container.getImageName(), this.container.getColor(),
                this.container.getImageBeanArray(), this.width, this.height);

        tileCount = this.container.getTimerCountMAX();
        tileWidth = this.width / tileCount;
        if (tileWidth <= 0) {
            tileWidth = 1;
        }
        tileHeight = this.height / tileCount;
        if (tileHeight <= 0) {
            tileHeight = 1;
        }

        pixels = new int[this.width * this.height];
        try {
            PixelGrabber grabber = new PixelGrabber(image, 0, 0, this.width, this.height, pixels, 0, this.width);
            grabber.grabPixels();
        } catch (Exception e) {
            DebugManager.logException(e);
        }

        rebuildTiles();
    }

    @Override
    public final void draw(Graphics2D g) {
        // Skipped while the fill is fully opaque, since the fill would cover it anyway.
        if (image != null && alpha != 100.0f) {
            g.drawImage(image, 0, 0, width, height, null);
        }

        if (alpha != 0.0f) {
            g.setColor(fillColor);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f * alpha));
            g.fillRect(0, 0, width, height);
        }
    }

    @Override
    public final boolean isAlive() {
        return alive;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        timer.stop();

        if (alpha > 0.0f) {
            if (alpha - container.getTimerCountFloatObject() < 0.0f) {
                alpha = 0.0f;
            } else {
                alpha -= container.getTimerCountFloatObject();
            }
            timer.restart();
            return;
        }

        // Lowers tileCount by the container's step until the sampled width or height would change,
        // so no tick is spent on an unchanged picture. Example: width 800, height 600 and
        // tileCount 50 give 16 by 12; with step 1, counts 49 and 48 still give 16 by 12, and 47
        // gives 17, so the loop stops at 47.
        boolean adjust = true;
        while (adjust) {
            tileCount = tileCount - container.getTimerCountIntA();
            if (tileCount < 1) {
                tileCount = 1;
            }

            if (tileWidth != width / tileCount && width / tileCount != 0) {
                adjust = false;
            }

            if (tileHeight != height / tileCount && height / tileCount != 0) {
                adjust = false;
            }

            if (tileCount == container.getTimerCountMAX()) {
                adjust = false;
            }
        }

        this.rebuildTiles();

        // At tileCount 1 the sampled image is the full picture, so the effect ends.
        if (tileCount > 1) {
            timer.restart();
        } else {
            alive = false;
        }
    }

    private void rebuildTiles() {
        tileWidth = width / tileCount;
        if (tileWidth <= 0) {
            tileWidth = 1;
        }

        tileHeight = height / tileCount;
        if (tileHeight <= 0) {
            tileHeight = 1;
        }

        int index = 0;
        int[] mosaicPixels = new int[tileWidth * tileHeight];

        for (int y = 0; y < tileHeight; y++) {
            for (int x = 0; x < tileWidth; x++) {
                // Nearest-neighbour sampling: the row is height*y/tileHeight and the column
                // width*x/tileWidth, evaluated left to right in integer math. Example: width 800
                // and tileWidth 16 take columns 0, 50, 100 and so on.
                mosaicPixels[index++] = pixels[(this.height * y / tileHeight * width) + (width * x / tileWidth)];
            }
        }
        image = Toolkit.getDefaultToolkit().createImage(
                new MemoryImageSource(tileWidth, tileHeight, mosaicPixels, 0, tileWidth));
    }

    @Override
    protected final void onStop() {
        image = null;
        pixels = null;
        fillColor = null;
    }
}
