/*
 * Runs one main Swing window whose content is a game panel: it switches that window between
 * full-screen and windowed mode and shows the popup menu and dialogs either as internal frames
 * inside the panel or as separate top-level dialogs. The constructor records the default screen
 * device, its starting display mode and a full-screen mode sized to the layer composite, and
 * applyWindowMode uses these to switch modes around a stop and restart of the game loop. Internal
 * frames are created on first use and kept for reuse, while external dialogs are built on each
 * call. Option panes share the optionPane and internalOptionFrame fields and report the choice
 * through the static lastOptionResult, which every instance shares. dispose stops the loop and
 * releases the frames, dialogs and display references.
 */
package app.window.frames;

import app.AbstractWindowManager;
import app.base.LayerComposite;
import app.core2.DisplaySettings;
import app.dialog.FontDialog;
import app.dialog.SaveDialog;
import app.dialog.VersionDialog;
import app.dialog.VolumeDialog;
import app.internal.FontFrame;
import app.internal.MenuFrame;
import app.internal.SaveFrame;
import app.internal.VersionFrame;
import app.internal.VolumeFrame;
import app.main.MainWindow;
import app.menu.MainMenuBar;
import app.ui.GamePanel;
import app2.SceneController;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameAdapter;

import app.log.DebugManager;

/**
 * デスクトップ型のウィンドウマネージャの実装です。{@code AbstractWindowManager}を継承します。
 * @see AbstractWindowManager
 */
