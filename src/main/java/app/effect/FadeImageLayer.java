/*
 * Fades a composed image in or out by moving an opacity percentage between 0 and 100 on each timer
 * tick. The constructor picks the starting opacity from the option type and the visibility flag.
 * actionPerformed moves it toward 100 or toward 0, depending on visibility and option type, and
 * draw turns the percentage into an alpha composite. setVisible reactivates the layer and restarts
 * the timer so that a new fade runs toward the new target.
 */
package app.effect;

import container.LayerContainer;

import app.base.AbstractLayer;
import app.core.ImageUtil;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;

/**
 * FadeImageLayerクラスは、画像のフェードイン・フェードアウトを
 * 行うレイヤーです。<br>
 */
public final class FadeImageLayer extends AbstractLayer{
   
   /** 描写する画像。 */
   private Image image = null;
   
   /** 描写色の透過度を指定。 */
   private float alpha = 0.0f;
   
   /** 処理中の場合にtrueになるフラグ。 */
   private boolean active = false;
   
   /**
    * コンストラクタです。<br><br>
    * 
    * @param container LayerContainerオブジェクト
    * @param width レイヤーの描写幅
    * @param height レイヤーの描写高さ
    */
   public FadeImageLayer(LayerContainer container, int width, int height) {
      
      //親クラスのコンストラクタ呼び出し
      super(container, width, height);
      
      if (this.container != null) {
         
         //描写する画像を生成
         this.image = ImageUtil.composeImage(
            null,
            null,
            this.container.getImageBeanArray(),
            this.width,
            this.height
         );
         
         //実行中を設定
         this.active = true;
         
         //初期表示設定
         if (1 == this.container.getOptionType()) {
            
            //透明な状態からフェードイン開始
            this.alpha = 0.0f;
         } else {
            
            //不透明度100%の状態から開始
            this.alpha = 100.0f;
         }
         
         //不透明度調整
         if (!this.visible) {
            // An invisible layer always starts transparent, overriding the opaque start that
            // option types other than 1 would give.
            this.alpha = 0.0f;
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
   public final void draw(Graphics2D g){
      
      //不透明度調整
      if (0.0f != this.alpha) {
         // At exactly 100 the composite already on the Graphics2D is kept; between 0 and 100 the
         // percentage is scaled to the 0.0–1.0 range AlphaComposite expects, so 40 becomes 0.4.
         if (100.0f != this.alpha) {
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f * this.alpha));
         }
      }
      
      //描写存在有りの場合のみ描写を行う
      if (0.0f != this.alpha) {
         if (this.image != null) {
            
            //スプライトを描写
            g.drawImage(this.image, 0, 0, this.width, this.height, null);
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
      return this.active;
   }
   
   /**
    * タイマー呼び出し時に実行されるメソッドです。<br><br>
    * 
    * @param event アクションイベント
    */
   @Override
   public final void actionPerformed(ActionEvent event){
      this.timer.stop();
      boolean restart = false;
      
      //レイヤーの透過度を変化させる
      if (this.visible && 2 != this.container.getOptionType()) {
         
         //だんだん表示
         if (this.alpha + this.container.getTimerCountFloatObject() > 100.0f) {
            // Overshooting clamps and stops the timer: with step 12.5 from 0 the values run 12.5,
            // 25, ..., 100, and only the following tick finds 100 + 12.5 > 100, so the stop comes
            // one tick after 100 is first reached.
            this.alpha = 100.0f;
            restart = false;
         } else {
            this.alpha += this.container.getTimerCountFloatObject();
            restart = true;
         }
      } else {
         
         //だんだん非表示
         if (this.alpha - this.container.getTimerCountFloatObject() < 0.0f) {
            this.alpha = 0.0f;
            restart = false;
         } else {
            this.alpha -= this.container.getTimerCountFloatObject();
            restart = true;
         }
      }
      
      //終了判定
      if (restart) {
         this.timer.restart();
      } else if (this.alpha == 100.0f && 2 != this.container.getOptionType()) {
         // active is cleared only when the clamped value is the end the option type fades toward,
         // 100 for types other than 2 and 0 for type 2.
         this.active = false;
      } else if (this.alpha == 0.0f && 2 == this.container.getOptionType()) {
         this.active = false;
      }
   }
   
   /**
    * 描写フラグを変更するメソッドです。<br>
    * 
    * @param visible 描写フラグ
    */
   @Override
   public final void setVisible(boolean visible) {
      super.setVisible(visible);
      
      //フェード処理を開始
      this.active = true;
      // The timer is restarted whether or not an earlier fade was still running, so the new
      // direction applies from the next tick.
      if (this.timer != null) {
         this.timer.stop();
         this.timer.restart();
      }
   }
   
   //参照破棄
   @Override
   protected final void onStop() {
      this.image = null;
   }
}
