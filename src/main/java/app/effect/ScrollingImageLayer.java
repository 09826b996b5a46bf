/*
 * Animates a reveal of a composed image by stretching it vertically from a moving row. The
 * constructor captures the image's pixels once. Each timer tick advances a row counter and
 * rebuilds the frame from those pixels. draw paints the latest frame, and isAlive reports the
 * layer finished once the counter reaches the height.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import app.log.DebugManager;
import container.LayerContainer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * 画像の指定行以降をその行で縦に引き伸ばして表示するレイヤです。
 *
 */
public final class ScrollingImageLayer
	extends AbstractLayer {

	/**
	 * Row counter: rows above it are shown as they are, and its own row is repeated down to the
	 * bottom.
	 */
	private int count = 0;
	private BufferedImage bufferedImage = null;
	private Image frameImage = null;
	private int[] sourcePixels = null;
	private int[] renderedPixels = null;
	private Toolkit toolkit = Toolkit.getDefaultToolkit();

	/**
	 * コンストラクタです。
	 * @param container レイヤコンテナ
	 * @param width 幅
	 * @param height 高さ
	 */
	public ScrollingImageLayer(final LayerContainer container, final int width, final int height) {
		super(container, width, height);

		if ( this.container != null ) {
			this.bufferedImage = ImageUtil.composeImage(this.container.getImageName(), null, this.container.getImageBeanArray(), this.width, this.height);
	
			// Both buffers are row-major with a stride of width, so pixel (x, y) sits at index y *
			// width + x.
			this.sourcePixels = new int[this.width * this.height];
			this.renderedPixels = new int[this.width * this.height];
			try {
				final PixelGrabber pxlGrabber = new PixelGrabber(this.bufferedImage, 0, 0, this.width, this.height, this.sourcePixels, 0, this.width);
				pxlGrabber.grabPixels();
			} catch ( final InterruptedException interruptedException ) {
				DebugManager.logException(interruptedException);
			}
		}
	}

	/**
	 * レイヤを描画します。
	 * 親クラスからオーバーライドします。
	 * @param graphics 描画デバイス
	 */
	@Override
	public final void draw(final Graphics2D graphics) {
		// Nothing is painted until the first timer tick has built a frame.
		if ( this.frameImage != null ) {
			graphics.drawImage(this.frameImage, 0, 0, this.width, this.height, null);
		}
	}

	/**
	 * このレイヤがアクティブな場合に{@code true}を返します。
	 * 親クラスからオーバーライドします。
	 * サブクラスはこのメソッドをオーバライドする必要はありません。
	 * @return アクティブな場合に{@code true}、そうでない場合は{@code false}
	 */
	@Override
	public final boolean isAlive() {
		if (this.count >= this.height) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * タイマイベントを捕捉します。
	 * @param event アクションイベント
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		// The timer stays stopped unless count is still within the height, so the tick that pushes
		// count past height ends the animation.
		this.timer.stop();

		this.count += this.container.getTimerCountIntA();
		if (this.count <= this.height) {
			if (this.sourcePixels != null) {
				// With width 4, height 3 and count 1, offset is 4: indices 0-3 copy row 0, and
				// indices 4-11 all read sourcePixels[4..7], which repeats row 1.
				final int offset = this.count * this.width;
				for (int counter = 0; counter < this.width * this.height; counter++) {
					if (counter >= offset) {
						this.renderedPixels[counter] = this.sourcePixels[offset + counter % this.width];
					} else {
						this.renderedPixels[counter] = this.sourcePixels[counter];
					}
				}

				// A new image is built on every tick from the shared renderedPixels buffer.
				this.frameImage = toolkit.createImage(
					new MemoryImageSource(this.width, this.height, this.renderedPixels, 0, this.width)
				);
			}

			this.timer.restart();
		}
	}

	/**
	 * このレイヤが中止された場合に呼び出されます。
	 * 親クラスからオーバーライドします。
	 * サブクラスはこのメソッドをオーバライドする必要はありません。
	 */
	@Override
	protected final void onStop() {
		// Dropping these references lets the pixel buffers and images be garbage collected once
		// the layer stops.
		this.bufferedImage = null;
		this.frameImage = null;
		this.sourcePixels = null;
		this.renderedPixels = null;
		this.toolkit = null;
	}
}
