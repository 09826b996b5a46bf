/*
 * Turns a composed image into an ever coarser mosaic and then covers it with a solid colour. The
 * constructor copies the full-size image into a pixel array. Each tick of actionPerformed raises
 * the step divisor and samples that array into a smaller image, which draw stretches back to full
 * size. Once the step reaches the container's maximum, the ticks instead raise an overlay opacity
 * that draw paints over the image. isAlive turns false only when the overlay is complete.
 */
package app.effect;

import container.LayerContainer;

import app.base.AbstractLayer;
import app.core.ColorUtil;
import app.core.ImageUtil;
import app.log.DebugManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * PixelateLayerクラスは、画像を徐々にモザイク状にするエフェクトです。<br><br>
 * 
 * 最終的にはColorオプションで指定した色に完全に<br>
 * 変化します。<br>
 */
public final class PixelateLayer extends AbstractLayer{
   
   /** モザイクの段階を表す値。 */
   private int step = 1;
   
   /** Timer処理を行う必要が無い場合にfalseになります。 */
   private boolean active = true;
   
   /** 描写する画像を格納します。 */
   private Image pixelImage = null;
   
   /** 画像から抽出したピクセルデータ。 */
   private int[] pixels = null;
   
   /** ブロックの横幅に相当するピクセル数。 */
   private int blockWidth = 1;
   
   /** ブロックの高さに相当するピクセル数。 */
   private int blockHeight = 1;
   
   /** オーバーレイ処理に入ったらtrueになります。 */
   private boolean overlayStarted = false;
   
   /** オーバーレイの透過度。 */
   private float overlayAlpha = 0.0f;
   
   /** オーバーレイの色。 */
   private Color overlayColor = null;
   
   /**
    * コンストラクタです。<br><br>
    * 
    * @param container LayerContainerオブジェクト
    * @param width レイヤーの描写幅
    * @param height レイヤーの描写高さ
    */
   public PixelateLayer(LayerContainer container, int width, int height) {
      
      //親クラスのコンストラクタ呼び出し
      super(container, width, height);
      
      if (this.container != null) {
         this.overlayColor = ColorUtil.getColor(this.container.getColor());
         
         //レイヤーの画像を生成
         this.pixelImage = ImageUtil.composeImage(
            this.container.getImageName(),
            this.container.getColor(),
            this.container.getImageBeanArray(),
            this.width,
            this.height
         );
         // One ARGB value per pixel in row-major order, width values per row, matching the offset
         // 0 and scansize width given to PixelGrabber.
         this.pixels = new int[this.width * this.height];
         
         //ピクセル配列に画像情報を取り込む
         try {
            PixelGrabber grabber =
               new PixelGrabber(this.pixelImage, 0, 0, this.width, this.height, this.pixels, 0, this.width);
            grabber.grabPixels();
         } catch (Exception ex) {
            DebugManager.logException(ex);
         }
      }
   }
   
   /**
    * スプライト描写を行うメソッドです。<br><br>
    * 
    * Graphicsクラスに描写したい内容を記述してください。<br>
    * 
    * @param g 描写オブジェクト
    */
   @Override
   public final void draw(Graphics2D g) {
      if (this.pixelImage != null) {
         // A fully opaque overlay would hide the image anyway, so it is not drawn.
         if (this.overlayAlpha != 100.0f) {
            g.drawImage(this.pixelImage, 0, 0, this.width, this.height, null);
         }
      }
      
      //オーバーレイ処理
      if (this.overlayStarted) {
         
         //指定の色で塗りつぶし
         g.setColor(this.overlayColor);
         g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f * this.overlayAlpha));
         g.fillRect(0, 0, this.width, this.height);
      }
   }
   
   /**
    * 実行中かどうかのフラグを返すメソッドです。<br><br>
    * 
    * @return 実行中の場合true
    */
   @Override
   public final boolean isAlive() {
      
      //Timer処理中の場合とオーバーレイ中の場合は実行中
      return this.active;
   }
   
   /**
    * タイマー呼び出し時に実行されるメソッドです。<br>
    * 
    * @param event アクションイベント
    */
   @Override
   public final void actionPerformed(ActionEvent event) {
      this.timer.stop();
      int index = this.step;
      int max = this.container.getTimerCountMAX();
      int interval = this.container.getTimerCountIntA();
      boolean searching = true;
      
      //ブロックサイズが変化するまで段階を進める
      while (searching) {
         // Integer division gives the same size for several steps, so the step keeps advancing
         // until a dimension changes to a non-zero size or the maximum is reached; width 100 gives
         // 2 for both step 34 and step 35.
         index += interval;
         if (index >= max) {
            index = max;
         }
         if (this.blockWidth != this.width / index && this.width / index != 0) {
            searching = false;
         }
         if (this.blockHeight != this.height / index && this.height / index != 0) {
            searching = false;
         }
         if (index == max) {
            searching = false;
         }
      }
      if (0 >= index) {
         index = 1;
      }
      
      //ブロックサイズを決定
      this.step = index;
      // Reaching the maximum ends the mosaic phase; the branch below runs only for smaller steps.
      if (this.step != this.container.getTimerCountMAX()) {
         
         //ブロック化処理
         this.blockWidth = this.width / this.step;
         if (0 >= this.blockWidth) {
            this.blockWidth = 1;
         }
         this.blockHeight = this.height / this.step;
         if (0 >= this.blockHeight) {
            this.blockHeight = 1;
         }
         int c = 0;
         int p = 0;
         int[] pixels = new int[this.blockWidth * this.blockHeight];
         for (int y = 0; y < this.blockHeight; y++) {
            for (int x = 0; x < this.blockWidth; x++) {
               // Each sample is taken from the matching full-size position: width 320, height 240
               // and step 4 give an 80×60 image, and x = 1, y = 1 reads offset 1*320/80 +
               // 320*(1*240/60) = 4 + 1280, column 4 of row 4.
               p = x * this.width / this.blockWidth +
                   this.width * (y * this.height / this.blockHeight);
               pixels[c++] = this.pixels[p];
            }
         }
         this.pixelImage =
            Toolkit.getDefaultToolkit().createImage(
               new MemoryImageSource(
                  this.blockWidth,
                  this.blockHeight,
                  pixels,
                  0,
                  this.blockWidth
               )
            );
         
         //次回処理
         this.timer.restart();
      } else {
         // In this phase the image is not rebuilt, so the last mosaic stays on screen beneath the
         // overlay.
         if (!this.overlayStarted) {
            
            //オーバーレイ処理に入る
            this.overlayStarted = true;
         }
         // An overshoot ends the overlay at once: with step 30 it goes 30, 60, 90, then 100, and
         // the timer is left stopped.
         if (this.overlayAlpha + this.container.getTimerCountFloatObject() > 100.0f) {
            
            //オーバーレイ処理終了
            this.overlayAlpha = 100.0f;
            this.active = false;
         } else {
            
            //次回処理
            this.overlayAlpha += this.container.getTimerCountFloatObject();
            this.timer.restart();
         }
      }
   }
   
   //参照破棄
   @Override
   protected final void onStop() {
      this.pixelImage = null;
      this.pixels = null;
      this.overlayColor = null;
   }
}
