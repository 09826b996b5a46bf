/*
 * Holds one placed image of a layer: its file name, type, position, optional size, a scene to link
 * to, and four more image names. ModelLoader fills it through these setters from the attributes of
 * a model/scene/layer/image element. ImageUtil.composeImage draws it at pointX, pointY.
 */
package container.bean;

public class ImageBean {

	//イメージ名
	private String imageName = null;
	//イメージの種類（NORMAL, BUTTON, ONBUTTON, END, ONEND, END_SELECT, NG）
	private String imageType = "NORMAL";

	private int pointX = 0;

	private int pointY = 0;

	/**
	 * Zero makes composeImage use the image's own width; height works the same way.
	 */
	private int width = 0;

	private int height = 0;

	/**
	 * Stays null unless the element gives one.
	 */
	private String linkSceneID = null;

	/**
	 * This and the other three direction image names are only stored and returned here.
	 */
	private String upImageName = null;

	private String downImageName = null;

	private String leftImageName = null;

	private String rightImageName = null;

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getLinkSceneID() {
		return linkSceneID;
	}

	/**
	 * Digester maps the attribute named linkSceneID to this setter, a name derived from the
	 * setter's own name.
	 */
	public void setLinkSceneID(String linkSceneId) {
		this.linkSceneID = linkSceneId;
	}

	public String getUpImageName() {
		return upImageName;
	}

	public void setUpImageName(String upImageName) {
		this.upImageName = upImageName;
	}

	public String getDownImageName() {
		return downImageName;
	}

	public void setDownImageName(String downImageName) {
		this.downImageName = downImageName;
	}

	public String getLeftImageName() {
		return leftImageName;
	}

	public void setLeftImageName(String leftImageName) {
		this.leftImageName = leftImageName;
	}

	public String getRightImageName() {
		return rightImageName;
	}

	public void setRightImageName(String rightImageName) {
		this.rightImageName = rightImageName;
	}
}
