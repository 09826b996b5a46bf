/*
 * Shows a composed image and fades its colour negative in over it. The constructor grabs the
 * image's pixels, inverts the red, green and blue channels while keeping alpha, and builds the
 * negative image; each timer tick raises the negative's opacity by the container's step until it
 * reaches 100.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import app.log.DebugManager;
import container.LayerContainer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/******************************************************************************************
 * 画像を反転させて表示するよ。
 ******************************************************************************************/
public final class InvertFadeEffect extends AbstractLayer {
    private float alpha = 0;
    private BufferedImage normalImage = null;
    private Image invertedImage = null;

    public InvertFadeEffect(LayerContainer container, int width, int height) {
        super(container, width, height);
        if (this.container == null) {
            return;
        }

        normalImage = ImageUtil.composeImage(this.container.getImageName(), this.container.getColor(),
                this.container.getImageBeanArray(), this.width, this.height);

        int[] normalPixels = new int[this.width * this.height];
        try {
            PixelGrabber grabber = new PixelGrabber(normalImage, 0, 0, this.width, this.height, normalPixels, 0,
                    this.width);
            grabber.grabPixels();
        } catch (InterruptedException e) {
            DebugManager.logException(e);
        }

        int alphaBitMask = 0xFF000000;
        for (int i = 0; i < (this.width * this.height); i++) {
            int normalPixel = normalPixels[i];
            // Each colour channel becomes 255 minus itself; example: 0xFF336699 becomes
            // 0xFFCC9966.
            int invertedPixel = (alphaBitMask & normalPixel) | (((255 - ((normalPixel >> 16) & 0xff)) << 16))
                    | (((255 - ((normalPixel >> 8) & 0xff)) << 8)) | ((255 - (normalPixel & 0xff)));
            normalPixels[i] = invertedPixel;
        }
        invertedImage = Toolkit.getDefaultToolkit().createImage(
                new MemoryImageSource(this.width, this.height, normalPixels, 0, this.width));

        // A step of 100 or more starts the effect finished: draw shows only the negative and
        // isAlive is false from the start.
        if (this.container.getTimerCountFloatObject() >= 100.0f) {
            alpha = 100.0f;
        }
    }

    @Override
    public final void draw(Graphics2D g) {
        if (100.0f == alpha) {
            g.drawImage(invertedImage, 0, 0, width, height, null);
        } else {
            // The original is drawn first so the partly transparent negative blends over it; at
            // alpha 0 only the original shows.
            g.drawImage(normalImage, 0, 0, width, height, null);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f * alpha));
            g.drawImage(invertedImage, 0, 0, width, height, null);
        }
    }

    @Override
    public final boolean isAlive() {
        return alpha >= 100.0f ? false : true;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        timer.stop();
        // A step that passes 100 sets alpha to 100 and leaves the timer stopped, which ends
        // isAlive.
        if (alpha + container.getTimerCountFloatObject() > 100) {
            alpha = 100;
        } else {
            this.alpha += container.getTimerCountFloatObject();
            timer.restart();
        }
    }

    @Override
    protected final void onStop() {
        normalImage = null;
        invertedImage = null;
    }
}
