/*
 * Holds up to three sound players for the BGM, effect and voice channels, each created the first
 * time a scene lists media of that type. BGM and effect use StreamSoundPlayer and voice uses
 * Mp3SoundPlayer. apply takes one scene's media list, plays each type it lists, and stops each
 * type it omits. Volumes are cached in fields, so a player created later starts at the current
 * level.
 */
package media;

import app.core2.DisplaySettings;
import container.MediaContainer;

///////////////////////////////////////////////////////////////////////////
//
//    [種別]クラス
//    [概要]サウンドマネージャ
//    [詳細]サウンドプレイヤーの管理を行う
//
///////////////////////////////////////////////////////////////////////////
public final class SoundManager
{
	//BGMプレイヤー初期化情報
	private boolean bgmInit = false;
	//効果音プレイヤー初期化情報
	private boolean effectInit = false;
	//ボイスプレイヤー初期化情報
	private boolean voiceInit = false;
	
	//BGMプレイヤー
	private SoundPlayer bgm = null;
	//効果音プレイヤー
	private SoundPlayer effect = null;
	//ボイスプレイヤー
	private SoundPlayer voice = null;
	
	//BGMボリューム
	private int bgmVolume = 0;
	//効果音ボリューム
	private int effectVolume = 0;
	//ボイスボリューム
	private int voiceVolume = 0;
	
	/**
	 * A disabled channel keeps volume 0, so its player is later created silent.
	 */
	public SoundManager(DisplaySettings ds)
	{
		if (ds != null) {
			if (ds.isBgmEnabled()) this.setBgmVolume(ds.getBgmVolume());
			if (ds.isEffectEnabled()) this.setEffectVolume(ds.getEffectVolume());
			if (ds.isVoiceEnabled()) this.setVoiceVolume(ds.getVoiceVolume());
		}
	}
	
	//メディア適用
	public final void apply(MediaContainer[] mediaList)
	{
		// Each channel is assumed absent until the list names it; whatever stays true is stopped
		// after the loop.
		boolean bgmStop = true;
		boolean effectStop = true;
		boolean voiceStop = true;
		if (mediaList != null)
		{
			for (int i = 0; i < mediaList.length ; i++)
			{
				if ("BGM".equals(mediaList[i].getMediaType()))
				{
					// The init flag ensures each player is built at most once.
					if (bgm == null && !bgmInit)
					{
						bgmInit = true;
						bgm = new StreamSoundPlayer(bgmVolume);
					}
					// BGM passes restart=false so switchSound keeps the same track running across
					// scenes, while effect and voice restart every time.
					bgm = applyContainer(bgm, mediaList[i], false);
					bgmStop = false;
				}
				else if ("EFFECT".equals(mediaList[i].getMediaType()))
				{
					if (effect == null && !effectInit)
					{
						effectInit = true;
						effect = new StreamSoundPlayer(effectVolume);
					}
					effect = applyContainer(effect, mediaList[i], true);
					effectStop = false;
				}
				else if ("VOICE".equals(mediaList[i].getMediaType()))
				{
					if (voice == null && !voiceInit)
					{
						voiceInit = true;
						voice = new Mp3SoundPlayer(voiceVolume);
					}
					voice = applyContainer(voice, mediaList[i], true);
					voiceStop = false;
				}
			}
		}
		// stopPlayer skips players that were never created.
		if (bgmStop) stopPlayer(bgm);
		if (effectStop) stopPlayer(effect);
		if (voiceStop) stopPlayer(voice);
	}

	//メディアコンテナ適用
	private static SoundPlayer applyContainer(SoundPlayer sp, MediaContainer mc, boolean restart)
	{
		// A null entry stops the player instead of playing.
		if (mc == null) {
			sp.stop();
		} else {
			if (restart) {
				sp.playSound(mc.getMediaName(), mc.isRepeatFlag());
			} else {
				sp.switchSound(mc.getMediaName(), mc.isRepeatFlag());
			}
		}
		return sp;
	}
	
	//プレイヤー停止
	private static void stopPlayer(SoundPlayer sp)
	{
		if (sp != null) sp.stop();
	}
	
	//BGM音量設定
	public final void setBgmVolume(int v)
	{
		// The value is cached even before the player exists, so the constructor can set it first.
		bgmVolume = v;
		setPlayerVolume(bgm, bgmVolume);
	}
	
	//効果音音量設定
	public final void setEffectVolume(int v)
	{
		effectVolume = v;
		setPlayerVolume(effect, effectVolume);
	}
	
	//ボイス音量設定
	public final void setVoiceVolume(int v)
	{
		voiceVolume = v;
		setPlayerVolume(voice, voiceVolume);
	}
	
	//プレイヤー音量設定
	private static void setPlayerVolume(SoundPlayer sp, int v)
	{
		if (sp != null) sp.setVolume(v);
	}
}
