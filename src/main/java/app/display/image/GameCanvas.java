/*
 * A fixed-size canvas that renders the layer composite on its own thread and turns keyboard and
 * mouse input into composite and scene controller calls. The constructor sizes the canvas to the
 * composite and starts the render thread at once. run waits until the canvas is showing, creates a
 * two-buffer strategy, then repeatedly asks the composite to render and flips the buffers,
 * sleeping 20 ms per frame. The thread field is the stop signal: stopThread sets it to null and
 * the loop ends at its next check.
 */
package app.display.image;

import app.base.LayerComposite;
import app.log.DebugManager;
import app2.SceneController;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferStrategy;

/**
 * ゲームの表示を担うキャンバス<br/>
 *
 */
public final class GameCanvas extends Canvas implements KeyListener, MouseListener
	, MouseMotionListener, Runnable {


	private LayerComposite composite = null;
	/**
	 * This stays non-null while rendering should continue. stopThread clears it and run reads it
	 * on the render thread.
	 */
	private Thread thread = null;
	private SceneController sceneController = null;


	/**
	 * コンストラクタ レイヤーコンポジットを保持
	 * @param sceneController
	 * @param composite
	 */
	public GameCanvas(SceneController sceneController, LayerComposite composite) {
		super();
		this.sceneController = sceneController;
		this.composite = composite;

		// マウスとキーボードのリスナーを配置
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		setFocusable(true);

		// サイズ設定
		Dimension dim = composite.getSize();
		// All four sizes equal the composite size, so layout managers keep the canvas at exactly
		// that size.
		setSize(dim);
		setPreferredSize(dim);
		setMaximumSize(dim);
		setMinimumSize(dim);

		// 別スレッドで描画ループを開始
		if (thread == null) {
			// The thread starts before the canvas is added to any frame, so run must wait for
			// isShowing before creating buffers.
			thread = new Thread(this);
			thread.start();
		}
	}


	/**
	 * 描画ループ Runnableの実装メソッド
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		BufferStrategy strategy = null;

		while (thread != null) {
			try {
				// A buffer strategy can only be created once the canvas is displayable, so
				// creation waits until it is showing. continue then re-enters the loop to start
				// drawing.
				if ((strategy == null) && isShowing()) {
					// ダブルバッファを設定
					createBufferStrategy(2);
					strategy = getBufferStrategy();
					continue;
				} else
				if ((strategy != null) && isShowing()) {
					// ダブルバッファリングで描画ループを開始
					for (int i = 0; i<2; i++) {
						Graphics g = strategy.getDrawGraphics();
						// When buffer contents were lost, the frame is skipped without show, but
						// the graphics are still disposed.
						if (!strategy.contentsLost()) {
							// ここでコンポジットに描画を要求
							if (composite != null) composite.render(g);
							// バッファ切り替え
							strategy.show();
						}
						g.dispose();
						try {
							// 小休止
							Thread.sleep(20);
							// This leaves the two-frame pass early once stopThread has run, and
							// the while check then ends the loop.
							if (thread == null) break;
						} catch (InterruptedException e1) {
							DebugManager.logException(e1);
						}
					}
					continue;
				} else
				if (!isShowing()) { // 見えない場合はかなり待つ
					try {
						Thread.sleep(1000);
						if (thread != null) continue;
					} catch (InterruptedException e1) {
						DebugManager.logException(e1);
						continue;
					}
				} else {
					continue;
				}
				break;
			} catch (Exception e) {
				// Any exception, such as one from buffer creation, drops the strategy, is logged
				// and stops rendering for good, because clearing thread ends the loop.
				strategy = null;
				DebugManager.logException(e);
				stopThread(); // 例外発生後はスレッドを止めてStrategyをクリアする
			}
		}
		// thread=nullの場合のみ抜けるのでスレッドを確定止めする
		this.stopThread();
	}


	/**
	 * キー入力イベント処理 KeyListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public final void keyPressed(KeyEvent e) {

		if (e.getKeyCode()==KeyEvent.VK_ENTER) {
			// Alt+Enter is checked first so that it toggles full screen without also confirming.
			if ((e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0) { // ALT+ENTER
				sceneController.toggleFullScreen();
				return;
			}
			// ポップアップがあれば閉じる
			sceneController.closePopupMenu();
			// あれば次のシーンを設定
			String nextScene = null;
			if (composite != null) {
				nextScene = composite.onEnter();
				// Whatever onEnter returns goes straight to loadScene, which decides the
				// transition.
				sceneController.loadScene(nextScene);	// シーン遷移を決定
			}
		} else
		if (e.getKeyCode()==KeyEvent.VK_DOWN) {
			if (composite != null) composite.onDown();
		} else
		if (e.getKeyCode()==KeyEvent.VK_UP) {
			if (composite != null) composite.onUp();
		} else
		if (e.getKeyCode()==KeyEvent.VK_LEFT) {
			if (composite != null) composite.onLeft();
		} else
		if (e.getKeyCode()==KeyEvent.VK_RIGHT) {
			if (composite != null) composite.onRight();
		} else
		if (e.getKeyCode()==KeyEvent.VK_SPACE) {
			// toggle visible
			sceneController.toggleMessageWindow();
		}
		// 他のキーは対応イベントなし
	}


	/**
	 * キー入力イベント処理 KeyListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public final void keyReleased(KeyEvent e) { /* NOP */ }


	/**
	 * キー入力イベント処理 KeyListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	@Override
	public final void keyTyped(KeyEvent e) { /* NOP */	 }


	/**
	 * マウス入力イベント処理 MouseListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent e) { /* NOP */	 }


	/**
	 * マウス入力イベント処理 MouseListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseEntered(MouseEvent e) { /* NOP */	 }


	/**
	 * マウス入力イベント処理 MouseListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseExited(MouseEvent e) { /* NOP */	 }


	/**
	 * マウス入力イベント処理 MouseListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mousePressed(MouseEvent e) { /* NOP */	 }


	/**
	 * マウス入力イベント処理 MouseListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseReleased(MouseEvent e) {

		// A left click mirrors the Enter key, without the Alt check.
		if (e.getButton() == MouseEvent.BUTTON1) { // 左クリック
			// ポップアップがあれば閉じる
			sceneController.closePopupMenu();
			// あれば次のシーンを設定
			String nextScene = null;
			if (composite != null) {
				nextScene = composite.onEnter();
				sceneController.loadScene(nextScene);	// シーン遷移を決定
			}
		} else
		if (e.getButton() == MouseEvent.BUTTON3) { // 右クリック
			// The popup receives canvas-relative click coordinates.
			sceneController.showPopupMenu(e.getX(), e.getY(), true); // ポップアップメニューを表示
		}

	}


	/**
	 * マウス入力イベント処理 MouseMotionListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseDragged(MouseEvent e) { /* NOP */ }


	/**
	 * マウス入力イベント処理 MouseMotionListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseMoved(MouseEvent e) {
		// Each move event is handed to the composite unchanged.
		if (composite!=null)
			composite.mouseMoved(e);
	}


	/**
	 * 描画スレッドを止める
	 */
	public final void stopThread() {
		// Lowering the priority and clearing the field does not interrupt the thread. A sleeping
		// loop notices only after its current sleep, which can be up to one second while hidden.
		if (thread != null) {
			thread.setPriority(Thread.MIN_PRIORITY);
		}
		thread = null;
	}

}
