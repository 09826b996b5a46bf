/*
 * Streams a sound file through javax.sound.sampled to a SourceDataLine on a background thread
 * started in the constructor. The caller methods only set volatile flags, and run() acts on them.
 * playSound sets both pending and stopRequested: the loop closes the current line, then clears
 * both flags and begins the new name. Playback reads the file one buffer at a time, checking
 * stopRequested before each chunk. When a sound ends, repeat decides whether the loop reopens the
 * file or goes idle. Volume maps 0–100 linearly across the line's master-gain range.
 */
package media;

import app.core.ResourceLoader;
import app.log.DebugManager;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

///////////////////////////////////////////////////////////////////////////
//
//    [種別]クラス
//    [概要]ストリーム音声プレイヤー
//    [詳細]ストリーム音声プレイヤー
//
///////////////////////////////////////////////////////////////////////////
public final class StreamSoundPlayer implements SoundPlayer, Runnable
{
	//バッファサイズ
	private static int bufferSize = 9600;
	
	//リピート情報
	private volatile boolean repeat = false;
	//停止情報
	private volatile boolean stopRequested = true;
	//ペンディング情報
	private volatile boolean pending = false;
	//ボリューム数値
	private int volume = 80;
	//音量調節用のゲイン幅
	private float gainRange = 0.0f;
	//スレッド
	private Thread thread = null;
	//音声ストリーム
	private AudioInputStream stream = null;
	//音声フォーマット
	private AudioFormat format;
	//音声データライン
	private volatile SourceDataLine line = null;
	//サウンド名
	private String soundName = null;
	//サウンドファイル
	private File soundFile = null;
	
	//コンストラクタ
	public StreamSoundPlayer(int v)
	{
		// The thread starts at once and then polls every 100 ms until the first playSound.
		volume = v;
		if (this.thread == null) {
			this.thread = new Thread(this);
			this.thread.start();
		}
	}
	
	//サウンド再生
	public final void playSound(String name, boolean loop)
	{
		// The name and repeat flag are set before the flags, so the loop sees them when it
		// restarts.
		soundName = name;
		repeat = loop;
		pending = true;
		stopRequested = true;
	}
	
	//サウンド切り替え
	public final void switchSound(String name, boolean loop)
	{
		// The same name keeps playing; clearing stopRequested also cancels a stop that is not yet
		// handled.
		if (soundName != null && soundName.equals(name))
		{
			repeat = loop;
			stopRequested = false;
		}
		else
		{
			playSound(name, loop);
		}
	}
	
	//サウンド停止
	public final void stop()
	{
		// Only raises the flag; the playback thread ends within one buffer, or within 100 ms when
		// idle.
		stopRequested = true;
	}
	
	//音量設定
	public final void setVolume(int v)
	{
		// If no line is open yet, only the value is kept; streamAudio applies it when playback
		// begins.
		volume = v;
		SourceDataLine l = line;
		if (l != null && l.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			FloatControl gainControl = (FloatControl) l.getControl(FloatControl.Type.MASTER_GAIN);
			gainRange = gainControl.getMaximum() - gainControl.getMinimum();
			// For example, with a minimum of -80 and a maximum of 6 the range is 86, so volume 50
			// gives -80 + 43 = -37.
			gainControl.setValue(gainControl.getMinimum() + gainRange * (volume / 100.0f));
		}
	}
	
	//スレッドメソッド
	public final void run()
	{
		while (true)
		{
			// The idle branch also closes a line left open by a stop.
			if (stopRequested)
			{
				closeLine();
				// pending is cleared only here, which turns this stop into a restart with the new
				// name.
				if (pending)
				{
					pending = false; stopRequested = false;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					DebugManager.logException(e);
				}
			}
			else
			{
				try
				{
					// The name is resolved under "sound" each time round, so a repeat reopens the
					// file.
					soundFile = ResourceLoader.getInstance().findFile("sound", soundName);
					if (soundFile != null)
					{
						try
						{
							stream = AudioSystem.getAudioInputStream(soundFile);
							format = stream.getFormat();
						}
						catch (UnsupportedAudioFileException e1)
						{
							e1.printStackTrace();
							DebugManager.logException(e1);
						}
						catch (IOException e1)
						{
							e1.printStackTrace();
							DebugManager.logException(e1);
						}
					}
					// The line is opened with the format read from the stream.
					if (stream != null) {
						DataLine.Info info = new DataLine.Info(SourceDataLine.class, format, bufferSize);
						try {
							line = (SourceDataLine) AudioSystem.getLine(info);
							line.open(format);
						} catch (LineUnavailableException ex) {
							ex.printStackTrace();
							DebugManager.logException(ex);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					soundName = null;
					soundFile = null;
					stopRequested = true;
					DebugManager.logException(e);
				}
				//開けなかった音声は繰り返さずに停止する
				if (line == null) stopRequested = true;
				streamAudio();
				closeLine();
				closeStream();
				// After a sound ends, a looping sound goes round again; otherwise the thread goes
				// idle.
				if (!repeat) stopRequested = true;
			}
		}
	}
	
	//ラインを閉じる
	private void closeLine()
	{
		if (line != null)
		{
			// drain blocks until the queued data has played before the line is stopped and closed.
			line.drain();
			line.stop();
			line.close();
			line = null;
		}
	}
	//ストリームを閉じる
	private void closeStream()
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
				DebugManager.logException(e);
			}
			stream = null;
		}
	}
	//オーディオ出力
	private void streamAudio()
	{
		if (line != null && line.isOpen())
		{
			int readBytes = 0;
			byte[] abData = new byte[bufferSize];
			// The stored volume is applied now because the line did not exist when setVolume was
			// called.
			setVolume(volume);
			try
			{
				if (!line.isRunning())
				{
					line.start();
				}
				while (readBytes != -1)
				{
					// Checking before each read lets stop, or a new playSound, cut the sound off
					// within one buffer.
					if (stopRequested)
					{
						return;
					}
					// A read of -1 marks the end of the stream and ends the loop.
					readBytes = stream.read(abData, 0, abData.length);
					if (readBytes != -1)
					{
						line.write(abData, 0, readBytes);
					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				DebugManager.logException(e);
			}
		}
	}
}
