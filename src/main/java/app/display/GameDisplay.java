/*
 * Builds the game window and handles its window-level requests: menus, full-screen switching,
 * centering and dialogs. The constructor creates the menu bar, context menu and canvas and puts
 * the canvas and context menu inside one WindowFrame. It also records the default screen's current
 * display mode and a full-screen mode sized to the layer composite. applyWindowMode switches
 * between those two modes, and centerWindow calls it before placing the frame. The last save/load
 * dialog is kept so showOptionPaneInFrame can nest a message inside it, and dispose nulls every
 * field.
 */
package app.display;

import app.AbstractWindowManager;
import app.base.LayerComposite;
import app.core2.DisplaySettings;
import app.display.dialog.FontDialog;
import app.display.dialog.MessageDialog;
import app.display.dialog.SaveLoadDialog;
import app.display.dialog.VersionDialog;
import app.display.dialog.VolumeDialog;
import app.display.image.GameCanvas;
import app.display.save.ContextMenu;
import app.display.save.MainMenuBar;
import app.display.window.WindowFrame;
import app.log.DebugManager;
import app2.SceneController;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * ゲームコンポーネントすべてを保持するUIクラス<br/>
 *
 */
public final class GameDisplay extends AbstractWindowManager {
	
	
	/** メインメニューバー */
	private MainMenuBar menuBar = null;
	/** コンテキストメニュー */
	private ContextMenu popupMenu = null;
	/** 画面全体のフレーム */
	private WindowFrame window = null;
	/** ゲームグラフィック出力デバイス */
	private GraphicsDevice graphicsDevice = null;
	/** ウィンドウモード用のディスプレイモード */
	private DisplayMode windowMode = null;
	/** フルスクリーンモード用のディスプレイモード */
	private DisplayMode fullScreenMode = null;
	/** 現在開いているセーブダイアログ */
	private SaveLoadDialog saveLoadDialog = null;
	/** ゲーム画像を表示するキャンバス */
	private GameCanvas canvas = null;

	
	/**
	 * コンストラクタ
	 * @param sceneController シーンからの情報プロバイダ
	 * @param settings　設定情報
	 * @param title　ウィンドウバーに表示される文字列
	 * @param icon ウィンドウバーに表示されるアイコン
	 * @param layers レイヤー情報を含むレイヤーコンポジット
	 */
	public GameDisplay(SceneController sceneController, DisplaySettings settings, String title, Image icon, LayerComposite layers) {
		super(sceneController);
		menuBar = new MainMenuBar(sceneController, settings);
		popupMenu = new ContextMenu(sceneController, settings);
		canvas = new GameCanvas(sceneController, layers);
		window = new WindowFrame(sceneController, title, icon, canvas);
		// The context menu is attached to the frame because showPopupMenu later shows it relative
		// to that frame.
		window.add(popupMenu);
		graphicsDevice =  GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		// The mode read here, before any switch, is the one windowed mode restores later.
		windowMode = graphicsDevice.getDisplayMode();
		Dimension d = layers.getSize();
		// Full-screen mode keeps the current bit depth and refresh rate and only swaps the
		// resolution for the layer size. For example, a 1920x1080 desktop with 800x600 layers
		// gives an 800x600 mode at the desktop's depth and rate.
		fullScreenMode = new DisplayMode(d.width, d.height, windowMode.getBitDepth(), windowMode.getRefreshRate());
	}

	
	/**
	 * 保持しているWindowFrameおよびダイアログを破棄<br/>
	 * @see AbstractWindowManager#dispose()
	 */
	@Override
	public final void dispose() {
		// After this runs the fields are null, so methods that use the frame, menus or device must
		// not be called again.
		menuBar = null;
		if (popupMenu != null) {
			popupMenu.removeAll();
			popupMenu = null;
		}
		if (canvas != null) {
			// stopThread only clears the canvas thread field, and the render loop exits when it
			// next checks that field.
			canvas.stopThread();
			canvas = null;
		}
		if (window != null) {
			window.removeAll();
			window.dispose();
			window = null;
		}
		graphicsDevice = null;
		windowMode = null;
		fullScreenMode = null;
		// Only the most recently opened save/load dialog is held, so that is the one released
		// here.
		if (saveLoadDialog != null) {
			saveLoadDialog.removeAll();
			saveLoadDialog.dispose();
			saveLoadDialog = null;
		}
	}
	

