package media;

///////////////////////////////////////////////////////////////////////////
//
//    [種別]インタフェース
//    [概要]サウンドプレイヤーインタフェース
//    [詳細]サウンドプレイヤーインタフェース
//
///////////////////////////////////////////////////////////////////////////
public interface SoundPlayer
{
	//サウンド再生
	public void playSound(String soundName, boolean loop);
	//サウンド切り替え
	public void switchSound(String soundName, boolean loop);
	//サウンド停止
	public void stop();
	//音量調節
	public void setVolume(int v);
}
