/*
 * Serves as the base for layers that draw into a Graphics2D, react to key strings and animate on a
 * Swing timer. A subclass supplies draw, isAlive and onStop, and may override the empty hooks.
 * start creates a timer that feeds this object's actionPerformed and then calls onStart. handleKey
 * turns key strings into the onEnter, onDown, onUp, onLeft and onRight hooks, and stop halts and
 * detaches the timer before calling onStop. Size, font, visibility and level are protected state
 * for subclasses to read while drawing.
 */
package app.base;

import app.keys.KeyHandler;

import container.LayerContainer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * アニメーション効果などを持つレイヤーのベースとなるクラス<br>
 * 作成したレイヤーはLayerComposite.setLayers()を使って追加して使用する<br>
 */
public abstract class AbstractLayer implements KeyHandler, ActionListener {
    /**
     * The constructor replaces these defaults with its arguments.
     */
    protected int width = 800;
    protected int height = 600;
    
    /**
     * レイヤーで使用する文字のフォント<br>
     */
    protected Font font =
        new Font("SansSerif", Font.BOLD, 20);
    
    /**
     * レイヤーの可視状態<br>
     */
    protected boolean visible = true;
    
    /**
     * レイヤーのレベル<br>
     */
    protected int level = 1;
    
    /**
     * レイヤーが所属するコンテナ
     */
    protected LayerContainer container = null;

    /**
     * アニメーション用のタイマー
     */
    protected Timer timer = null;
    
    
    
    /**
     * コンストラクタ<br>
     */
    public AbstractLayer(LayerContainer container, int width, int height) {
        this.container = container;
        this.width = width;
        this.height = height;
    }
    
    /**
     * <jp>フォントを設定する</jp>
     */
    public final void setFont(Font font) {
        this.font = font;
    }
    
    /**
     * <jp>レイヤーの可視状態を設定する。</jp><br>
     * <en>Sets the Layer visibility.</en><br>
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * <jp>レイヤーのレベルを設定する。</jp><br>
     * <en>Sets the Layer level.</en><br>
     */
    public void setLevel(int level) {
        this.level = level;
    }
    
    /**
     * <jp>レイヤーのアニメーション用タイマーを20ミリ秒間隔で開始し、onStart()を呼び出す。</jp>
     */
    public final void start() {
        // A 20 ms delay gives about 50 actionPerformed calls per second, and each call to start
        // builds a new timer.
        started = true;
        timer = new Timer(20, this);
        timer.start();
		onStart();
    }
    
    /**
     * <jp>タイマーが開始されているかを返す</jp>
     */
    public final boolean isStarted() {
        // Set to true by start and not cleared by stop, so it reports whether start has ever run.
        return started;
    }
    private boolean started = false;
    
    protected void onStart() {}
    
    /**
     * <jp>レイヤーの処理を描画する</jp>
     */
    public abstract void draw(Graphics2D g);

    /**
     * <jp>レイヤーが動作中かを返す</jp>
     */
    public abstract boolean isAlive();
    
    /*
     * タイマーからの呼び出しでアニメーション処理を行う
     */
    @Override
    public void actionPerformed(ActionEvent e) {}

    /**
     * Press the hardware key
     * @param key key id
     */
    @Override
    public final String handleKey(String key) {
        // A null key does nothing and returns null; strings are matched exactly with equals, so
        // case matters.
        if (key != null) {
            // Enterキー処理
            if (key.equals("ENTER")) {
                // Only Enter passes a result back to the caller, taken from onEnter; every other
                // branch falls through to return null.
                return onEnter();
            }
            // Downキー処理
            if (key.equals("DOWN")) {
                onDown();
            // Upキー処理
            } else if (key.equals("UP")) {
                onUp();
            // Leftキー処理
            } else if (key.equals("LEFT")) {
                onLeft();
            // Rightキー処理
            } else if (key.equals("RIGTH")) {
                onRight();
            }
        }
        return null;
    }
    
    public String onEnter() {
        return null;
    }
    
    public void onDown() {}
    
    public void onUp() {}
    
    public void onLeft() {}
    
    public void onRight() {}
    
    public void mouseMoved(MouseEvent me) {}
    
    public void onRefresh() {}

    /**
     * レイヤーの処理を終了して、破棄する
     */
    public final void stop() {
        // The null check lets stop run before start or a second time. Removing the listener keeps
        // a pending tick from reaching this layer, and onStop still runs when no timer existed.
        if (timer != null) {
            timer.stop();
            timer.removeActionListener(this);
            timer = null;
        }
        onStop();
    }
    
    protected abstract void onStop();
}
