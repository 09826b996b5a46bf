/*
 * Holds one shared set of layers, composites them in array order onto an off-screen ARGB image on
 * each render call, and copies that image to the caller's Graphics. The set is replaced through
 * buildLayers, which asks the renderer to create layers from containers, or through setLayers;
 * both stop the previous layers first and re-arm the end notification. Key, mouse, font,
 * visibility, level and refresh calls are forwarded to every non-null layer in index order. Once
 * no layer reports itself alive, render posts one autoAdvance to the host on the Swing event
 * thread. Methods that read or write the layer array are synchronized on the instance, so a render
 * never sees a half-replaced set.
 */
package app.base;

import app.keys.KeyHandler;

import container.LayerContainer;

import app.core2.AppRegistry;
import app.core2.DisplaySettings;
import app.core2.ProgressStore;

import scene.LayerRenderer;
import scene.SceneManager;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

/**
 * 複数のレイヤーを管理して、バッファー画像にレイヤーを合成して描画するクラス。<br>
 */
public final class LayerComposite implements KeyHandler {
	// インスタンス
    private static LayerComposite instance = null;
    
    // 描画するレイヤーの配列（添字順に描画される）
    private AbstractLayer[] layers = null;
    
    // アプリケーション設定
    private AppRegistry config = AppRegistry.getInstance(null);

    // 描画品質
    // 10 - 高, 20 - 普通, 50 - 低
    private int renderQuality = this.config.getSettings().getViewQuality();
    
    // レイヤーを合成したものを貼り付けるバッファー
    private BufferedImage buffer = null;
    
    // レイヤーの終了を通知する先
    private SceneManager host = null;

    // レイヤーの終了を通知済みか
    private boolean notified = false;
    
    /**
     * Builds layers from containers and supplies the drawing size.
     */
    private LayerRenderer renderer = null;
    
