/*
 * Builds the game at construction and then serves as the hub that window and scene code call back
 * into. The constructor loads the model from "dat" and takes an AppRegistry from its config. It
 * then builds a SceneManager sized to the configured window, loads the scene container into it,
 * and creates a window manager chosen by GUI mode 1 or 2. Most public methods log the call, update
 * the shared settings or progress store held in gameData, then push the change to the scene
 * manager, the window manager, or both. The modal flag, switched by modalOn and modalOff, makes
 * many of these methods, such as the dialogs, the popup and the screen toggles, do nothing while
 * it is true.
 */
package app2;

import app.AbstractWindowManager;
import app.core.FeedbackMailer;
import app.core.ImageUtil;
import app.core.ModelLoader;
import app.core.SaveStore;
import app.core2.AppRegistry;
import app.core2.RuntimeState;
import app.display.GameDisplay;
import app.log.DebugManager;
import app.window.frames.DesktopWindowManager;

import container.ModelContainer;
import container.SceneContainer;

import scene.SceneManager;

import java.awt.Font;
import java.awt.Point;
import java.awt.image.BufferedImage;

//シーンコントローラ
public final class SceneController
{ 
	//ゲームデータ
	private AppRegistry gameData = null;
	//ウィンドウマネージャ
	private AbstractWindowManager windowManager = null;
	//シーンマネージャ
	private SceneManager sceneManager = null;
	//モーダル情報
	private boolean modal = false;

	//コンストラクタ
	public SceneController()
	{
		//モデルの読み込み
		ModelContainer mc = ModelLoader.loadModel("dat");
		//ゲームデータをモデルから収集
		this.gameData = AppRegistry.getInstance(mc.getConfig());
		//シーンマネージャの作成
		this.sceneManager = new SceneManager(this, this.gameData.getSettings(), this.gameData.getConfig().getWindowWidth(), this.gameData.getConfig().getWindowHeight(), this.gameData.getConfig().getTitle());
		//モデルコンテナをシーンマネージャに読み込み
		this.sceneManager.load("dat", mc.getSceneContainer());
		//ウィンドウマネージャを生成
		if (this.gameData.getSettings().getGuiMode() == 1) {
			//ＧＵＩの作成
			this.windowManager = new GameDisplay(this, this.gameData.getSettings(), this.gameData.getConfig().getTitle(), this.gameData.getConfig().getIconImgObject().getImage(), this.sceneManager.getLayerManager());
		} else if (this.gameData.getSettings().getGuiMode() == 2) {
			//ＧＵＩの作成
			this.windowManager = new DesktopWindowManager(this, this.gameData.getSettings(), this.gameData.getConfig().getTitle(), this.gameData.getConfig().getIconImgObject().getImage(), this.sceneManager.getLayerManager());
		}
	}
	
	//セーブ処理
	public final void showSaveDialog()
	{
		// The same dialog serves save and load; true opens it in save mode, and showLoadDialog
		// passes false.
		DebugManager.logWarning("showSaveDialog");
		if (!modal) this.windowManager.showSaveLoadDialog(true, this.gameData.getSettings().isFullScreen());
	}
	
