/*
 * Distorts a composed image with a vertical sine shift whose amplitude and frequency both follow a
 * counter. actionPerformed raises the counter each tick until it passes the container's maximum,
 * then lowers it until it is zero or below. It rebuilds the displayed image from the original
 * pixels on every tick, and draw only paints the latest result. isAlive reports the end once the
 * counter has dropped to zero or below while descending.
 */
package app.effect;

import container.LayerContainer;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import app.log.DebugManager;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * WaveLayerクラスは、画像を正弦波で揺らすクラスです。<br>
 */
public final class WaveLayer extends AbstractLayer{
   
   /** Timer処理を繰り返した回数を管理する変数。 */
   private int count = 0;
   
   /** Timer処理を逆に行う時にtrueにします。 */
   private boolean reversing = false;
   
   /** 処理対象の画像を格納する変数。 */
   private Image image = null;
   
   /** 描写時の転写用画像。 */
   private Image waveImage = null;
   
   /** ピクセルデータを抜き取る配列。 */
   private int[] sourcePixels = null;
   
   /** ピクセルデータを保存する配列。 */
   private int[] targetPixels = null;
   
   /**
    * コンストラクタです。<br><br>
    * 
    * @param container LayerContainerオブジェクト
    * @param width レイヤーの描写幅
    * @param height レイヤーの描写高さ
    */
   public WaveLayer(LayerContainer container, int width, int height) {
      
      //親クラスのコンストラクタ呼び出し
      super(container, width, height);
      
      if (this.container != null) {
         
         //レイヤーの画像を生成
         this.image = ImageUtil.composeImage(
            this.container.getImageName(),
            this.container.getColor(),
            this.container.getImageBeanArray(),
            this.width,
            this.height
         );
         if (this.image != null) {
            // Until the first tick the undistorted image is shown.
            this.waveImage = this.image;
            this.sourcePixels = new int[this.width * this.height];
            this.targetPixels = new int[this.width * this.height];
            try {
               
               //ピクセル配列に画像情報を取り込む
               PixelGrabber grabber =
                  new PixelGrabber(this.image, 0, 0, this.width, this.height, this.sourcePixels, 0, this.width);
               grabber.grabPixels();
            } catch (InterruptedException ex) {
               DebugManager.logException(ex);
            }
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
      if (this.waveImage != null) {
         
         //レイヤーを描写
         g.drawImage(this.waveImage, 0, 0, this.width, this.height, null);
      }
   }
   
   /**
    * 実行中かどうかのフラグを返すメソッドです。<br><br>
    * 
    * @return 実行中の場合true
    */
   @Override
   public final boolean isAlive() {
      if (this.reversing && this.count <= 0) {
         
         //ループ終了
         return false;
      }
      
      //実行中
      return true;
   }
   
   /**
    * タイマー呼び出し時に実行されるメソッドです。<br>
    * 
    * @param event アクションイベント
    */
   @Override
   public final void actionPerformed(ActionEvent event) {
      this.timer.stop();
      boolean restart = false;
      if (this.reversing) {
         
         //値を減少させる
         this.count -= this.container.getTimerCountIntA();
         if (this.count > 0) {
            restart = true;
         }
      } else {
         
         //値を増加させる
         this.count += this.container.getTimerCountIntA();
         // Passing the maximum does not stop the timer; it only flips the direction, and the
         // descent starts from the overshooting value.
         if (this.count <= this.container.getTimerCountMAX()) {
            restart = true;
         } else {
            
            //逆処理へ変更
            restart = true;
            this.reversing = true;
         }
      }
      if (this.image != null) {
         int index, x, y;
         // Each source pixel keeps its column and moves by round(count × sin(x × count degrees))
         // rows; count 10 at x = 9 gives sin 90° = 1, ten rows down, and at x = 27 gives sin 270°
         // = −1, ten rows up.
         for (int i = 0; i < this.width * this.height; i++) {
            try {
               x = i % this.width;
               y = i / this.width +
                   (int)Math.round(
                      this.count *
                      Math.sin(x * this.count * Math.PI / 180)
                   );
               index = x + y * this.width;
               // Because x stays within its row, the index is in range exactly when the shifted
               // row lies inside the image; pixels shifted past the top or bottom are dropped.
               if (index >= 0 && index < this.width * this.height) {
                  // targetPixels is not cleared between ticks, so a position that no pixel lands
                  // on in this tick keeps its value from an earlier tick.
                  this.targetPixels[index] = this.sourcePixels[i];
               }
            } catch (Exception ex) {
               
               //例外が発生してもスキップする
               DebugManager.logException(ex);
            }
         }
         
         //画像を更新
         this.waveImage = Toolkit.getDefaultToolkit().createImage(
            new MemoryImageSource(
               this.width,
               this.height,
               this.targetPixels,
               0,
               this.width
            )
         );
      }
      
      //タイマーを再起動
      if (restart && this.timer != null) {
         // On the last descending tick the image is still rebuilt, but the timer stays stopped.
         this.timer.restart();
      }
   }
   
   //参照破棄
   @Override
   protected final void onStop() {
      this.image = null;
      this.waveImage = null;
      this.sourcePixels = null;
      this.targetPixels = null;
   }
}