    /**
     * @param host レイヤーの終了を通知する先
     * @param renderer レイヤーを生成し描画サイズを提供するコンポーネント
     */
    private LayerComposite(SceneManager host, LayerRenderer renderer) {
        this.host = host;
        // The buffer size is taken from the renderer once, here; render never reallocates it, so a
        // later resize of the renderer does not resize the buffer.
        this.renderer = renderer;
        // 透過処理
        this.buffer = new BufferedImage(renderer.getSize().width, renderer.getSize().height, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * LayerComposite インスタンスを返す。 <br/>
     * 
     * @return LayerComposite インスタンス
     */
    public static LayerComposite getInstance(SceneManager host, LayerRenderer renderer) {
        // Only the first call constructs the instance; later calls return it and ignore their host
        // and renderer arguments, so the first caller decides where end notifications go.
        if (LayerComposite.instance == null) {
        	LayerComposite.instance = new LayerComposite(host, renderer);
        }
        return LayerComposite.instance;
    }

    /**
     * コンテナからレイヤーを生成して登録する。<br/>
     * 
     * @param containers
     *            レイヤーのコンテナ
     */
    public final synchronized void buildLayers(LayerContainer[] containers, DisplaySettings settings, ProgressStore store, Point starting) {
        // A null array is ignored and the current layers keep running; any non-null array, even an
        // empty one, replaces them.
        if (containers != null) {
            // Old layers are stopped before the renderer creates the new ones, so the two sets
            // never run together.
            this.clearLayers();
            this.layers = this.renderer.createLayers(containers, settings, store, starting);
            // Re-arms the one-time autoAdvance in render for the new set.
            this.notified = false;
        }
    }

    /**
     * レイヤーを登録する。<br/>
     * 
     * @param transformedLayers
     *            表示するレイヤーインスタンス
     */
    public final synchronized void setLayers(AbstractLayer[] transformedLayers) {
        if (transformedLayers != null) {
            this.clearLayers();
            // The array is kept by reference, not copied; the next replacement stops its layers
            // and nulls out its slots.
            this.layers = transformedLayers;
            this.notified = false;
        }
    }

    /**
     * バッファにレイヤの画像を描画する<br/>
     * 
     * @param g
     *            描画先のGraphics
     */
    public final synchronized void render(Graphics g) {
        if (this.buffer != null) {
            // A fresh Graphics2D per frame, so hints and composites set here do not carry over to
            // the next call.
            Graphics2D bg = this.buffer.createGraphics();

            // 描画品質設定
            if (this.renderQuality == 10) {
                // Quality 10 selects the quality variant of all eight hints, 20 resets them to
                // defaults and 50 selects the speed variants; any other value sets no hints and
                // leaves the new context's defaults.
                bg.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                	RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                	RenderingHints.VALUE_ANTIALIAS_ON);
                bg.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                	RenderingHints.VALUE_COLOR_RENDER_QUALITY);
                bg.setRenderingHint(RenderingHints.KEY_DITHERING,
                	RenderingHints.VALUE_DITHER_ENABLE);
                bg.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                	RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                bg.setRenderingHint(RenderingHints.KEY_RENDERING,
                	RenderingHints.VALUE_RENDER_QUALITY);
                bg.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                	RenderingHints.VALUE_STROKE_PURE);
                bg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                	RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else if (this.renderQuality == 20) {
                bg.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                	RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
                bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                	RenderingHints.VALUE_ANTIALIAS_DEFAULT);
                bg.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                	RenderingHints.VALUE_COLOR_RENDER_DEFAULT);
                bg.setRenderingHint(RenderingHints.KEY_DITHERING,
                	RenderingHints.VALUE_DITHER_DEFAULT);
                bg.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                	RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
                bg.setRenderingHint(RenderingHints.KEY_RENDERING,
                	RenderingHints.VALUE_RENDER_DEFAULT);
                bg.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                	RenderingHints.VALUE_STROKE_DEFAULT);
                bg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                	RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
            } else if (this.renderQuality == 50) {
                bg.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                	RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                	RenderingHints.VALUE_ANTIALIAS_OFF);
                bg.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                	RenderingHints.VALUE_COLOR_RENDER_SPEED);
                bg.setRenderingHint(RenderingHints.KEY_DITHERING,
                	RenderingHints.VALUE_DITHER_DISABLE);
                bg.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                	RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                bg.setRenderingHint(RenderingHints.KEY_RENDERING,
                	RenderingHints.VALUE_RENDER_SPEED);
                bg.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                	RenderingHints.VALUE_STROKE_NORMALIZE);
                bg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                	RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }

            // レイヤー描画
            if (this.layers != null) {
                // Index order is paint order: layers[0] is drawn first, so a higher index appears
                // on top.
                for (int i = 0; i < this.layers.length; i++) {
                    // レイヤーインスタンスが見つかった場合合成する
                    if (this.layers[i] != null) {
                        // Layers are started lazily on their first frame rather than when
                        // registered, so a set that is replaced before any render is never
                        // started.
                        if (!this.layers[i].isStarted()) {
                            this.layers[i].start();
                        }
                        // Reset before every layer because a layer's draw may change the composite
                        // on the shared context, which would otherwise apply to all layers after
                        // it.
                        bg.setComposite(
                            AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        this.layers[i].draw(bg);
                    }
                }
            }

            bg.dispose();
            this.buffer.flush();
            // Copies the whole buffer at the origin without scaling.
            g.drawImage(this.buffer, 0, 0, null);
        }
        // Also runs when there are no layers, since isAlive is then false. notified stops
        // autoAdvance from being posted on every later frame; for example, if the last layer
        // finishes before frame 121, only frame 121 posts it, until buildLayers or setLayers
        // clears the flag.
        if (!this.isAlive() && !this.notified) {
            this.notified = true;
            // 描画スレッドではなくイベントスレッドでシーンを進める
            SwingUtilities.invokeLater(this.host::autoAdvance);
        }
    }

    public final void setRenderQuality(int quality) {
        // Not synchronized; the new value takes effect at the start of the next render call.
        this.renderQuality = quality;
    }

    /**
     * レイヤーのフォントを設定する<br>
     * 
     * @param font
     *            フォント
     */
    public final synchronized void setFont(Font font) {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].setFont(font);
                }
            }
        }
    }

    /**
     * レイヤーの可視状態を設定する
     * 
     * @param visible
     *            可視状態
     */
    public final synchronized void setVisible(boolean visible) {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].setVisible(visible);
                }
            }
        }
    }

    /**
     * レイヤーのレベルを設定する
     * 
     * @param level
     *            レベル
     */
    public final synchronized void setLevel(int level) {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].setLevel(level);
                }
            }
        }
    }

    /**
     * レイヤの内容をクリアする
     */
    private synchronized void clearLayers() {
        // Stops each layer and clears its slot in the old array; the field still refers to that
        // array until the caller assigns a new one.
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].stop();
                    this.layers[i] = null;
                }
            }
        }
    }

    /**
     * Only ENTER can yield a non-null result; the direction keys return null, and null or
     * unrecognized names do nothing.
     */
    @Override
    public final String handleKey(String key) {
        if (key != null) {
            // Enterキー処理
            if (key.equals("ENTER")) {
                return this.onEnter();
            // Downキー処理
            } else if (key.equals("DOWN")) {
                this.onDown();
            // Upキー処理
            } else if (key.equals("UP")) {
                this.onUp();
            // Leftキー処理
            } else if (key.equals("LEFT")) {
                this.onLeft();
            // Rightキー処理
            } else if (key.equals("RIGTH")) {
                this.onRight();
            }
        }
        return null;
    }

    /**
     * Returns the first non-null result in index order; once one layer answers, later layers are
     * not called, and null is returned when none answers.
     */
    public final synchronized String onEnter() {
        String returnValue = null;
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    String value = this.layers[i].onEnter();
                    if (value != null) {
                        return value;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Each direction handler sends the key to every non-null layer, and each layer decides whether
     * it reacts.
     */
    public final synchronized void onDown() {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].onDown();
                }
            }
        }
    }

    public final synchronized void onUp() {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].onUp();
                }
            }
        }
    }

    public final synchronized void onLeft() {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].onLeft();
                }
            }
        }
    }

    public final synchronized void onRight() {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].onRight();
                }
            }
        }
    }

    /**
     * The same event object is passed to every layer in turn.
     */
    public final synchronized void mouseMoved(MouseEvent me) {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].mouseMoved(me);
                }
            }
        }
    }
    
    /**
     * 動作中のレイヤーがあるかを返す<br>
     * 
     * @return 動作中のレイヤーが一つでもあればtrue、それ以外はfalse
     */
    public final synchronized boolean isAlive() {
        // True as soon as one non-null layer is alive; a null or empty array, or one holding only
        // nulls, counts as finished, which render treats as the signal to advance.
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if ((this.layers[i] != null) && this.layers[i].isAlive()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public final synchronized void onRefresh() {
        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].onRefresh();
                }
            }
        }
    }
    
	/**
	 * Reports the renderer's current size, which can differ from the buffer if the renderer was
	 * resized after construction.
	 */
	public final Dimension getSize() {
		return this.renderer.getSize();
	}
    
}
