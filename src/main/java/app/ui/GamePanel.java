/*
 * A desktop pane that displays a LayerComposite scene and turns keys and mouse clicks into scene
 * actions. startLoop launches a thread that repeatedly renders the scene into an off-screen
 * VolatileImage and requests a repaint, and paintComponent copies that image to the screen. The
 * KeyAction objects bound in the constructor call handleKey with a key name. A left-button release
 * acts like ENTER, and a right-button release opens the popup menu. Scene changes pass the string
 * returned by scene.onEnter to SceneController.loadScene. The loop ends once stopLoop clears
 * loopThread.
 */
package app.ui;

import app.base.LayerComposite;
import app.keys.DownKeyAction;
import app.keys.EnterKeyAction;
import app.keys.KeyAction;
import app.keys.KeyHandler;
import app.keys.LeftKeyAction;
import app.keys.MinusKeyAction;
import app.keys.RightKeyAction;
import app.keys.UpKeyAction;
import app.log.DebugManager;
import app2.SceneController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.VolatileImage;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;

/**
 * シーンを表示するデスクトップペイン
 */
public final class GamePanel
extends JDesktopPane
implements KeyHandler, MouseListener, MouseMotionListener, Runnable
{
	/**
	 * May be null; every use below checks for null first.
	 */
	private LayerComposite scene = null;
	/** 描画ループ用のスレッド */
	private Thread loopThread = null;
	/** ポップアップメニューを表示したり、場面を変えるのに使う*/
	private SceneController sceneController = null;
	/** 描画用ワークエリア(貼り付けはペイントイベントの時に行う) */
	private VolatileImage buffer;
	/** キーアクションフレームワーク */
	private KeyAction[] keyActions = null;
	
	/**
	 * インスタンスを生成する
	 */
	public GamePanel(SceneController controller, LayerComposite composite)
	{
		sceneController = controller;
		scene = composite;
		
		// キーアクションの登録
		keyActions = new KeyAction[] {
				new EnterKeyAction(this),
				new DownKeyAction(this),
				new UpKeyAction(this),
				new LeftKeyAction(this),
				new RightKeyAction(this),
				new MinusKeyAction(this),
		};
		// Registers the mouse listeners as well as the key bindings.
		bindKeys(keyActions);

		// The pane is fixed to the scene's size: current, preferred, minimum and maximum are all
		// set to it.
		Dimension dim = scene.getSize();
		setSize(dim);
		setPreferredSize(dim);
		setMaximumSize(dim);
		setMinimumSize(dim);
		this.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
	}
	
	/**
	 * JDesktopPaneのキーの設定
	 * @param actions 登録するキーアクション。
	 */
	private void bindKeys(KeyAction[] actions)
	{
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		
		// WHEN_IN_FOCUSED_WINDOW makes these keys fire whenever the window has focus, even when a
		// child component holds the focus. Each action is stored under its own key string in both
		// maps.
		InputMap inputMap = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = this.getActionMap();
		for (int j = 0; j < actions.length; j++) {
			inputMap.put(actions[j].keyStroke(), actions[j].getKeyString());
			actionMap.put(actions[j].getKeyString(), actions[j]);
		}
	}
	
	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		// Rechecked on every pass, so stopLoop setting loopThread to null ends the loop after the
		// current frame.
		while (loopThread != null)
		{
			if (buffer == null)
			{
				// createVolatileImage returns null while the component is not displayable. The
				// resulting NullPointerException is caught below, and the next pass tries again.
				buffer = createVolatileImage(getWidth(), getHeight());
			}

			try
			{
				do{
					GraphicsConfiguration gc = this.getGraphicsConfiguration();
					// IMAGE_INCOMPATIBLE means the image no longer matches the current graphics
					// configuration, so the buffer is recreated at the current size.
					if (buffer.validate(gc) == VolatileImage.IMAGE_INCOMPATIBLE)
					{
						buffer = createVolatileImage(getWidth(), getHeight());
					}
					Graphics g = buffer.getGraphics();
					
					if (scene != null)
					{
						scene.render(g);
					}
					
					// Swingコンポーネントを再描画する
					g.dispose();
					// repaint only schedules paintComponent on the event thread, which then draws
					// the buffer.
					repaint();
					try {
						// A 20 ms pause between frames gives at most about 50 frames per second.
						Thread.sleep(20);
					} catch (InterruptedException e) {
						DebugManager.logException(e);
					}
				}while(buffer.contentsLost());
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
		// By this point loopThread is already null, so this only clears it again.
		stopLoop();
	}
	
	/* (非 Javadoc)
	 * @see javax.swing.JDesktopPane#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(buffer, 0, 0, this);
	}

	/* (Non Javadoc)
	 * @see app.keys.KeyHandler#handleKey(java.lang.String)
	 */
	@Override
	public String handleKey(String keyName)
	{
		// Only the ENTER branch returns a value: the scene name produced by onEnter. Every other
		// key returns null.
		String loadScene = null;
		
		if (keyName != null)
		{
			if (keyName.equals("ENTER"))
			{
				// 場面を切り替える
				sceneController.closePopupMenu();
				loadScene = null;
				if (scene != null)
				{
					loadScene = scene.onEnter();
					sceneController.loadScene(loadScene);
				}
			}
			else if (keyName.equals("DOWN"))
			{
				if (scene != null)
				{
					scene.onDown();
				}
			}
			else if (keyName.equals("UP"))
			{
				if (scene != null)
				{
					scene.onUp();
				}
			}
			else if (keyName.equals("LEFT"))
			{
				if (scene != null)
				{
					scene.onLeft();
				}
			}
			else if (keyName.equals("RIGTH"))
			{
				if (scene != null)
				{
					scene.onRight();
				}
			}
			else if (keyName.equals("ALT+Minus"))
			{
				// A null location from the controller means no popup is shown.
				Point location = sceneController.getPopupLocation();
				if (location != null)
				{
					// ポップアップメニューを表示する
					sceneController.showPopupMenu(location.x, location.y, false);
				}
			}
		}
		
		return loadScene;
	}

	/* (非 Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	/* (非 Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	/* (非 Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	/* (非 Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	/* (非 Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e)
	{
		// A left-button release follows the same close-popup, onEnter, loadScene path as ENTER.
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			sceneController.closePopupMenu();
			if (scene != null)
			{
				sceneController.loadScene(scene.onEnter());
			}
		}
		else if (e.getButton() == MouseEvent.BUTTON3)
		{		
			sceneController.showPopupMenu(e.getX(), e.getY(), true);
		}

	}

	/* (非 Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseDragged(MouseEvent e)
	{
	}

	/* (非 Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent e)
	{
		if (scene != null)
		{
			scene.mouseMoved(e);
		}
	}

	/**
	 * 描画ループを停止する。
	 */
	public void stopLoop()
	{
		// プログラム的なフレーム更新処理スレッド
		if (loopThread != null)
		{
			// スレッド優先度を最低へ変更する
			loopThread.setPriority(Thread.MIN_PRIORITY);
		}
		// The thread is not interrupted or joined; its run loop exits at its next check.
		loopThread = null;
	}

	/**
	 * ループさせる。
	 */
	public void startLoop()
	{
		// プログラム的なフレーム更新処理スレッド
		if (loopThread == null)
		{
			// A second startLoop call does nothing while a thread is held. After stopLoop, the
			// next call creates a new thread.
			loopThread = new Thread(this);
			loopThread.start();
		}
	}
}
