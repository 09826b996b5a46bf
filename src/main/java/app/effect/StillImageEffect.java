/*
 * Composes one image from the container's settings and draws it unchanged at the origin on every
 * draw call; the layer has no timer handling and always reports itself not alive.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import container.LayerContainer;

import java.awt.Graphics2D;
import java.awt.Image;

/******************************************************************************************
* 画像だけ見ればいいよ。
******************************************************************************************/
public final class StillImageEffect extends AbstractLayer {

	// BG
	private Image image = null;

	public StillImageEffect(LayerContainer pContainer, int pWidth, int pHeight) {
		// 親クラス初期化
		super(pContainer, pWidth, pHeight);
		// オプションローダ初期化
		if(container != null){
			image = ImageUtil.composeImage(
					container.getImageName(), container.getColor(), container.getImageBeanArray(), width, height);
		}
	}

	/**
	 * 描画させる
	 */
	@Override
	public final void draw(Graphics2D g) {
		// Drawn at the image's own size, not scaled to width and height as the other effects do.
		if(image != null) g.drawImage(image,0,0,null);
    }

	/**
	 * まだ生きていますか？
	 */
	@Override
	public final boolean isAlive() {
		return false;
	}

	@Override
	protected final void onStop() {
		image = null;
	}
}