public final class DesktopWindowManager
	extends AbstractWindowManager {

	/** ゲームパネル。 */
	private GamePanel desktop = null;

	/** メニュー。 */
	private MainMenuBar menuBar = null;

	/** ポップアップメニュー。 */
	private MenuFrame menuFrame = null;

	/** メインウィンドウ。  */
	private MainWindow mainFrame = null;

	/** フルスクリーンデバイス。  */
	private GraphicsDevice graphicsDevice = null;

	/** 元のディスプレイモード。 */
	private DisplayMode originalDisplayMode = null;

	/** フルスクリーン用に表示モード。 */
	private DisplayMode fullScreenDisplayMode = null;

	/** セーブダイアログ。 */
	private SaveDialog saveDialog = null;

	/** フレームアイコン。 */
	private ImageIcon frameIcon = null;

	/** バージョンダイアログ。 */
	private VersionFrame versionFrame = null;

	/** フォントダイアログ。 */
	private FontFrame fontFrame = null;

	/** 音量ダイアログ。 */
	private VolumeFrame volumeFrame = null;

	/** セーブダイアログ。 */
	private SaveFrame saveFrame = null;

	/** 確認ダイアログ。 */
	private JInternalFrame internalOptionFrame = null;

	/** 確認ダイアログ用オプションパネル。 */
	JOptionPane optionPane = null;

	/** 最後のオプション戻り値。 */
	static int lastOptionResult = -1;

	/** 閉じるリスナ。 */
	private InternalFrameAdapter closeListener = new InternalFrameCloseListener(this);

	public DesktopWindowManager(final SceneController controller, final DisplaySettings config, final String applicationName, final Image applicationIcon, final LayerComposite layerComposite) {
		super(controller);

		// A null application icon leaves frameIcon null, and that null is passed on to every
		// internal frame this class creates.
		if ( applicationIcon != null ) {
			this.frameIcon = new ImageIcon(applicationIcon);
		}

		// The menu bar is built once here and is only attached to the main window in windowed
		// mode, so refreshMenu can update it even while it is detached in full screen.
		this.menuBar = new MainMenuBar(controller, config);
		this.desktop = new GamePanel(controller, layerComposite);

		/* メインウィンドウ */
		this.mainFrame = new MainWindow(controller, applicationName, applicationIcon, this.desktop);

		// The starting display mode is kept so that windowed mode can restore it after a
		// full-screen mode change.
		this.graphicsDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		this.originalDisplayMode = this.graphicsDevice.getDisplayMode();
		final Dimension dimension = layerComposite.getSize();
		// The full-screen mode takes the layer composite's size but keeps the screen's current bit
		// depth and refresh rate; for example a 640x480 composite on a 32-bit, 60 Hz screen gives
		// a 640x480, 32-bit, 60 Hz mode.
		this.fullScreenDisplayMode = new DisplayMode(dimension.width, dimension.height, this.originalDisplayMode.getBitDepth(), this.originalDisplayMode.getRefreshRate());
	}

	/**
	 * このクラスが使用しているリソースを全て開放します。
	 */
	@Override
	public final void dispose() {
		// The game loop is stopped before any component is removed, and the main window is
		// released last because the other frames sit inside it.
		if ( this.desktop != null ) {
			this.desktop.stopLoop();
			this.desktop.removeAll();
		}
		this.menuBar = null;

		if ( this.menuFrame != null ) {
			this.menuFrame.removeAll();
			this.menuFrame = null;
		}

		/* フルスクリーンデバイス */
		this.graphicsDevice = null;
		this.originalDisplayMode = null;
		this.fullScreenDisplayMode = null;

		if ( this.saveDialog != null ) {
			this.saveDialog.removeAll();
			this.saveDialog.dispose();
			this.saveDialog = null;
		}

		this.frameIcon = null;

		if ( this.versionFrame != null ) {
			this.versionFrame.removeAll();
			this.versionFrame.dispose();
			this.versionFrame = null;
		}

		if ( this.fontFrame != null ) {
			this.fontFrame.removeAll();
			this.fontFrame.dispose();
			this.fontFrame = null;
		}

		if ( this.volumeFrame != null ) {
			this.volumeFrame.removeAll();
			this.volumeFrame.dispose();
			this.volumeFrame = null;
		}

		if ( this.saveFrame != null ) {
			this.saveFrame.removeAll();
			this.saveFrame.dispose();
			this.saveFrame = null;
		}

		/* 確認ダイアログ */
		if ( this.internalOptionFrame != null ) {
			this.internalOptionFrame.removeAll();
			this.internalOptionFrame.dispose();
			this.internalOptionFrame = null;
		}

		/* 確認ダイアログ用オプションパネル */
		if ( this.optionPane != null ) {
			// JOptionPane is a plain component and not a window, so it has no dispose call;
			// clearing its children and dropping the reference is all that is done.
			this.optionPane.removeAll();
			this.optionPane = null;
		}

		if ( this.mainFrame != null ) {
			this.mainFrame.removeAll();
			this.mainFrame.dispose();
			this.mainFrame = null;
		}
	}

	/**
	 * ウィンドウを画面中央に移動します。
	 * @param config ゲームの設定
	 */
	@Override
	public final void centerWindow(final DisplaySettings config) {
		/* モードの適用 */
		this.applyWindowMode(config);

		/* ウィンドウを中央に移動 */
		final Dimension dimension = this.mainFrame.getSize();
		// Each side is clamped to the screen before centering, so a window larger than the screen
		// is placed at 0 on that axis; for example an 800x600 window on a 1920x1080 screen lands
		// at (560, 240).
		final Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		if ( dimension.height > screenDimension.height ) {
			dimension.height = screenDimension.height;
		}
		if ( dimension.width > screenDimension.width ) {
			dimension.width = screenDimension.width;
		}
		this.mainFrame.setLocation((screenDimension.width - dimension.width) / 2, (screenDimension.height - dimension.height) / 2);
	}

	/**
	 * ゲームの設定からウィンドウサイズの再設定をします。
	 * @param config ゲームの設定
	 */
	@Override
	public final void applyWindowMode(final DisplaySettings config) {
		/* ゲームループの停止 */
		this.desktop.stopLoop();

		// Swing only allows setUndecorated while the frame is not displayable, so the window is
		// hidden and disposed before its decoration is changed.
		this.mainFrame.setVisible(false);
		this.mainFrame.dispose();

		if ( config.isFullScreen() == true ) {
			/* フルスクリーンにします。 */
			this.mainFrame.setUndecorated(true);

			// In full screen the menu bar is detached; the popup menu is the only menu reachable
			// in that mode.
			this.mainFrame.remove(this.menuBar);
			this.mainFrame.setJMenuBar(null);
			this.mainFrame.pack();
			this.mainFrame.setVisible(true);

			/* フルスクリーンモード */
			if ( this.graphicsDevice.isFullScreenSupported() == true ) {
				// setDisplayMode throws IllegalArgumentException for a mode the device does not
				// support; that failure is only logged, so the window stays full screen at the
				// current resolution.
				this.graphicsDevice.setFullScreenWindow(this.mainFrame);
				if ( this.graphicsDevice.isDisplayChangeSupported() == true ) {
					try {
						this.graphicsDevice.setDisplayMode(this.fullScreenDisplayMode);
					} catch ( final IllegalArgumentException illegalArgumentException ) {
						DebugManager.logException(illegalArgumentException);
					}
				}
			}

			this.mainFrame.pack();
		} else {
			/* ウィンドウにします。 */
			this.mainFrame.setUndecorated(false);

			this.menuBar.applyConfig(config);
			this.mainFrame.setJMenuBar(this.menuBar);
			// The popup menu is hidden on entering windowed mode because the menu bar is shown
			// again there.
			this.hidePopupMenu();
			this.mainFrame.pack();
			this.mainFrame.setVisible(true);

			/* ウィンドウモード */
			if ( this.graphicsDevice.isDisplayChangeSupported() == true ) {
				// The window is made the full-screen window for a moment so the original display
				// mode can be set, and it leaves full-screen mode on the next step.
				this.graphicsDevice.setFullScreenWindow(this.mainFrame);
				this.graphicsDevice.setDisplayMode(this.originalDisplayMode);
			}

			this.graphicsDevice.setFullScreenWindow(null);
			this.mainFrame.pack();
		}

		/* ゲームループの開始 */
		this.desktop.startLoop();
	}

	/**
	 * ポップアップメニューを表示します。
	 * @param controller シーンコントローラ
	 * @param config ゲームの設定
	 * @param mouseX マウスの横座標
	 * @param mouseY マウスの縦座標
	 */
	@Override
	public final void showPopupMenu(final SceneController controller, final DisplaySettings config, final int mouseX, final int mouseY) {
		/* 生成 */
		if ( this.menuFrame == null ) {
			// The popup menu frame is created on the first call and reused afterwards; applyConfig
			// refreshes its state each time.
			this.menuFrame = new MenuFrame(controller, config, this.frameIcon);
		}

		this.menuFrame.applyConfig(config);

		/* ゲームパネルに追加 */
		if ( this.desktop.isAncestorOf(this.menuFrame) == false ) {
			this.desktop.add(this.menuFrame, 0);
		}

		/* 座標の設定と表示 */
		int xx = mouseX;
		int yy = mouseY;
		final Dimension dimension = this.desktop.getSize();
		int viewSizeX = (int)dimension.getWidth();
		int viewSizeY = (int)dimension.getHeight();
		// The limits are the panel size minus the menu size, so the menu stays on screen at the
		// right and bottom edges; for example with a 640x480 panel, a 200x300 menu and the mouse
		// at (600, 400), the menu is placed at (440, 180).
		viewSizeX -= this.menuFrame.getWidth();
		viewSizeY -= this.menuFrame.getHeight();
		if (xx > viewSizeX) {
			xx = viewSizeX;
		}
		if (yy > viewSizeY) {
			yy = viewSizeY;
		}
		this.menuFrame.setLocation(xx, yy);
		this.menuFrame.setVisible(true);

		this.menuFrame.setFocusable(true);
		try {
			// A vetoed selection is only logged; the focus request that follows still runs.
			this.menuFrame.setSelected(true);
		} catch ( final PropertyVetoException propertyVetoException ) {
			DebugManager.logException(propertyVetoException);
		}

		this.menuFrame.setFocusable(true);
		this.menuFrame.requestFocusInWindow();
	}

	/**
	 * ポップアップメニューを隠します。
	 */
	@Override
	public final void hidePopupMenu() {
		if ( this.menuFrame != null ) {
				this.menuFrame.setVisible(false);
		}
	}

	/**
	 * メニューの表示を更新します。
	 * @param config ゲームの設定
	 */
	@Override
	public final void refreshMenu(final DisplaySettings config) {
		this.menuBar.applyConfig(config);

		if ( this.menuFrame != null ) {
			this.menuFrame.applyConfig(config);
		}
	}

	/**
	 * バージョンダイアログを表示します。
	 * @param versionImg バージョン画像名
	 * @param useInternal 内部ダイアログを使用
	 */
	@Override
	public final void showVersionDialog(final String versionImg, final boolean useInternal) {
		if ( useInternal == true ) {
			if ( this.versionFrame == null ) {
				// The frame is built with the first image name passed in, and later internal calls
				// reuse that frame, so their versionImg is not applied.
				this.versionFrame = new VersionFrame(this.controller, versionImg);
			}

			if ( this.desktop.isAncestorOf(this.versionFrame) == false ) {
				this.desktop.add(this.versionFrame, 10);
			}

			this.versionFrame.showCentered();
		} else {
			final VersionDialog dialog = new VersionDialog(this.controller, this.mainFrame, versionImg);
			dialog.showDialog();
		}
	}

	/**
	 * フォントダイアログを表示します。
	 * @param font フォント
	 * @param useInternal 内部ダイアログを使用
	 */
	@Override
	public final void showFontDialog(final Font font, final boolean useInternal) {
		if ( useInternal == true ) {
			if ( this.fontFrame == null ) {
				this.fontFrame = new FontFrame(this.controller, this.frameIcon);
			}

			if ( this.desktop.isAncestorOf(this.fontFrame) == false ) {
				this.desktop.add(this.fontFrame, 10);
			}

			this.fontFrame.applyFont(font);
			this.fontFrame.showCentered();
		} else {
			final FontDialog dialog = new FontDialog(this.controller, this.mainFrame);
			dialog.applyFont(font);
			dialog.showDialog();
		}
	}

	/**
	 * 音量ダイアログを表示します。
	 * @param config ゲームの設定
	 */
	@Override
	public final void showVolumeDialog(final DisplaySettings config) {
		// The internal or external choice here follows the full-screen setting, not a useInternal
		// flag.
		if ( config.isFullScreen() == true ) {
			if ( this.volumeFrame == null ) {
				this.volumeFrame = new VolumeFrame(this.controller, this.frameIcon);
			}

			if ( this.desktop.isAncestorOf(this.volumeFrame) == false ) {
				this.desktop.add(this.volumeFrame, 10);
			}

			this.volumeFrame.applySettings(config);
			this.volumeFrame.showCentered();
		} else {
			final VolumeDialog dialog = new VolumeDialog(this.controller, this.mainFrame);
			dialog.applySettings(config);
			dialog.showDialog();
		}
	}

	/**
	 * セーブ／ロードダイアログを表示します。
	 * @param saveMode セーブモード
	 * @param useInternal 内部ダイアログを使用
	 */
	@Override
	public final void showSaveLoadDialog(final boolean saveMode, final boolean useInternal) {
		if ( useInternal == true ) {
			if ( this.saveFrame == null ) {
				this.saveFrame = new SaveFrame(this.controller, this.frameIcon);
			}

			if ( this.desktop.isAncestorOf(this.saveFrame) == false ) {
				this.desktop.add(this.saveFrame, 10);
			}

			this.saveFrame.setSaveMode(saveMode);
			this.saveFrame.showCentered();
		} else {
			// A new SaveDialog replaces the field on each external call; showOptionPaneInFrame
			// uses the most recent one as its parent.
			this.saveDialog = new SaveDialog(this.controller, this.mainFrame);
			this.saveDialog.setSaveMode(saveMode);
			this.saveDialog.showDialog();
		}
	}

	/**
	 * オプションパネルを表示します。
	 * @param title オプションパネルのタイトル
	 * @param message オプションパネルのメッセージ
	 * @param optionType オプションパネルのタイプ
	 * @param iconName アイコン名
	 * @param useInternal 内部ダイアログを使用
	 * @return 選択肢
	 */
	@Override
	public final int showOptionPane(final String title, final String message, final int optionType, final String iconName, final boolean useInternal) {
		if ( useInternal == true ) {
			// The icon name chooses the message type; any other name, including null, keeps
			// ERROR_MESSAGE, so "OptionPane.warningIcon" gives WARNING_MESSAGE and an unknown name
			// shows an error pane.
			int messageType = JOptionPane.ERROR_MESSAGE;
			if ( "OptionPane.errorIcon".equals(iconName) == true ) {
				messageType = JOptionPane.ERROR_MESSAGE;
			} else if ( "OptionPane.informationIcon".equals(iconName) == true ) {
				messageType = JOptionPane.INFORMATION_MESSAGE;
			} else if ( "OptionPane.warningIcon".equals(iconName) == true ) {
				messageType = JOptionPane.WARNING_MESSAGE;
			} else if ( "OptionPane.questionIcon".equals(iconName) == true ) {
				messageType = JOptionPane.QUESTION_MESSAGE;
			}

			this.optionPane = new JOptionPane(message, messageType, optionType);
			// Each call builds a new pane and internal frame over the game panel and overwrites
			// the shared fields, so dispose only releases the most recent pair.
			this.internalOptionFrame = this.optionPane.createInternalFrame(this.desktop, title);

			this.internalOptionFrame.setFrameIcon(this.frameIcon);
			// The same close listener, built with a reference back to this manager, is attached to
			// every internal option frame.
			this.internalOptionFrame.addInternalFrameListener(this.closeListener);
			this.internalOptionFrame.show();
			try {
				this.internalOptionFrame.setSelected(true);

				// The non-public startLWModal method of Container is looked up and invoked on the
				// internal frame when found; if it is not found, the method returns at once
				// without waiting.
				final java.lang.reflect.Method startLWModal = (java.lang.reflect.Method)AccessController.doPrivileged(
					new MethodLookupAction(Container.class, "startLWModal")
				);
				if (startLWModal != null) {
					startLWModal.invoke(this.internalOptionFrame);
				}
			} catch ( final IllegalAccessException illegalAccessException ) {
				DebugManager.logException(illegalAccessException);
			} catch ( final IllegalArgumentException illegalArgumentException ) {
				DebugManager.logException(illegalArgumentException);
			} catch ( final InvocationTargetException invocationTargetException ) {
				DebugManager.logException(invocationTargetException);
			} catch ( final PropertyVetoException propertyVetoException ) {
				DebugManager.logException(propertyVetoException);
			}

			// The choice is read from lastOptionResult, which this class never assigns; it starts
			// at -1 and holds whatever value is there when the call returns.
			return lastOptionResult;
		} else {
			if ( "OptionPane.errorIcon".equals(iconName) == true ) {
				return JOptionPane.showConfirmDialog(this.mainFrame, message, title, optionType, JOptionPane.ERROR_MESSAGE);
			} else if ( "OptionPane.informationIcon".equals(iconName) == true ) {
				return JOptionPane.showConfirmDialog(this.mainFrame, message, title, optionType, JOptionPane.INFORMATION_MESSAGE);
			} else if ( "OptionPane.warningIcon".equals(iconName) == true ) {
				return JOptionPane.showConfirmDialog(this.mainFrame, message, title, optionType, JOptionPane.WARNING_MESSAGE);
			} else if ( "OptionPane.questionIcon".equals(iconName) == true ) {
				return JOptionPane.showConfirmDialog(this.mainFrame, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
			} else {
				// An unknown icon name shows nothing in the external path and returns -1.
				return -1;
			}
		}
	}

	/**
	 * フレーム内のオプションパネルを表示します。
	 * @param title オプションパネルのタイトル
	 * @param message オプションパネルのメッセージ
	 * @param optionType オプションパネルのタイプ
	 * @param iconName アイコン名
	 * @param useInternal 内部ダイアログを使用
	 * @return 選択肢
	 */
	@Override
	public final int showOptionPaneInFrame(final String title, final String message, final int optionType, final String iconName, final boolean useInternal) {
		if ( useInternal == true ) {
			int messageType = JOptionPane.ERROR_MESSAGE;
			if ( "OptionPane.errorIcon".equals(iconName) == true ) {
				messageType = JOptionPane.ERROR_MESSAGE;
			} else if ( "OptionPane.informationIcon".equals(iconName) == true ) {
				messageType = JOptionPane.INFORMATION_MESSAGE;
			} else if ( "OptionPane.warningIcon".equals(iconName) == true ) {
				messageType = JOptionPane.WARNING_MESSAGE;
			} else if ( "OptionPane.questionIcon".equals(iconName) == true ) {
				messageType = JOptionPane.QUESTION_MESSAGE;
			}

			this.optionPane = new JOptionPane(message, messageType, optionType);
			// The internal pane uses the save frame as its parent, so this method relies on
			// showSaveLoadDialog having created saveFrame first.
			this.internalOptionFrame = this.optionPane.createInternalFrame(this.saveFrame, title);

			this.internalOptionFrame.setFrameIcon(this.frameIcon);
			this.internalOptionFrame.addInternalFrameListener(this.closeListener);
			this.internalOptionFrame.show();
			try {
				this.internalOptionFrame.setSelected(true);

				final java.lang.reflect.Method startLWModal = (java.lang.reflect.Method)AccessController.doPrivileged(
					new MethodLookupAction(Container.class, "startLWModal")
				);
				if (startLWModal != null) {
					startLWModal.invoke(this.internalOptionFrame);
				}
			} catch ( final IllegalAccessException illegalAccessException ) {
				DebugManager.logException(illegalAccessException);
			} catch ( final IllegalArgumentException illegalArgumentException ) {
				DebugManager.logException(illegalArgumentException);
			} catch ( final InvocationTargetException invocationTargetException ) {
				DebugManager.logException(invocationTargetException);
			} catch ( final PropertyVetoException propertyVetoException ) {
				DebugManager.logException(propertyVetoException);
			}

			return lastOptionResult;
		} else {
			if ( "OptionPane.errorIcon".equals(iconName) == true ) {
				// External panes use the last SaveDialog as their owner, so they open over the
				// save dialog and not over the main window.
				return JOptionPane.showConfirmDialog(this.saveDialog, message, title, optionType, JOptionPane.ERROR_MESSAGE);
			} else if ( "OptionPane.informationIcon".equals(iconName) == true ) {
				return JOptionPane.showConfirmDialog(this.saveDialog, message, title, optionType, JOptionPane.INFORMATION_MESSAGE);
			} else if ( "OptionPane.warningIcon".equals(iconName) == true ) {
				return JOptionPane.showConfirmDialog(this.saveDialog, message, title, optionType, JOptionPane.WARNING_MESSAGE);
			} else if ( "OptionPane.questionIcon".equals(iconName) == true ) {
				return JOptionPane.showConfirmDialog(this.saveDialog, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
			} else {
				return -1;
			}
		}
	}

	/**
	 * マウスの位置を返します。
	 * @return マウスの位置
	 */
	@Override
	public final Point getMouseLocation() {
		if ( this.desktop != null ) {
			// getMousePosition returns null when the pointer is outside the game panel, so callers
			// must handle null in both branches.
			return this.desktop.getMousePosition();
		} else {
			return null;
		}
	}

	/**
	 * メインフレームにフォーカスを移します。
	 */
	@Override
	public final void focusWindow() {
		// The window is made focusable before the focus request, because a request on a
		// non-focusable component is refused.
		this.mainFrame.setFocusable(true);
		this.mainFrame.requestFocusInWindow();
	}

	/**
	 * ポップアップメニューが表示されている場合に{@code true}を返します。
	 * @return ポップアップメニューが表示されている場合に{@code true}、そうでない場合は{@code false}
	 */
	@Override
	public final boolean isPopupVisible() {
		// Before the first showPopupMenu call there is no menu frame, so this returns false.
		if ( this.menuFrame != null ) {
			return this.menuFrame.isVisible();
		} else {
			return false;
		}
	}
}
