/*
 * Reveals the container's messages one character at a time on the layer's timer while fading the
 * layer's opacity, and lets the user hover revealed text and confirm its link scene ID.
 * lastMessageIndex and visibleCharCount form a typing cursor: draw shows messages before the
 * cursor whole and the cursor message up to visibleCharCount characters, recording each hit
 * rectangle for mouseMoved. actionPerformed advances the cursor by mode and moves alpha, a 0 to
 * 100 opacity, by the container's per-tick step, restarting the timer until both finish and then
 * clearing active. setVisible re-arms the fade.
 */
package app.effect;

import container.LayerContainer;
import container.bean.MessageBean;

import app.base.AbstractLayer;
import app.core.ColorUtil;
import app.core.ImageUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * TypingMessageLayerクラスは、タイマーの処理によって、
 * 文字列を一文字ずつ表示・非表示を行うクラスです。<br><br>
 * 
 * また、クリックされた位置によって、リンク先を変更する事もでき、
 * ハイパーリンクの様な用途でも利用する事ができます。<br>
 */
public final class TypingMessageLayer extends AbstractLayer{
   
   /** 処理中の場合にtrueになるフラグ。 */
   private boolean active = true;
   
   /** 描写色の透過度を指定。 */
   private float alpha = 0.0f;
   
   /** メッセージ設定格納配列。 */
   private MessageBean[] messages = null;
   
   /** 通常時の文字色格納配列。 */
   private Color[] normalColors = null;
   
   /** 通常時の背景色格納配列。 */
   private Color[] normalBgColors = null;
   
   /** 選択時の文字色格納配列。 */
   private Color[] selectColors = null;
   
   /** 選択時の背景色格納配列。 */
   private Color[] selectBgColors = null;
   
   /** 文字列の当たり判定のRectangle格納配列。 */
   private Rectangle[] bounds = null;
   
   /** 現在選択されているメッセージの配列番号。 */
   private int selectedIndex = -1;
   
   /** レイヤーで描写するメッセージの配列番号。 */
   private int lastMessageIndex = 0;
   
   /** メッセージ中で最後に描写する文字の配列番号。 */
   private int visibleCharCount = 0;
   
   /** 文字列を一文字ずつ表示する前の待ち時間制御用のカウンタ。 */
   private int tickCount = 0;
   
   /** レイヤーの描写モード。 */
   private int mode = 0;
   
   /**
    * コンストラクタです。<br><br>
    * 
    * @param container LayerContainerオブジェクト
    * @param width レイヤーの描写幅
    * @param height レイヤーの描写高さ
    */
   public TypingMessageLayer(LayerContainer container, int width, int height) {
      
      //親クラスのコンストラクタ呼び出し
      super(container, width, height);
      
      // Without a container active is set false at once, so the layer reports nothing left to run
      // and draw skips it because alpha stays 0.
      if (this.container != null) {
         
         //メッセージ設定情報を取得
         this.messages = this.container.getMessageBeanArray();
         // These arrays run parallel to messages, so one index addresses a message, its four
         // colors and the hit rectangle that draw fills and mouseMoved tests.
         this.normalColors = new Color[this.messages.length];
         this.normalBgColors = new Color[this.messages.length];
         this.selectColors = new Color[this.messages.length];
         this.selectBgColors = new Color[this.messages.length];
         this.bounds = new Rectangle[this.messages.length];
         if (this.messages != null) {
            for (int index = 0; index < this.messages.length; index++) {
               
               //当たり判定の長方形を初期化
               this.bounds[index] = new Rectangle();
               if (this.messages[index] != null) {
                  
                  //各色をColor更新
                  this.normalColors[index] =
                     ColorUtil.getColor(this.messages[index].getFontColor());
                  this.normalBgColors[index] =
                     ColorUtil.getColor(this.messages[index].getFontBgColor());
                  this.selectColors[index] =
                     ColorUtil.getColor(this.messages[index].getFontSelectColor());
                  this.selectBgColors[index] =
                     ColorUtil.getColor(this.messages[index].getFontSelectBgColor());
               }
            }
         }
         
         //描写する文字列のindexを取得
         if (2 == this.container.getOptionType()) {
            
            //文字列をすべて表示する
            this.alpha = 100.0f;
            // With option type 2 the cursor starts at the end of the last message, e.g. three
            // messages with the last one 12 characters long give lastMessageIndex 2 and
            // visibleCharCount 12, so all text shows at once.
            this.lastMessageIndex = this.messages.length - 1;
            this.visibleCharCount = this.messages[this.lastMessageIndex].getMessage().length();
         } else {
            
            //文字列を表示しない
            this.alpha = 100.0f;
         }
         
         //不透明度調整
         if (!this.visible) {
            // A layer created hidden starts fully transparent, replacing the 100 set just above,
            // so draw skips it until a fade raises alpha.
            this.alpha = 0.0f;
         }
         
         //描写モードを設定
         if (3 == this.container.getOptionType()) {
            // Option types 3 and 4 fix mode at 0, which makes the first timer tick jump straight
            // to the full text; type 3 also forces full opacity even for a hidden layer, and other
            // types take the mode from the level.
            this.mode = 0;
            this.alpha = 100.0f;
         } else if (4 == this.container.getOptionType()) {
            this.mode = 0;
         } else {
            this.mode = this.level;
         }
      } else {
         
         //処理中断
         this.active = false;
      }
   }
   
