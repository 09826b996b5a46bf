/*
 * Covers the layer with a grid of same-coloured circles that grow until the area is solid. The
 * constructor derives the grid size and the final diameter from the container's option level. Each
 * timer tick in actionPerformed enlarges the diameter, and draw paints the circles at the current
 * diameter. isAlive reports the end once the diameter has been clamped to that final value.
 */
package app.effect;

import container.LayerContainer;

import app.base.AbstractLayer;
import app.core.ColorUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;

/**
 * CircleExpandLayerクラスは、格子状に並んだ円が広がって<br>
 * 全て埋まっていくレイヤーです。<br>
 */
public final class CircleExpandLayer extends AbstractLayer{
   
   /** 描写する円の直径。 */
   private int diameter = 0;
   
   /** ループが終了する数。 */
   private int max = 0;
   
   /** 描写する円のカラー。 */
   private Color circleColor = null;
   
   /** 横方向に並べる円の数。 */
   private int columns = 0;
   
   /** 縦方向に並べる円の数。 */
   private int rows = 0;
   
   /**
    * コンストラクタです。<br><br>
    * 
    * @param container LayerContainerオブジェクト
    * @param width レイヤーの描写幅
    * @param height レイヤーの描写高さ
    */
   public CircleExpandLayer(LayerContainer container, int width, int height) {
      
      //親クラスのコンストラクタ呼び出し
      super(container, width, height);
      
      if (this.container != null) {
         
         //描写する色を設定
         this.circleColor = ColorUtil.getColor(this.container.getColor());
         
         //定数を算出
         this.columns = this.width / this.container.getOptionLevel();
         // Circle centres sit on multiples of the option level from 0 up to the edge inclusive, so
         // the extra column and row put circles on the right and bottom border; width 100 at level
         // 20 gives 6 columns centred at 0, 20, ..., 100.
         this.columns++;
         this.rows = this.height / this.container.getOptionLevel();
         this.rows++;
         // A circle covers its grid cell once its diameter reaches the cell diagonal, level × √2;
         // level 20 gives 28.28, truncated to 28.
         this.max = (int)(this.container.getOptionLevel() * Math.sqrt(2));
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
   public final void draw(Graphics2D g){
      // Equality holds only after actionPerformed clamps diameter to max, and the full rectangle
      // then also covers the cell corners the truncated diameter leaves open.
      if (this.max == this.diameter) {
         
         //描写色で塗りつぶし表示
         g.setColor(this.circleColor);
         g.fillRect(0, 0, this.width, this.height);
      } else {
         
         //円を一定間隔で表示
         g.setColor(this.circleColor);
         int r = this.diameter / 2;
         for (int column = 0; column < this.columns; column++) {
            int x = column * this.container.getOptionLevel();
            for (int row = 0; row < this.rows; row++) {
               int y = row  * this.container.getOptionLevel();
               g.fillOval(
                  x - r,
                  y - r,
                  this.diameter,
                  this.diameter
               );
            }
         }
      }
   }
   
   /**
    * 実行中かどうかのフラグを返すメソッドです。<br><br>
    * 
    * @return 実行中の場合true
    */
   @Override
   public final boolean isAlive(){
      if (this.diameter >= this.max) {
         return false;
      } else {
         return true;
      }
   }
   
   /**
    * タイマー呼び出し時に実行されるメソッドです。<br>
    * 
    * @param event アクションイベント
    */
   @Override
   public final void actionPerformed(ActionEvent event){
      this.timer.stop();
      boolean restart = true;
      
      //直径を変更
      this.diameter += this.container.getTimerCountIntA();
      
      //ループ終了条件判定
      if (this.diameter >= this.max) {
         // With step 5 and max 28 the diameter goes 25, then 30 clamped to 28, and the timer is
         // not restarted.
         this.diameter = this.max;
         restart = false;
      }
      if (restart) {
         this.timer.restart();
      }
   }
   
   //参照破棄
   @Override
   protected final void onStop() {
      this.circleColor = null;
   }
}
