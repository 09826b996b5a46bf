/*
 * Holds one message: its ID and text, a position given by pointX and pointY, font size and
 * colours, an optional linked scene ID, and the IDs of neighbouring messages in four directions.
 * Colours are stored as text with no leading sign, as in the defaults, and are never checked.
 * Every field is set and read independently. Position starts at 0,0 and size at 22, while all IDs
 * and the text stay null until set.
 */
package container.bean;

public class MessageBean {
	private String messageID = null;
	private String message = null;
	
	private int pointX = 0;
	
	private int pointY = 0;
	
	/**
	 * Two foreground and background colour pairs; the second pair is named for the selected state
	 * and differs from the first only in its foreground default.
	 */
	private String fontColor = "FFFFFF";
	
	private String fontBgColor = "888888";
	
	private String fontSelectColor = "FF8877";
	
	private String fontSelectBgColor = "888888";
	
	private int fontSize = 22;
	
	/**
	 * Null unless setLinkSceneID is called.
	 */
	private String linkSceneID = null;
	
	/**
	 * One message ID per direction down, up, left and right; each stays null when no neighbour is
	 * set.
	 */
	private String downMessageID = null;
	
	private String upMessageID = null;
	
	private String leftMessageID = null;
	
	private String rightMessageID = null;
	
	public String getFontSelectBgColor() {
		return fontSelectBgColor;
	}
	public void setFontSelectBgColor(String fontSelectBgColor) {
		this.fontSelectBgColor = fontSelectBgColor;
	}
	public String getFontSelectColor() {
		return fontSelectColor;
	}
	public void setFontSelectColor(String fontSelectColor) {
		this.fontSelectColor = fontSelectColor;
	}
	public String getLinkSceneID() {
		return linkSceneID;
	}
	public void setLinkSceneID(String linkSceneId) {
		this.linkSceneID = linkSceneId;
	}
	public int getFontSize() {
		return fontSize;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public String getFontBgColor() {
		return fontBgColor;
	}
	public void setFontBgColor(String fontBgColor) {
		this.fontBgColor = fontBgColor;
	}
	public String getFontColor() {
		return fontColor;
	}
	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessageID() {
		return messageID;
	}
	public void setMessageID(String messageId) {
		this.messageID = messageId;
	}
	public int getPointX() {
		return pointX;
	}
	public void setPointX(int pointX) {
		this.pointX = pointX;
	}
	public int getPointY() {
		return pointY;
	}
	public void setPointY(int pointY) {
		this.pointY = pointY;
	}
	public String getDownMessageID() {
		return downMessageID;
	}
	public void setDownMessageID(String downMessageId) {
		this.downMessageID = downMessageId;
	}
	public String getLeftMessageID() {
		return leftMessageID;
	}
	public void setLeftMessageID(String leftMessageId) {
		this.leftMessageID = leftMessageId;
	}
	public String getRightMessageID() {
		return rightMessageID;
	}
	public void setRightMessageID(String rightMessageId) {
		this.rightMessageID = rightMessageId;
	}
	public String getUpMessageID() {
		return upMessageID;
	}
	public void setUpMessageID(String upMessageId) {
		this.upMessageID = upMessageId;
	}
}