	/**
	 * ウィンドウサイズに基づいてウィンドウフレームを中央に配置<br/>
	 * @see AbstractWindowManager#centerWindow(app.core2.DisplaySettings)
	 */
	@Override
	public final void centerWindow(DisplaySettings settings) {
		// The frame is laid out for the current mode first so that getSize returns the packed
		// size.
		applyWindowMode(settings); // ajust window size
		Dimension dw = window.getSize(); // Get Window Size
		Dimension ds = Toolkit.getDefaultToolkit().getScreenSize(); // Get Screen Size
		// Clamping to the screen keeps both offsets non-negative. A 1000-pixel-tall frame on a
		// 900-pixel screen counts as 900 tall and is placed at y=0.
		if (dw.height>ds.height) dw.height = ds.height;
		if (dw.width>ds.width) dw.width = ds.width;
		// Worked example: an 800x600 frame on a 1920x1080 screen lands at (560, 240).
		window.setLocation((ds.width-dw.width)/2, (ds.height-dw.height)/2);
	}
	

	/**
	 * DisplayModeを設定群に基づいて変更<br/>
	 * @see AbstractWindowManager#applyWindowMode(app.core2.DisplaySettings)
	 */
	@Override
	public final void applyWindowMode(DisplaySettings settings) {
		// Decorations can only change while the frame is not displayable, so it is disposed and
		// hidden before setUndecorated is called.
		window.dispose();
		window.setVisible(false);
		if (settings.isFullScreen()) {
			// In full screen the menu bar is removed and decorations are dropped. If the device
			// supports exclusive full screen, the frame becomes the full-screen window and, where
			// allowed, the resolution changes to the layer-sized mode.
			window.remove(menuBar);
			window.setUndecorated(true);
			window.pack();
			window.setVisible(true);
			if (graphicsDevice.isFullScreenSupported()) {
				graphicsDevice.setFullScreenWindow(window);
				if (graphicsDevice.isDisplayChangeSupported()) {
					try {
						graphicsDevice.setDisplayMode(fullScreenMode);
					} catch (IllegalArgumentException e) {
						// A mode the device rejects is logged, and the frame stays full screen at
						// the current resolution.
						DebugManager.logException(e);
					}
				}
			}
			// Packing again after the device switch fits the frame to its content.
			window.pack();
		} else {
			// Menu items are synced with the settings before the bar is reattached.
			menuBar.applySettings(settings);
			window.setMenuBar(menuBar);
			window.setUndecorated(false);
			window.pack();
			window.setVisible(true);
			// The saved mode can only be set while a full-screen window is active. The frame is
			// made full screen briefly, the original mode is restored, and passing null then
			// leaves full screen.
			if (graphicsDevice.isDisplayChangeSupported()) {
				graphicsDevice.setFullScreenWindow(window);
				graphicsDevice.setDisplayMode(windowMode);
			}
			graphicsDevice.setFullScreenWindow(null);
			window.pack();
		}
	}

	
	/**
	 * コンテキストメニューを表示<br/>
	 * @see AbstractWindowManager#showPopupMenu(app2.SceneController, app.core2.DisplaySettings, int, int)
	 */
	@Override
	public final void showPopupMenu(SceneController sceneController, DisplaySettings settings, int mx, int my) {
		// Items are refreshed from the settings before each showing, and mx and my are relative to
		// the frame.
		popupMenu.applySettings(settings);
		popupMenu.show(window, mx, my);
	}

	
	/**
	 * コンテキストメニューを隠す<br/>
	 * @see AbstractWindowManager#hidePopupMenu()
	 */
	@Override
	public final void hidePopupMenu() { /* NOP */ }


