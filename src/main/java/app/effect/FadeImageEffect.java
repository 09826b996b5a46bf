/*
 * Fades a composed image in from transparent to opaque: each timer tick raises the percentage
 * alpha by the container's step, and draw paints the image at that opacity until alpha reaches
 * 100.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import container.LayerContainer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;

/******************************************************************************************
* フェードインするだけの描画クラス。
******************************************************************************************/
public final class FadeImageEffect extends AbstractLayer {

	// 透明度(%)
	private float alpha = 0;
	// 画像
	private Image image = null;

	public FadeImageEffect(LayerContainer pContainer, int pWidth, int pHeight) {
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
		if(100.0f == alpha){
			// 透明度 100(%)の場合のみ
			g.drawImage(image, 0, 0, width, height, null);
		}else{
			// 半透明で描画
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f * alpha));
			g.drawImage(image, 0, 0, width, height, null);
		}
    }

	/**
	 * まだ生きていますか？
	 */
	@Override
	public final boolean isAlive() {
		return alpha >= 100.0f ? false : true;
	}

	/**
	 * イベントを受信する時間だよ。
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		timer.stop();
		// A step that would pass 100 clamps alpha to 100 and leaves the timer stopped; with step
		// 30, alpha goes 0, 30, 60, 90, then 100. A step landing exactly on 100 restarts once
		// more, and the next tick clamps and stops.
		if(alpha +container.getTimerCountFloatObject()>100){
			alpha = 100;
		}else{
			this.alpha += container.getTimerCountFloatObject();
			timer.restart();
		}
	}
	@Override
	protected final void onStop() {
		image = null;
	}
}
