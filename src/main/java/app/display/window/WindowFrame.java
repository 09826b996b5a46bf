package app.display.window;

import app.display.image.GameCanvas;
import app2.SceneController;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowEvent;

/**
 * ゲーム画面全体を保持するフレーム<br/>
 *
 */
public final class WindowFrame extends Frame {


	/** 終了要求の通知先 */
	private SceneController controller = null;


	/**
	 * コンストラクタ
	 * @param controller シーンコントローラ
	 * @param title ウィンドウバーに表示される文字列
	 * @param icon ウィンドウバーに表示されるアイコン
	 * @param canvas ゲーム画像を表示するキャンバス
	 */
	public WindowFrame(SceneController controller, String title, Image icon, GameCanvas canvas) {
		super();
		this.controller = controller;
		setTitle(title);
		setIconImage(icon);
		setResizable(false);
		add(canvas);
		// リスナーなしでもウィンドウイベントを受け取る
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}


	/**
	 * 閉じる要求のみ処理し、他のウィンドウイベントは握りつぶす<br/>
	 * @param e
	 * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
	 */
	@Override
	protected final void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			controller.endGame();
			return;
		}
	}


}