	/**
	 * 設定群と表示されているメニューとを同期させる<br/>
	 * @see AbstractWindowManager#refreshMenu(app.core2.DisplaySettings)
	 */
	@Override
	public final void refreshMenu(DisplaySettings settings) {
		menuBar.applySettings(settings);
		popupMenu.applySettings(settings);
	}

	
	/**
	 * バージョン情報ダイアログを表示<br/>
	 * @see AbstractWindowManager#showVersionDialog(java.lang.String, boolean)
	 */
	@Override
	public final void showVersionDialog(String versionImg, boolean useInternal) {
		VersionDialog dialog = new VersionDialog(window, versionImg);
		dialog.showDialog();
	}

	
	/**
	 * フォント選択ダイアログを表示<br/>
	 * @see AbstractWindowManager#showFontDialog(java.awt.Font, boolean)
	 */
	@Override
	public final void showFontDialog(Font currentFont, boolean useInternal) {
		FontDialog dialog = new FontDialog(window, controller, currentFont);
		dialog.showDialog();
	}

	
	/**
	 * ボリューム変更ダイアログを表示<br/>
	 * @see AbstractWindowManager#showVolumeDialog(app.core2.DisplaySettings)
	 */
	@Override
	public final void showVolumeDialog(DisplaySettings settings) {
		VolumeDialog dialog = new VolumeDialog(window, controller);
		dialog.applySettings(settings);
		dialog.showDialog();
	}

	
	/**
	 * セーブ／ロードダイアログを表示<br/>
	 * @see AbstractWindowManager#showSaveLoadDialog(boolean, boolean)
	 */
	@Override
	public final void showSaveLoadDialog(boolean saveMode, boolean useInternal) {
		// Each call replaces the stored dialog, which then becomes the owner used by
		// showOptionPaneInFrame.
		saveLoadDialog = new SaveLoadDialog(controller, window, saveMode);
		saveLoadDialog.showDialog();
	}

	
	/**
	 * 選択肢ダイアログを表示<br/>
	 * @see AbstractWindowManager#showOptionPane(java.lang.String, java.lang.String, int, java.lang.String, boolean)
	 */
	@Override
	public final int showOptionPane(String title, String text, int optionType, String iconKey, boolean useInternal) {
		MessageDialog dialog = new MessageDialog(window, title, text, optionType, iconKey);
		dialog.showDialog();
		// The value is 0 for OK and -1 for CLOSE. It stays 1 for CANCEL or when no button set it.
		return dialog.getValue(); // 結果
	}

	
	/**
	 * フレーム１段ネストした選択肢ダイアログを表示<br/>
	 * @see AbstractWindowManager#showOptionPaneInFrame(java.lang.String, java.lang.String, int, java.lang.String, boolean)
	 */
	@Override
	public final int showOptionPaneInFrame(String title, String text, int optionType, String iconKey, boolean useInternal) {
		// The owner is the latest save/load dialog, so the message appears above it. The field
		// stays null until showSaveLoadDialog has run.
		MessageDialog dialog = new MessageDialog(saveLoadDialog, title, text, optionType, iconKey);
		dialog.showDialog();
		return dialog.getValue(); // 結果
	}

	
	/**
	 * アプリがスクリーンにおける直前のマウス位置を返す<br/>
	 * @see AbstractWindowManager#getMouseLocation()
	 */
	@Override
	public final Point getMouseLocation() {
		// getMousePosition gives canvas-relative coordinates, or null when the pointer is outside
		// the canvas. The result is also null after dispose.
		return (canvas != null ? canvas.getMousePosition() : null);
	}


	/**
	 * フォーカスを設定しない<br/>
	 * @see AbstractWindowManager#focusWindow()
	 */
	@Override
	public final void focusWindow() { /* NOP */ }


	/**
	 * 常に false　<br/>
	 * @see AbstractWindowManager#isPopupVisible()
	 */
	@Override
	public final boolean isPopupVisible() {
		return false;
	}
		
}
