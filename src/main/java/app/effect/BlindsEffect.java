/*
 * Composes one image from the container's settings and reveals it in equal strips that widen on
 * each timer tick. The constructor fixes the strip pitch max; actionPerformed grows progress by
 * the container's step, and draw copies the first progress pixels of each strip from the image.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import container.LayerContainer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;

/******************************************************************************************
* ブラインドエフェクトだけ見れればいいよ。
******************************************************************************************/
public final class BlindsEffect extends AbstractLayer {

	// ブラインド進行度
	private float progress = 0;
	/**
	 * Strip pitch in pixels: height / level for option type 0, width / level for type 1, otherwise
	 * 0, which makes draw show the full image at once.
	 */
	private int max = 0;

	// 生存フラグ
	private boolean alive = true;

	private Image image = null;

	public BlindsEffect(LayerContainer pContainer, int pWidth, int pHeight) {
		// 親クラス初期化
		super(pContainer, pWidth, pHeight);

		// オプションローダ初期化
		if(container != null){
			image = ImageUtil.composeImage(container.getImageName(), container.getColor(), container.getImageBeanArray(), width, height);
			if(container.getOptionType() == 0) {
				max = height /container.getOptionLevel();
			}else if(1 ==  container.getOptionType()) {
				max = width /container.getOptionLevel();
			}
		}
	}

	/**
	 * 描画させる
	 */
	@Override
	public final void draw(Graphics2D g) {
		if(image == null) return;
		// 完全表示
		if(progress>=max){
			g.drawImage(image, 0, 0, width, height, null);
			return;
		}
		if(container.getOptionType() == 0) {
			for(int i = 0; i < container.getOptionLevel(); i++){
				// 縦ブラインド
				g.drawImage(image, 0, max*i, width, max*i +(int)progress, 0, max*i, width, max*i +(int)progress, null);
			}
			return;
		}else if(1 ==  container.getOptionType()) {
			for(int i = 0; i < container.getOptionLevel(); i++){
				// 横ブラインド
				g.drawImage(image, max*i, 0, max*i +(int)progress, height, max*i, 0, max*i +(int)progress, height, null);
			}
			return;
		}
    }
	/**
	 * まだ生きていますか？
	 */
	@Override
	public final boolean isAlive() {
		return alive;
	}

	/**
	 * イベントを受信する時間だよ。
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		timer.stop();
		// タイムアップ？
		progress +=container.getTimerCountFloatObject();
		if(progress >= max){
			// Clamped to max so draw takes the full-image branch; the timer is not restarted, so
			// ticking ends here.
			progress = max;
			alive = false;
			return;
		}else{
			timer.restart();
		}
	}

	@Override
	protected final void onStop() {
	}
}
