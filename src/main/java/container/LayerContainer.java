/*
 * Holds the data of one layer: its priority, option type and level, timer values, layer type,
 * single-colour background and image name, plus ordered lists of image and message beans. Beans
 * are kept in the order addImage and addMessage are called. The array getters return a new array
 * each call, so later adds do not show up in an array already returned.
 */
package container;

import container.bean.ImageBean;
import container.bean.MessageBean;

import java.util.ArrayList;

public class LayerContainer {
	//レイヤー優先度
	private int layerPriority = 0;
	
	private int optionType = 0;
	
	//選択肢　優先度 1,2,3,4...
	private int optionLevel = 1;
	
	/**
	 * Read and written through getTimerCountIntA and setTimerCountIntA; timerIntB works the same
	 * way.
	 */
	private int timerIntA = 0;
	
	private int timerIntB = 0;
	
	/**
	 * Only settable from text through setTimerCountFloat and read back through
	 * getTimerCountFloatObject.
	 */
	private float timerFloat = 0f;
	
	/**
	 * Exposed as getTimerCountMAX and setTimerCountMAX.
	 */
	private int timerCountMax = 0;
	
	//レイヤータイプ
	private String layerType = null;
	
	//色属性（単色背景の色）
	private String color = null;
	
	//イメージ名
	private String imageName = null;
	
	/**
	 * Raw lists; only addImage and addMessage fill them, so every element has the type the array
	 * getters cast to.
	 */
	private ArrayList imageBeans = new ArrayList();
	private ArrayList messageBeans = new ArrayList();
	
	public int getTimerCountMAX() {
		return timerCountMax;
	}
	public void setTimerCountMAX(int timerCountMax) {
		this.timerCountMax = timerCountMax;
	}
	public int getOptionType() {
		return optionType;
	}
	public void setOptionType(int optionType) {
		this.optionType = optionType;
	}
	public int getTimerCountIntA() {
		return timerIntA;
	}
	public void setTimerCountIntA(int timerIntA) {
		this.timerIntA = timerIntA;
	}
	public int getTimerCountIntB() {
		return timerIntB;
	}
	public void setTimerCountIntB(int timerIntB) {
		this.timerIntB = timerIntB;
	}
	public int getOptionLevel() {
		return optionLevel;
	}
	public void setOptionLevel(int optionLevel) {
		this.optionLevel = optionLevel;
	}
	public float getTimerCountFloatObject() {
		return timerFloat;
	}
	/**
	 * Parses the text with Float.parseFloat; a non-numeric string throws NumberFormatException and
	 * null throws NullPointerException, leaving the previous value in place, while "1.5" stores
	 * 1.5f.
	 */
	public void setTimerCountFloat( String timerfloat ) {
		this.timerFloat = Float.parseFloat(timerfloat);
	}
	/**
	 * Passing an empty ImageBean array makes toArray allocate a correctly sized array; an empty
	 * list gives a zero-length array, never null.
	 */
	public ImageBean[] getImageBeanArray(){
		return (ImageBean[])imageBeans.toArray( new ImageBean[]{} );
	}
	public void addImage( ImageBean imgBean ){
		imageBeans.add( imgBean );
	}
	public MessageBean[] getMessageBeanArray(){
		return (MessageBean[])messageBeans.toArray( new MessageBean[]{} );
	}
	public void addMessage( MessageBean msgBean ){
		messageBeans.add( msgBean );
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String layerName) {
		this.imageName = layerName;
	}
	public int getLayerPriority() {
		return layerPriority;
	}
	public void setLayerPriority(int layerPriority) {
		this.layerPriority = layerPriority;
	}
	public String getLayerType() {
		return layerType;
	}
	public void setLayerType(String layerType) {
		this.layerType = layerType;
	}
}
