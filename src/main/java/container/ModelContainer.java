/*
 * Top-level holder pairing one application-wide Config, created by default and replaceable through
 * setConfig, with scene containers kept in the order addSceneContainer is called.
 */
package container;

import app.core2.Config;

import java.util.ArrayList;

/**
 * <p>Title: ModelContainer</p>
 * <p>Description: 設定とシーンを管理するコンテナクラス </p>
 */

public class ModelContainer {
	//アプリケーション全体の設定
	private Config config = new Config();
	
	//シーン毎の設定
	private ArrayList sceneContainers = new ArrayList();
	
	public Config getConfig() {
		return config;
	}
	public void setConfig(Config config) {
		this.config = config;
	}
	/**
	 * Returns a new array on each call; empty when no scene was added.
	 */
	public SceneContainer[] getSceneContainer(){
		return (SceneContainer[])sceneContainers.toArray( new SceneContainer[]{} );
	}
	public void addSceneContainer( SceneContainer sceneContainer ){
		sceneContainers.add( sceneContainer );
	}
}
