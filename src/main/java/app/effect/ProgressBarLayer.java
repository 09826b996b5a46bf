/*
 * Grows a bar of coloured segments from left to right, then removes segments from the left to
 * reveal a composed image behind them. filledWidth and drainedWidth count segments that are
 * TimerCountIntB pixels wide. actionPerformed advances the first counter to max, sets reachedFull,
 * and then advances the second. draw paints only the segments between the two counters.
 */
package app.effect;

import container.LayerContainer;

import app.base.AbstractLayer;
import app.core.ColorUtil;
import app.core.ImageUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;

/**
 * ProgressBarLayerクラスは、左から右へプログレスバーが伸び、
 * その後消えていくレイヤーです。<br>
 */
public final class ProgressBarLayer extends AbstractLayer{
   
   /** レイヤーの色が塗られている領域の位置。 */
   private int filledWidth = 0;
   
   /** レイヤーの色が消されている領域の位置。 */
   private int drainedWidth = 0;
   
   /** バーが全て描写されたらtrueになり、消去処理に入ります。 */
   private boolean reachedFull = false;
   
   /** ループが終了する数。 */
   private int max = 0;
   
   /** 描写する四角形の高さ。 */
   private int barHeight = 0;
   
   /** 画像の格納オブジェクト。 */
   private Image barImage = null;
   
   /** プログレスバーの各カラーを格納する配列。 */
   private Color[] barColors = null;
   
   /**
    * コンストラクタです。<br><br>
    * 
    * @param container LayerContainerオブジェクト
    * @param width レイヤーの描写幅
    * @param height レイヤーの描写高さ
    */
   public ProgressBarLayer(LayerContainer container, int width, int height) {
      
      //親クラスのコンストラクタ呼び出し
      super(container, width, height);
      
      if (this.container != null) {
         
         //画像を設定
         this.barImage = ImageUtil.composeImage(
            this.container.getImageName(),
            null,
            this.container.getImageBeanArray(),
            this.width,
            this.height
         );
         // One colour per pixel column, each jittered from its predecessor by the option level so
         // the shade drifts gradually; draw reads only the first max entries.
         this.barColors = new Color[this.width];
         for (int index = 0; index < this.barColors.length; index++) {
            if (index == 0) {
               
               //最初の値を設定
               this.barColors[index] = ColorUtil.getColor(this.container.getColor());
            } else {
               
               //前の色から変化させたカラーを設定
               this.barColors[index] = ColorUtil.jitterColor(
                  this.barColors[index - 1],
                  this.container.getOptionLevel()
               );
            }
         }
         
         //定数を算出
         this.max = this.width / this.container.getTimerCountIntB();
         this.barHeight = this.height;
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
      
      //背景描写
      if (this.reachedFull) {
         // The image is drawn only in the draining phase and shows wherever segments have already
         // been removed.
         g.drawImage(this.barImage, 0, 0, this.width, this.height, null);
      }
      
      //プログレスバーを描写
      for (int index = drainedWidth; index < filledWidth; index++) {
         // Segment index maps to x = index × segment width; with drainedWidth 12, filledWidth 30
         // and width 10 the bar spans x 120 to 300.
         g.setColor(this.barColors[index]);
         g.fillRect(
            index * this.container.getTimerCountIntB(),
            0,
            this.container.getTimerCountIntB(),
            this.barHeight
         );
      }
   }
   
   /**
    * 実行中かどうかのフラグを返すメソッドです。<br><br>
    * 
    * @return 実行中の場合true
    */
   @Override
   public final boolean isAlive() {
      // max counts whole segments, width / TimerCountIntB, so width 300 with 10-pixel segments
      // gives 30; both counters must reach it for the layer to finish.
      if (this.filledWidth >= this.max && this.drainedWidth >= this.max) {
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
      boolean restart = true;
      if (!this.reachedFull) {
         
         //プログレスバーを追加
         this.filledWidth += this.container.getTimerCountIntA();
         if (this.filledWidth >= this.max) {
            // Step 4 on max 30 fills 4, 8, ..., 28, then 32 is clamped to 30, and the next tick
            // starts draining.
            this.filledWidth = this.max;
            this.reachedFull = true;
         }
      } else {
         
         //プログレスバーを削除
         this.drainedWidth += this.container.getTimerCountIntA();
         if (this.drainedWidth >= this.max) {
            this.drainedWidth = this.max;
            restart = false;
         }
      }
      if (restart) {
         this.timer.restart();
      }
   }
   
   //参照破棄
   @Override
   protected final void onStop() {
      this.barImage = null;
      this.barColors = null;
   }
}