	//セーブ決定
	public final void saveData(int slot)
	{
		//セーブデータ保存
		DebugManager.logWarning("saveData:" + slot);
		// r starts at 0, so an empty slot is saved without asking; when the slot already holds a
		// save, only the pane's first option (result 0) lets the save go ahead.
		int r = 0;
		//上書き確認
		if (SaveStore.hasSave(slot)) r = this.windowManager.showOptionPaneInFrame("確認メッセージ", "上書きしますか？", 0, "OptionPane.warningIcon", this.gameData.getSettings().isFullScreen());
		//保存
		if (r == 0) captureSave(slot);
	}
	//セーブキャプチャ
	private void captureSave(int slot)
	{
		// A negative slot is ignored without any message.
		if (slot < 0) return;
		//現在のシーン情報取得
		SceneContainer sc = this.sceneManager.getCurrentScene();
		//シーン情報を設定
		this.gameData.getRuntimeState().setSceneID(sc.getSceneID());
		// The scene ID and name are stored before the capture so the saved state points at the
		// current scene; the layers are then rendered into a window-sized ARGB image, shrunk by
		// toThumbnail, stored in the runtime state and written by SaveStore, and a false result
		// shows an error pane of type -1.
		this.gameData.getRuntimeState().setSceneName(sc.getSceneName());
		//画像情報を作成
		BufferedImage bi = new BufferedImage(this.gameData.getConfig().getWindowWidth(), this.gameData.getConfig().getWindowHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		//現在の画面状態をイメージに変換
		this.sceneManager.getLayerManager().render(bi.getGraphics());
		//キャプチャをサムネイル化
		BufferedImage sv = ImageUtil.toThumbnail(bi);
		//サムネイル情報を設定
		this.gameData.getRuntimeState().setImage(sv);
		//キャプチャを保存
		if (!SaveStore.save(slot, this.gameData.getRuntimeState(), this.gameData.getConfig().getTitle()))
		{
			//保存失敗のオプションダイアログを表示
			this.windowManager.showOptionPaneInFrame("エラーメッセージ", "セーブに失敗しました。", -1, "OptionPane.errorIcon", this.gameData.getSettings().isFullScreen());
		}
	}
	
	//ロード処理
	public final void showLoadDialog()
	{
		// Passing false opens the shared save/load dialog in load mode.
		DebugManager.logWarning("showLoadDialog");
		if (!modal) this.windowManager.showSaveLoadDialog(false, this.gameData.getSettings().isFullScreen());
	}
	
	//ロード
	public final void loadData(RuntimeState rt)
	{
		DebugManager.logWarning("loadData");
		// A null state means reading the save failed; an error is shown and the current scene and
		// state are left as they are.
		if (rt == null)
		{
			//読み込み失敗のオプションダイアログを表示
			this.windowManager.showOptionPaneInFrame("エラーメッセージ", "ロードに失敗しました。", -1, "OptionPane.errorIcon", this.gameData.getSettings().isFullScreen());
			return;
		}
		
		//フィードバックメッセージをクリア
		FeedbackMailer.getInstance().clear();
		// The scene ID to open is read back from the newly set runtime state, so setRuntimeState
		// must run before loadDatFile.
		DebugManager.logWarning("loadData:" + rt.getSceneID());
		//ランタイム情報を設定
		this.gameData.setRuntimeState(rt);
		//シーンファイルを読み込む
		boolean r = loadDatFile(this.gameData.getRuntimeState().getSceneID(), true);
		//失敗
		if (!r)
		{
			//読み込み失敗のオプションダイアログを表示
			this.windowManager.showOptionPaneInFrame("エラーメッセージ", "ロードに失敗しました。", -1, "OptionPane.errorIcon", this.gameData.getSettings().isFullScreen());
			return;
		}
	}
	
	//実行シーン呼び出し
	public final void loadScene(String scene)
	{
		// Passes load=false for a normal scene transition, unlike loadData, which passes true; the
		// boolean result is not checked here.
		DebugManager.logWarning("loadScene:" + scene);
		//シーン変更
		loadDatFile(scene, false);
	}
	
	//Datファイルを読み込む
	private boolean loadDatFile(String scene, boolean load)
	{
		// Both the transitions and the save restores funnel through here into changeScene, along
		// with the settings and progress store.
		DebugManager.logWarning("loadDatFile:" + scene);
		//絵、音声データ次読み込み
		return this.sceneManager.changeScene(scene, this.gameData.getSettings(), this.gameData.getProgressStore(), load);
	}
	
	//既読シーン呼び出し
	public final void loadReadScene(String scene)
	{
		// The scene is opened only if its ID is already in the read list; otherwise the current
		// layers are skipped instead.
		DebugManager.logWarning("loadReadScene:" + scene);
		//既読リストにあるなら
		if (this.gameData.getProgressStore().containsReadSceneId(scene))
		{
			loadScene(scene);
		}
		else
		{
			this.sceneManager.skipLayers();
		}
	}
	
	//実行シーン呼び出し
	public final void startScene()
	{
		// Feedback messages are cleared before the start scene plays, just as loadData clears them
		// before a restore.
		DebugManager.logWarning("startScene");
		//フィードバックメッセージをクリア
		FeedbackMailer.getInstance().clear();
		//シーン遷移開始
		this.sceneManager.playStartScene(this.gameData.getSettings(), this.gameData.getProgressStore());
	}
	
	//オートコンプリート処理
	public final void autoComplete()
	{
		DebugManager.logWarning("saveDataComplete");
		// Unlike the save prompts, this uses showOptionPane rather than the in-frame variant; only
		// result 0 runs the completion, whose success is persisted under the game title.
		int result = this.windowManager.showOptionPane("確認メッセージ", "元に戻せなくなりますが宜しいですか？", 0, "OptionPane.warningIcon", this.gameData.getSettings().isFullScreen());
		if (result == 0)
		{
			//オートコンプリート実行
			boolean copyResult = this.gameData.getProgressStore().loadCompleteProperties();
			//成功
			if (copyResult)
			{
				//終了処理実行
				this.gameData.getProgressStore().saveProperties(this.gameData.getConfig().getTitle());
			}
			//失敗
			else
			{
				//失敗メッセージ
				this.windowManager.showOptionPane("エラーメッセージ", "オートコンプリートに失敗しました。", -1, "OptionPane.errorIcon", this.gameData.getSettings().isFullScreen());
			}
		}
	}
	
	//終了処理
	public final void endGame()
	{
		DebugManager.logWarning("endGame");
		// Ignored while modal; on confirmation the progress is saved under the title before
		// System.exit(0), and any other answer keeps the game running.
		if (!modal)
		{
			int result = this.windowManager.showOptionPane("確認メッセージ", "ゲームを終了しますか？", 0, "OptionPane.warningIcon", this.gameData.getSettings().isFullScreen());
			if (result == 0)
			{
				//終了処理実行
				this.gameData.getProgressStore().saveProperties(this.gameData.getConfig().getTitle());
				System.exit(0);
			}
		}
	}

	//表示品質設定
	public final void setViewQuality(int q)
	{
		// The value is stored in settings first, then applied to every layer.
		DebugManager.logWarning("setViewQuality:" + q);
		//表示品質を設定
		this.gameData.getSettings().setViewQuality(q);
		//全レイヤーの表示品質を設定
		this.sceneManager.setRenderQuality(q);
	}
	
	//フルスクリーン設定
	public final void setFullScreen(boolean b)
	{
		DebugManager.logWarning("setFullScreen:" + b);
		// Ignored while modal and in GUI mode 1; settings are written first because refreshMenu
		// and applyWindowMode both read the new state from them.
		if (!modal && this.gameData.getSettings().getGuiMode() != 1)
		{
			//ゲームデータの窓表示状態を設定
			this.gameData.getSettings().setFullScreen(b);
			//メニューバーの表示状態を設定
			this.windowManager.refreshMenu(this.gameData.getSettings());
			//ウィンドウ状態を変更
			this.windowManager.applyWindowMode(this.gameData.getSettings());
		}
	}
	//フルスクリーン切替
	public final void toggleFullScreen()
	{
		DebugManager.logWarning("setFullScreen");
		// Flips the stored value; setFullScreen repeats the modal check.
		if (!modal) this.setFullScreen(!this.gameData.getSettings().isFullScreen());
	}
	
	//メッセージウィンドウ設定
	public final void setMessageWindow(boolean b)
	{
		DebugManager.logWarning("setMessageWindow:" + b);
		// Settings are updated before refreshMenu so the menu shows the new visibility, then every
		// layer is shown or hidden.
		if (!modal)
		{
			//ゲームデータのメッセージウィンドウ表示状態を設定
			this.gameData.getSettings().setMessageWindowVisible(b);
			//メニューバーの表示状態を設定
			this.windowManager.refreshMenu(this.gameData.getSettings());
			//全レイヤーのメッセージウィンドウ表示状態を設定
			this.sceneManager.setLayersVisible(b);
		}
	}
	//メッセージウィンドウ切替
	public final void toggleMessageWindow()
	{
		DebugManager.logWarning("setMessageWindow");
		// Flips the stored visibility and routes it through setMessageWindow.
		if (!modal) this.setMessageWindow(!this.gameData.getSettings().isMessageWindowVisible());
	}
	
	
	//サウンド設定
	public final void showVolumeDialog()
	{
		DebugManager.logWarning("showVolumeDialog");
		// Opened with the current settings; changes come back through setVolume.
		if (!modal) this.windowManager.showVolumeDialog(this.gameData.getSettings());
	}
	
	//音量設定
	public final void setVolume(int n, boolean mute, int v)
	{
		// n chooses the channel: 1 BGM, 2 voice, 3 effect, and any other n does nothing. Settings
		// keep v even when muted, while the scene gets 0. For example, setVolume(2, true, 70)
		// stores voice disabled at 70 and sends 0 to the voice player.
		DebugManager.logWarning("setVolume:" + n + "@" + mute + "@" + v);
		//種別1の音量設定
		if (n == 1)
		{
			this.gameData.getSettings().setBgmEnabled(!mute);
			this.gameData.getSettings().setBgmVolume(v);
			if (mute)
			{
				this.sceneManager.setBgmVolume(0);
			}
			else
			{
				this.sceneManager.setBgmVolume(v);
			}
		}
		//種別2の音量設定
		else if (n == 2)
		{
			this.gameData.getSettings().setVoiceEnabled(!mute);
			this.gameData.getSettings().setVoiceVolume(v);
			if (mute)
			{
				this.sceneManager.setVoiceVolume(0);
			}
			else
			{
				this.sceneManager.setVoiceVolume(v);
			}
		}
		//種別3の音量設定
		else if (n == 3)
		{
			this.gameData.getSettings().setEffectEnabled(!mute);
			this.gameData.getSettings().setEffectVolume(v);
			if (mute)
			{
				this.sceneManager.setEffectVolume(0);
			}
			else
			{
				this.sceneManager.setEffectVolume(v);
			}
		}
	}
	
	//メッセージスキップ設定
	public final void setMessageSkip(int v)
	{
		// Any non-zero skip value forces all layers into mode 0; a skip of 0 is stored but leaves
		// the layer mode unchanged.
		DebugManager.logWarning("setMessageSkip:" + v);
		//ゲームデータのメッセージスキップ値を設定
		this.gameData.getSettings().setMessageSkip(v);
		//全レイヤーのスキップ情報を設定
		if (v != 0) this.sceneManager.setLayersMode(0);
	}
	//メッセージ速度設定
	public final void setMessageSpeed(int v)
	{
		// The speed value goes straight into setLayersMode, the same call setMessageSkip uses with
		// 0, so speed 0 and an active skip put the layers in the same mode.
		DebugManager.logWarning("setMessageSpeed");
		//ゲームデータのメッセージ速度値を設定
		this.gameData.getSettings().setMessageSpeed(v);
		//全レイヤーのスキップ情報を設定
		this.sceneManager.setLayersMode(v);
	}
	
	//フォント設定
	public final void showFontDialog()
	{
		DebugManager.logWarning("showFontDialog");
		// The dialog starts from the current font; a choice comes back through setFont.
		if (!modal) this.windowManager.showFontDialog(this.gameData.getSettings().getFont(), this.gameData.getSettings().isFullScreen());
	}
	
	//フォントサイズ設定
	public final void setFont(final Font f)
	{
		// f must not be null, since its name is read for the log before anything is stored.
		DebugManager.logWarning("setFont:" + f.getFontName());
		//ゲームデータのフォントを設定
		this.gameData.getSettings().setFont(f);
		//メッセージウィンドウのフォントサイズ値を設定
		this.sceneManager.setFont(f);
	}
	
	//バージョン表示
	public final void showVersionDialog()
	{
		DebugManager.logWarning("showVersionDialog");
		// Shows the version image from the config.
		if (!modal) this.windowManager.showVersionDialog(this.gameData.getConfig().getVersionImg(), this.gameData.getSettings().isFullScreen());
	}

	//終了予約
	public final void showEndAfterDialog()
	{
		DebugManager.logWarning("showEndAfterDialog");
		// Only informs the player; no state is changed.
		this.windowManager.showOptionPane("確認メッセージ", "ゲームクリア後に有効となります。", -1, "OptionPane.warningIcon", this.gameData.getSettings().isFullScreen());
	}
	//終了予約フラグ設定
	public final void setEndFlag(boolean b)
	{
		// Only the flag is stored in the progress store; nothing here acts on it.
		DebugManager.logWarning("setEndFlag:" + b);
		//ゲームデータの終了予約フラグを設定
		this.gameData.getProgressStore().setEndFlag(b);
	}
	//終了パラメータ追加
	public final void addEndParam(String v)
	{
		// Each call appends one ID to the progress store.
		DebugManager.logWarning("addEndParam:" + v);
		//ゲームデータに終了パラメータを追加
		this.gameData.getProgressStore().addEndImageId(v);
	}
	//既読シーン設定
	public final void addReadSceneID(String v)
	{
		// IDs added here are the ones loadReadScene checks.
		DebugManager.logWarning("addReadSceneID:" + v);
		//ゲームデータの既読シーンを設定
		this.gameData.getProgressStore().addReadSceneId(v);
	}
	
	//セーブメニュー設定
	public final void setSaveMenuItemVisible(boolean b)
	{
		// Each menu-visibility setter stores its flag, then has refreshMenu rebuild the menu from
		// settings.
		DebugManager.logWarning("setSaveMenuItemVisible:" + b);
		//セーブメニュー表示状態を設定
		this.gameData.getSettings().setSaveMenuItemVisible(b);
		//メニューバーの表示状態を設定
		this.windowManager.refreshMenu(this.gameData.getSettings());
	}
	//ロードメニュー設定
	public final void setLoadMenuItemVisible(boolean b)
	{
		DebugManager.logWarning("setLoadMenuItemVisible:" + b);
		//ロードメニュー表示状態を設定
		this.gameData.getSettings().setLoadMenuItemVisible(b);
		//メニューバーの表示状態を設定
		this.windowManager.refreshMenu(this.gameData.getSettings());
	}
	//リスタートメニュー設定
	public final void setRestartMenuItemVisible(boolean b)
	{
		DebugManager.logWarning("setRestartMenuItemVisible:" + b);
		//リスタートメニュー表示状態を設定
		this.gameData.getSettings().setRestartMenuItemVisible(b);
		//メニューバーの表示状態を設定
		this.windowManager.refreshMenu(this.gameData.getSettings());
	}
	
	//ポップアップメニュー表示
	public final void showPopupMenu(int x, int y, boolean f)
	{
		// With f false, a visible popup is closed, so a repeated click toggles it; otherwise it
		// opens only when not modal and in full-screen mode, and with f true it is never closed
		// here.
		DebugManager.logWarning("showPopupMenu" + "@" + x + "," + y);
		if (!f && this.windowManager.isPopupVisible())
		{
			closePopupMenu();
		}
		else
		{
			if (!modal && this.gameData.getSettings().isFullScreen()) this.windowManager.showPopupMenu(this, this.gameData.getSettings(), x, y);
		}
	}
	//ポップアップメニュー閉じる
	public final void closePopupMenu()
	{
		DebugManager.logWarning("closePopupMenu");
		this.windowManager.hidePopupMenu();
	}
	
	//モーダルON
	public final void modalOn()
	{
		DebugManager.logWarning("modalOn");
		// Only the methods that test modal are blocked; saveData, loadData, setVolume and the
		// setters without a check still run.
		this.modal = true;
	}
	
	//モーダルOFF
	public final void modalOff()
	{
		DebugManager.logWarning("modalOff");
		// Clearing the flag also returns focus to the main window.
		this.modal = false;
		//メインウィンドウをアクティブにする
		this.windowManager.focusWindow();
	}
	
	//GUIモード設定
	public final void setGuiMode(int v)
	{
		// Acts only when v differs from the stored mode; the mode is saved, the old manager
		// disposed, and for 1 or 2 a new one is built with the same arguments as in the
		// constructor, then centred.
		DebugManager.logWarning("setGuiMode:" + v);
		//既存のモードと異なるなら
		if (v != this.gameData.getSettings().getGuiMode())
		{
			this.gameData.getSettings().setGuiMode(v);
			//ウィンドウマネージャを破棄
			if (this.windowManager != null) this.windowManager.dispose();
			//フレーム表示モードへ
			if (v == 1) {
				//ＧＵＩの作成
				this.windowManager = new GameDisplay(this, this.gameData.getSettings(), this.gameData.getConfig().getTitle(), this.gameData.getConfig().getIconImgObject().getImage(), this.sceneManager.getLayerManager());
			} else if (v == 2) {
				//ＧＵＩの作成
				this.windowManager = new DesktopWindowManager(this, this.gameData.getSettings(), this.gameData.getConfig().getTitle(), this.gameData.getConfig().getIconImgObject().getImage(), this.sceneManager.getLayerManager());
			}
			//画面設定
			this.windowManager.centerWindow(this.gameData.getSettings());
		}
	}
	
	//ポップアップ位置取得
	public final Point getPopupLocation()
	{
		// Returns null when no window manager exists.
		if (this.windowManager != null) {
			return this.windowManager.getMouseLocation();
		}
		return null;
	}
	
	//シーン開始
	public final void initScene()
	{
		// Needs the window manager from the constructor; the window is centred before the first
		// scene plays.
		DebugManager.logWarning("initScene");
		//ＧＵＩの初期化
		this.windowManager.centerWindow(this.gameData.getSettings());
		//表示シーン取得
		this.sceneManager.playInitScene(this.gameData.getSettings(), this.gameData.getProgressStore());
	}
}