   /**
    * レベル設定を行うメソッドです。<br>
    * 
    * @param level レベル
    */
   @Override
   public final void setLevel(int level) {
      // Keeps mode in step with the level except under option types 3 and 4, where the constructor
      // fixed mode at 0.
      super.setLevel(level);
      if (4 != this.container.getOptionType()) {
         if (3 != this.container.getOptionType()) {
            this.mode = level;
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
   public final synchronized void draw(Graphics2D g){
      
      //不透明度調整
      if (0.0f != alpha) {
         // Alpha is a percentage, so 0.01f scales it to the composite's 0 to 1 range, e.g. 40
         // becomes 0.4; at 100 no composite is set and at 0 nothing is drawn.
         if (100.0f != alpha) {
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f * this.alpha));
         }
      }
      
      //描写スタート
      if (0.0f != alpha) {
         if (this.messages != null) {
            Font font = null;
            // Only messages up to lastMessageIndex are drawn; those before it appear in full and
            // get full-text bounds, so every completed message can already be hovered.
            for (int index = 0; index <= this.lastMessageIndex; index++) {
               font = this.font.deriveFont((float)this.messages[index].getFontSize());
               if (index != this.lastMessageIndex) {
                  
                  //最後に書き込む文字列より前の場合は、それまで書き込まれた文字列全てを表示
                  if (this.selectedIndex == index) {
                     
                     //選択状態の場合
                     ImageUtil.drawShadowedText(
                        g,
                        font,
                        this.messages[index].getMessage(),
                        this.selectColors[index],
                        this.selectBgColors[index],
                        this.messages[index].getPointX(),
                        this.messages[index].getPointY()
                     );
                  } else {
                     
                     //通常の場合
                     ImageUtil.drawShadowedText(
                        g,
                        font,
                        this.messages[index].getMessage(),
                        this.normalColors[index],
                        this.normalBgColors[index],
                        this.messages[index].getPointX(),
                        this.messages[index].getPointY()
                     );
                  }
                  this.bounds[index] = ImageUtil.measureText(
                     g,
                     this.bounds[index],
                     font,
                     this.messages[index].getMessage(),
                     this.messages[index].getPointX(),
                     this.messages[index].getPointY()
                  );
               } else {
                  
                  //最後に書き込む文字列の場合は、その文字のところまでを表示
                  if (this.selectedIndex == index) {
                     
                     //選択状態の場合
                     ImageUtil.drawShadowedText(
                        g,
                        font,
                        this.messages[index].getMessage().substring(0, this.visibleCharCount),
                        this.selectColors[index],
                        this.selectBgColors[index],
                        this.messages[index].getPointX(),
                        this.messages[index].getPointY()
                     );
                  } else {
                     
                     //通常の場合
                     ImageUtil.drawShadowedText(
                        g,
                        font,
                        this.messages[index].getMessage().substring(0, this.visibleCharCount),
                        this.normalColors[index],
                        this.normalBgColors[index],
                        this.messages[index].getPointX(),
                        this.messages[index].getPointY()
                     );
                  }
                  // The cursor message is measured on its visible prefix, so its hit area grows
                  // with each typed character and is empty while visibleCharCount is 0.
                  this.bounds[index] = ImageUtil.measureText(
                     g,
                     this.bounds[index],
                     font,
                     this.messages[index].getMessage().substring(0, this.visibleCharCount),
                     this.messages[index].getPointX(),
                     this.messages[index].getPointY()
                  );
               }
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
      // active stays true while typing or fading can continue, is cleared by actionPerformed at
      // its end state or at once when there is no container, and is set true again by setVisible.
      return this.active;
   }
   
   /**
    * タイマー呼び出し時に実行されるメソッドです。<br>
    * 
    * @param event アクションイベント
    */
   @Override
   public final synchronized void actionPerformed(ActionEvent event){
      // The timer is stopped on entry and only restarted at the end when more work remains, so a
      // finished layer stops ticking without a separate cancel.
      this.timer.stop();
      boolean textExec = true;
      boolean textWrite = false;
      
      //文字列を一文字ずつ表示する処理
      if (this.mode == 0) {
         
         //モード０の場合、全文字を即表示
         this.lastMessageIndex = this.messages.length - 1;
         // Mode 0 moves the cursor to the end of the last message in a single tick, so the
         // completion check below ends typing on this same tick.
         this.visibleCharCount = this.messages[this.lastMessageIndex].getMessage().length();
         textWrite = true;
      } else {
         // In modes 1 to 3, tickCount counts timer calls and a character is written only when it
         // reaches the mode, then resets, so mode 3 writes one character every third tick; any
         // other mode never writes.
         this.tickCount++;
         if (
            (this.mode == 1 && this.tickCount == 1) ||
            (this.mode == 2 && this.tickCount == 2) ||
            (this.mode == 3 && this.tickCount == 3)
         ) {
            this.tickCount = 0;
            textWrite = true;
         }
      }
      // When no character is due on this tick, textExec keeps its initial true so the timer waits
      // for the next tick.
      if (textWrite) {
         if (this.messages != null) {
            
            //現在描写しているメッセージ全てが表示完了したかどうかを判断
            if (this.lastMessageIndex == this.messages.length - 1 && this.visibleCharCount == this.messages[this.lastMessageIndex].getMessage().length()) {
               
               //全て表示完了した場合、文字列を一文字ずつ表示するタイマー処理を終了
               textExec = false;
            } else {
               
               //文字列を一文字ずつ表示
               this.visibleCharCount++;
               // Stepping past a message's end moves the cursor to the next message at 0 in the
               // same call, so each message shows in full for one tick before the next begins
               // empty, e.g. a 5-character message goes 5, then 6, which resets to 0 on the next
               // index; on the last message the completion check above stops the count at its
               // length.
               if (
                  this.visibleCharCount > this.messages[this.lastMessageIndex].getMessage().length() &&
                  this.lastMessageIndex < this.messages.length - 1
               ) {
                  this.lastMessageIndex++;
                  this.visibleCharCount = 0;
               }
               textExec = true;
            }
         } else {
            
            //文字列を一文字ずつ表示するタイマー処理を終了
            textExec = false;
         }
      }
      
      //レイヤーの透過度を変化させる
      if (this.visible && 2 != this.container.getOptionType()) {
         
         //だんだん表示
         if (this.alpha + this.container.getTimerCountFloatObject() > 100.0f) {
            // Fading in adds the container's step per tick and clamps at 100, e.g. 95 with a step
            // of 10 becomes 100 and stops requesting ticks, while a step that stays in range keeps
            // the timer running.
            this.alpha = 100.0f;
         } else {
            this.alpha += this.container.getTimerCountFloatObject();
            textExec = true;
         }
      } else if (3 != this.container.getOptionType()) {
         
         //だんだん非表示
         if (this.alpha - this.container.getTimerCountFloatObject() < 0.0f) {
            // The fade-out branch runs for a hidden layer and also for a visible one under option
            // type 2, while option type 3 skips it; alpha clamps at 0.
            this.alpha = 0.0f;
         } else {
            this.alpha -= this.container.getTimerCountFloatObject();
            textExec = true;
         }
      }
      
      //終了判定
      if (textExec) {
         // The timer restarts while typing or fading continues; otherwise active clears only at
         // the end state for the option type, full opacity normally or zero opacity under type 2,
         // and any other stop leaves active true with the timer halted until setVisible restarts
         // it.
         this.timer.restart();
      } else if (this.alpha == 100.0f && 2 != this.container.getOptionType()) {
         this.active = false;
      } else if (this.alpha == 0.0f && 2 == this.container.getOptionType()) {
         this.active = false;
      }
   }
   
   /**
    * 決定時に実行されるメソッドです。<br>
    * 選択されたリンク先のIDを返します。<br><br>
    * 
    * @return IDを返します。（nullもありえます。）
    */
   @Override
   public final String onEnter() {
      
      //現在指定された位置のリンク先ＩＤを返す
      if (this.selectedIndex >= 0 && this.messages != null && this.messages[this.selectedIndex] != null) {
         // Returns the hovered message's link, which can be the empty string because mouseMoved
         // only excludes null links; no history is recorded here.
         return this.messages[this.selectedIndex].getLinkSceneID();
      } else {
         
         //リンク先が設定されていない場合は、nullを返す
         return null;
      }
   }
   
   /**
    * マウスを動かしたときのイベントです。<br><br>
    * 
    * 現在ポイントされている箇所を特定し、正しい選択肢を<br>
    * 選択状態にします。<br><br>
    * 
    * @param event マウスイベント
    */
   @Override
   public final void mouseMoved(MouseEvent event) {
      
      //選択値をクリア
      this.selectedIndex = -1;
      
      //位置を調べて、カーソルが乗っている場合は選択状態にする
      if (this.bounds != null) {
         for (int index = 0; index < this.bounds.length; index++) {
            if (this.bounds[index] != null && this.bounds[index].contains(event.getPoint())) {
               // Messages not yet reached by the cursor keep empty rectangles, so only revealed
               // text can be hovered; the first match in index order with a non-null link is
               // selected.
               if (this.messages[index].getLinkSceneID() != null) {
                  this.selectedIndex = index;
                  break;
               }
            }
         }
      }
   }
   
   /**
    * 描写フラグを変更するメソッドです。<br>
    * 
    * @param visible 描写フラグ
    */
   @Override
   public final void setVisible(boolean visible) {
      // Under option type 3 only the flag changes and no fade is started.
      super.setVisible(visible);
      if (3 == this.container.getOptionType()) {
         
         //即表示処理の場合は処理無効
         return;
      }
      
      //フェード処理を開始
      this.active = true;
      // Setting active and restarting the timer lets actionPerformed fade toward the new
      // visibility; the typing cursor is left as it is, so text already revealed stays.
      if (this.timer != null) {
         this.timer.stop();
         this.timer.restart();
      }
   }
   
   //参照破棄
   @Override
   protected final void onStop() {
      // Releases the message data and per-message arrays, after which draw skips the messages and
      // mouseMoved finds no bounds; alpha, the cursor and the timer are left as they are.
      this.messages = null;
      this.normalColors = null;
      this.normalBgColors = null;
      this.selectColors = null;
      this.selectBgColors = null;
      this.bounds = null;
   }
}
