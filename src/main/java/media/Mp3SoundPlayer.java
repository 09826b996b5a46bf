/*
 * Plays MP3 sound through a BasicPlayer and implements SoundPlayer; SoundManager uses it for the
 * voice channel. playSound stops the current sound, records the name and repeat flag, and play()
 * opens the file found under "sound" and starts it. Looping is driven by the BasicPlayerListener
 * callback: each STOPPED event replays the same name while repeat is set. stop clears repeat
 * before stopping the player, so the STOPPED event it causes does not restart playback.
 */
package media;

import app.core.ResourceLoader;
import app.log.DebugManager;

import java.io.File;
import java.util.Map;

import javazoom.jlgui.basicplayer.BasicController;
import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;
import javazoom.jlgui.basicplayer.BasicPlayerListener;

///////////////////////////////////////////////////////////////////////////
//
//    [種別]クラス
//    [概要]Mp3形式音声プレイヤー
//    [詳細]Mp3形式音声プレイヤー
//
///////////////////////////////////////////////////////////////////////////
public final class Mp3SoundPlayer implements SoundPlayer, BasicPlayerListener
{
	//ボリューム
	private int volume = 80;
	//プレイヤー
	private BasicPlayer player = null;
	//スレッド
	private Thread thread = null;
	//リピート情報
	private boolean repeat = false;
	//音声データ名
	private String soundName = null;
	//音声データファイル
	private File soundFile = null;
	
	//プレイ
	private void play()
	{
		// The file is looked up again on each play, including each repeat.
		soundFile = ResourceLoader.getInstance().findFile("sound", soundName);
		if (soundFile != null)
		{
			try
			{
				player.open(soundFile);
				player.play();
				// Gain is set after play as a fraction of 100; for example, volume 80 gives 0.8.
				player.setGain(volume / 100D);
			}
			catch (Exception e)
			{
				DebugManager.logException(e);
			}
			// The thread is created only once and reused for later sounds.
			if (this.thread == null)
			{
				this.thread = new Thread(player);
				this.thread.start();
			}
		}
	}
	
	//サウンド再生
	public final void playSound(String name, boolean loop)
	{
		// stop clears repeat first, so the STOPPED event from the old sound does not replay it
		// under the new name.
		stop();
		soundName = name;
		repeat = loop;
		play();
	}
	
	//サウンド切り替え
	public final void switchSound(String name, boolean loop)
	{
		// The same name keeps playing without a restart; only the repeat flag changes.
		if (soundName != null && soundName.equals(name))
		{
			repeat = loop;
		}
		else
		{
			playSound(name, loop);
		}
	}
	
	//サウンド停止
	public final void stop()
	{
		soundName = null;
		repeat = false;
		try
		{
			player.stop();
		}
		catch (Exception e)
		{
			DebugManager.logException(e);
		}
	}
	
	//音量設定
	public final void setVolume(int v)
	{
		volume = v;
		try
		{
			// Failures, such as when nothing is open, are only logged.
			player.setGain(volume / 100D);
		}
		catch (Exception e)
		{
			DebugManager.logException(e);
		}
	}

	//コンストラクタ
	public Mp3SoundPlayer(int v)
	{
		volume = v;
		player = new BasicPlayer();
		player.addBasicPlayerListener(this);
	}
	//リスナーメソッド
	public final void opened(Object stream, Map properties) {}
	public final void progress(int bytesread, long microseconds, byte[] pcmdata, Map properties) {}
	
	//ステートアップデート
	public final void stateUpdated(BasicPlayerEvent event)
	{
		//再生完了
		if (BasicPlayerEvent.STOPPED == event.getCode())
		{
			//繰り返しあり
			if (repeat)
			{
				// Replays the current name; stop clears repeat and the name, so a manual stop ends
				// the loop.
				play();
			}
		}
	}
	
	//セットコントロールメソッド
	public final void setController(BasicController controller) {}
}
