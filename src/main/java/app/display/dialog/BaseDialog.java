package app.display.dialog;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowEvent;

/**
 * AWTダイアログの基底クラス（モーダル）<br/>
 *
 */
public abstract class BaseDialog extends Dialog {


	/**
	 * コンストラクタ
	 * @param owner
	 */
	public BaseDialog(Frame owner) {
		super(owner, true);
		// リスナーなしでもウィンドウイベントを受け取る
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}


	/**
	 * コンストラクタ　１段ネスト
	 * @param owner
	 * @param title
	 */
	public BaseDialog(Dialog owner, String title) {
		super(owner, title, true);
		// リスナーなしでもウィンドウイベントを受け取る
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}


	/**
	 * 画面中央に配置して表示 閉じられるまで戻らない<br/>
	 */
	public final void showDialog() {
		setLocationRelativeTo(null); // 画面中央
		setVisible(true);
	}


	/**
	 * 閉じる要求でダイアログを隠す<br/>
	 * @param e
	 * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
	 */
	@Override
	protected final void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			setVisible(false);
			return;
		}
		super.processWindowEvent(e);
	}


}
