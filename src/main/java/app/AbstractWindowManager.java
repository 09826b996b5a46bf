package app;

import app.core2.DisplaySettings;
import app2.SceneController;

import java.awt.Font;
import java.awt.Point;

/**
 * ウィンドウマネージャの土台を表す抽象クラスです。
 */
public abstract class AbstractWindowManager {

	/**
	 * Shared with subclasses, which pass it to the frames and dialogs they build. showPopupMenu
	 * takes its own controller argument, and that need not be this one.
	 */
	protected SceneController controller = null;

	/**
	 * Subclasses must pass the controller up through this constructor. It is stored as given, with
	 * no null check, so a null here reaches everything the subclass builds from this field.
	 */
	public AbstractWindowManager(final SceneController controller) {
		super();

		this.controller = controller;
	}

	/**
	 * このクラスが使用しているリソースを全て開放します。
	 */
	public abstract void dispose();

	/**
	 * ウィンドウを画面中央に移動します。
	 * @param config ゲームの設定
	 */
	public abstract void centerWindow(final DisplaySettings config);

	/**
	 * ゲームの設定からウィンドウサイズの再設定をします。
	 * @param config ゲームの設定
	 */
	public abstract void applyWindowMode(final DisplaySettings config);

	/**
	 * ポップアップメニューを表示します。
	 * @param controller シーンコントローラ
	 * @param config ゲームの設定
	 * @param mouseX マウスの横座標
	 * @param mouseY マウスの縦座標
	 */
	public abstract void showPopupMenu(final SceneController controller, final DisplaySettings config, final int mouseX, final int mouseY);

	/**
	 * ポップアップメニューを隠します。
	 */
	public abstract void hidePopupMenu();

	/**
	 * メニューの表示を更新します。
	 * @param config ゲームの設定
	 */
	public abstract void refreshMenu(final DisplaySettings config);

	/**
	 * バージョンダイアログを表示します。
	 * @param versionImg バージョン画像名
	 * @param useInternal 内部ダイアログを使用
	 */
	public abstract void showVersionDialog(final String versionImg, final boolean useInternal);

	/**
	 * フォントダイアログを表示します。
	 * @param font フォント
	 * @param useInternal 内部ダイアログを使用
	 */
	public abstract void showFontDialog(final Font font, final boolean useInternal);

	/**
	 * 音量ダイアログを表示します。
	 * @param config ゲームの設定
	 */
	public abstract void showVolumeDialog(final DisplaySettings config);

	/**
	 * セーブ／ロードダイアログを表示します。
	 * @param saveMode セーブモード
	 * @param useInternal 内部ダイアログを使用
	 */
	public abstract void showSaveLoadDialog(final boolean saveMode, final boolean useInternal);

	/**
	 * オプションパネルを表示します。
	 * @param title オプションパネルのタイトル
	 * @param message オプションパネルのメッセージ
	 * @param optionType オプションパネルのタイプ
	 * @param iconName アイコン名
	 * @param useInternal 内部ダイアログを使用
	 * @return 選択肢
	 */
	public abstract int showOptionPane(final String title, final String message, final int optionType, final String iconName, final boolean useInternal);

	/**
	 * フレーム内のオプションパネルを表示します。
	 * @param title オプションパネルのタイトル
	 * @param message オプションパネルのメッセージ
	 * @param optionType オプションパネルのタイプ
	 * @param iconName アイコン名
	 * @param useInternal 内部ダイアログを使用
	 * @return 選択肢
	 */
	public abstract int showOptionPaneInFrame(final String title, final String message, final int optionType, final String iconName, final boolean useInternal);

	/**
	 * マウスの位置を返します。
	 * @return マウスの位置
	 */
	public abstract Point getMouseLocation();

	/**
	 * メインフレームにフォーカスを移します。
	 */
	public abstract void focusWindow();

	/**
	 * ポップアップメニューが表示されている場合に{@code true}を返します。
	 * @return ポップアップメニューが表示されている場合に{@code true}、そうでない場合は{@code false}
	 */
	public abstract boolean isPopupVisible();
}
