/*
 * Holds one scene: its ID, the next scene's ID, name, type, a system parameter, permission and
 * behaviour flags, and ordered lists of media and layer containers. Save, load and restart are
 * allowed by default, while the init, start, auto-click and end flags start false. Type defaults
 * to "NORMAL" and the name to "No Scene Name", but both IDs and the system parameter stay null
 * until set. The add methods append in call order, and each array getter returns a fresh copy of
 * its list.
 */
package container;

import java.util.ArrayList;

public class SceneContainer {
	//セーブを許可するか
	private boolean saveFlag = true;
	//ロードを許可するか
	private boolean loadFlag = true;
	//リスタートを許可するか
	private boolean restartFlag = true;
	//Initタイプシーンかどうか
	private boolean initFlag = false;
	//startAction含んでいるかどうか
	private boolean startFlag = false;
	/**
	 * These three flags default to false; setEndAfterFlag stores its argument into endAfterFlag.
	 */
	private boolean autoClick = false;
	private boolean endFlag = false;
	private boolean endAfterFlag = false;
	//シーンID
	private String sceneID = null;
	//次のシーンID
	private String nextSceneID = null;
	
	/**
	 * Stored and returned as plain text with no parsing; null until setSystemParam is called.
	 */
	private String systemParam = null;
	//シーンタイプ
	private String sceneType = "NORMAL";
	
	//シーン名
	private String sceneName = "No Scene Name";
	
	/**
	 * Raw lists filled only through addMediaContainer and addLayerContainer, which keeps the casts
	 * in the array getters valid.
	 */
	private ArrayList mediaContainers = new ArrayList();
	private ArrayList layerContainers = new ArrayList();

	public MediaContainer[] getMediaContainerArray(){
		return (MediaContainer[])mediaContainers.toArray( new MediaContainer[]{} );
	}
	public void addMediaContainer( MediaContainer mediaContainer ){
		mediaContainers.add( mediaContainer );
	}
	/**
	 * A zero-length LayerContainer array tells toArray the element type; the result is empty,
	 * never null, when no layer was added.
	 */
	public LayerContainer[] getLayerContainerArray(){
		return (LayerContainer[])layerContainers.toArray( new LayerContainer[]{} );
	}
	public void addLayerContainer( LayerContainer layerContainer ){
		layerContainers.add( layerContainer );
	}
	public String getSceneType() {
		return sceneType;
	}
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}
	public boolean isInitFlag() {
		return initFlag;
	}
	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}
	public boolean isStartFlag() {
		return startFlag;
	}
	public void setStartFlag(boolean startFlag) {
		this.startFlag = startFlag;
	}
	public String getSceneID() {
		return sceneID;
	}
	public void setSceneID(String sceneID) {
		this.sceneID = sceneID;
	}
	public String getSceneName() {
		return sceneName;
	}
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}
	public String getNextSceneID() {
		return nextSceneID;
	}
	public void setNextSceneID(String nextSceneID) {
		this.nextSceneID = nextSceneID;
	}
	public boolean isAutoClick() {
		return autoClick;
	}
	public void setAutoClick(boolean autoClick) {
		this.autoClick = autoClick;
	}
	public boolean isEndFlag() {
		return endFlag;
	}
	public void setEndFlag(boolean endFlag) {
		this.endFlag = endFlag;
	}
	public String getSystemParam() {
		return systemParam;
	}
	public void setSystemParam(String systemParam) {
		this.systemParam = systemParam;
	}
	public boolean isSaveFlag() {
		return saveFlag;
	}
	public void setSaveFlag(boolean canSave) {
		this.saveFlag = canSave;
	}
	public boolean isLoadFlag() {
		return loadFlag;
	}
	public void setLoadFlag(boolean canLoad) {
		this.loadFlag = canLoad;
	}
	public boolean isRestartFlag() {
		return restartFlag;
	}
	public void setRestartFlag(boolean canRestart) {
		this.restartFlag = canRestart;
	}
	public boolean isEndAfterFlag() {
		return endAfterFlag;
	}
	public void setEndAfterFlag(boolean endOnEvent) {
		this.endAfterFlag = endOnEvent;
	}
}
