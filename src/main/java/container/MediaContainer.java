/*
 * Holds one media entry of a scene: its type, its name and whether it repeats, with repeatFlag
 * false and both strings null until set.
 */
package container;

public class MediaContainer {
	//メディアの種類
	private String mediaType = null;
	
	//メディア名
	private String mediaName = null;
	
	//繰り返しフラグ
	private boolean repeatFlag = false;
	
	public boolean isRepeatFlag() {
		return repeatFlag;
	}
	public void setRepeatFlag(boolean repeatFlag) {
		this.repeatFlag = repeatFlag;
	}
	public String getMediaName() {
		return mediaName;
	}
	public void setMediaName(String soundName) {
		this.mediaName = soundName;
	}
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String soundType) {
		this.mediaType = soundType;
	}
}
