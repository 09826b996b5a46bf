/*
 * Draws configured messages as shadowed text and lets the user pick one by arrow keys or mouse,
 * returning its link scene ID on enter. The constructor takes the container's message array and
 * resolves four colors per message into parallel arrays indexed like the messages. draw renders
 * each message in selected or normal colors and stores its measured rectangle in bounds, which
 * mouseMoved hit-tests, so mouse selection needs a prior draw. Key handlers move selectedIndex
 * through neighbour IDs held by each message, and onEnter records the question and answer in the
 * feedback history before returning the link.
 */
package app.effect;

import container.LayerContainer;
import container.bean.MessageBean;

import app.base.AbstractLayer;
import app.core.ColorUtil;
import app.core.FeedbackMailer;
import app.core.ImageUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * MessageSelectLayerクラスは、メッセージを表示する
 * クラスです。<br><br>
 * 
 * 表示する文字列を選択する事で、そのメッセージに<br>
 * 対応したリンク先へ遷移できます。<br>
 */
public final class MessageSelectLayer extends AbstractLayer {
   
   /** 回答履歴を管理するオブジェクト。 */
   private FeedbackMailer history =  FeedbackMailer.getInstance();
   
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
   
   /** 質問タイトル。 */
   private String title = "";
   
   /**
    * コンストラクタです。<br><br>
    * 
    * @param container LayerContainerオブジェクト
    * @param width レイヤーの描写幅
    * @param height レイヤーの描写高さ
    * @param title 質問タイトル
    */
   public MessageSelectLayer(LayerContainer container, int width, int height, String title) {
      
      //親クラスのコンストラクタ呼び出し
      super(container, width, height);
      // Without a container every array stays null, so draw, the key handlers, mouseMoved and
      // onEnter all reach their null branches and do nothing.
      if (this.container != null) {
         
         //質問タイトル
         this.title = title;
         
         //メッセージ設定情報を取得
         if (this.container.getMessageBeanArray() != null) {
            // The five arrays below share the message array's length, so one index addresses a
            // message, its colors and its hit rectangle; a null message leaves its color slots
            // null but still gets an empty Rectangle.
            this.messages = this.container.getMessageBeanArray();
            this.normalColors = new Color[this.messages.length];
            this.normalBgColors = new Color[this.messages.length];
            this.selectColors = new Color[this.messages.length];
            this.selectBgColors = new Color[this.messages.length];
            this.bounds = new Rectangle[this.messages.length];
            for (int index = 0; index < this.messages.length; index++) {
               
               //当たり判定の長方形を初期化
               this.bounds[index] = new Rectangle();
               if (this.messages[index] != null) {
                  
                  //各色を設定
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
      // Each message's font is derived from the layer font at that message's own size, e.g. a size
      // of 24 gives a 24pt copy; only the entry at selectedIndex uses the select colors.
      if (this.messages != null) {
         Font font = null;
         for (int index = 0; index < this.messages.length; index++) {
            font = this.font.deriveFont((float)this.messages[index].getFontSize());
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
            // The measured rectangle is written back on every draw so the hit area follows the
            // text actually drawn; before the first draw each rectangle is empty, so mouseMoved
            // cannot match anything.
            this.bounds[index] = ImageUtil.measureText(
               g,
               this.bounds[index],
               font,
               this.messages[index].getMessage(),
               this.messages[index].getPointX(),
               this.messages[index].getPointY()
            );
         }
      }
   }
   
   /**
    * 実行中かどうかのフラグを返すメソッドです。<br><br>
    * 
    * @return 実行中の場合true
    */
   @Override
   public final boolean isAlive() {
      
      //実行不要
      return false;
   }
   
   /**
    * 決定時に実行されるメソッドです。<br>
    * 選択されたリンク先のIDを返します。<br><br>
    * 
    * @return ＩＤを返します。（nullもありえます。）
    */
   @Override
   public final String onEnter() {
      
      //現在指定された位置のリンク先ＩＤを返す
      if (this.selectedIndex >= 0 && this.messages != null) {
         
         // A selected message whose link ID is the empty string counts as having no link, so
         // nothing is recorded and null is returned; keyboard and mouse selection only ever pick
         // messages with a non-null link.
         if (this.messages[this.selectedIndex].getLinkSceneID() != null &&
             this.messages[this.selectedIndex].getLinkSceneID().equals("")) {
            
            //リンク先なしで選択した場合には何もしない
            return null;
         }
         
         //質問を取得
         String question = "";
         // Messages with an empty link ID are taken as the question text, and since the whole
         // array is scanned the last one wins, e.g. with empty links at indices 0 and 2 the
         // question is message 2's text; with none the question stays empty.
         for (int index = 0; index < this.messages.length; index++) {
            if (this.messages[index] != null && this.messages[index].getLinkSceneID() != null &&
                this.messages[index].getLinkSceneID().equals("")) {
               
               //質問内容を更新
               question = this.messages[index].getMessage();
            }
         }
         
         //回答を登録
         this.history.addAnswer(question, this.messages[this.selectedIndex].getMessage());
         // The answer is added to the history on every confirmed link, but the history is only
         // sent, tagged with the title, when the container's option type is 1.
         if (1 == this.container.getOptionType()) {
            
            //オプション種別が1の場合のみ履歴を送信
            this.history.sendAsync(this.title);
         }
         
         //リンク先を返す
         return this.messages[this.selectedIndex].getLinkSceneID();
      } else {
         
         //リンク先が設定されていない場合は、nullを返す
         return null;
      }
   }
   
   /**
    * 下キーを押した時のイベントです。<br><br>
    * 
    * 現在選択中の選択肢から、次の選択肢へ移動させます。<br><br>
    * 
    */
   @Override
   public final void onDown() {
      // With a selection, the next index comes from the current message's down neighbour ID; if
      // that ID matches no linked message the selection becomes -1, so the next press starts again
      // from the first selectable message.
      if (this.selectedIndex >= 0 && this.messages != null) {
         
         //選択中の選択肢がある場合は、その下にある選択肢へ選択肢を変更する
         this.selectedIndex = this.findIndexByMessageID(this.messages[this.selectedIndex].getDownMessageID());
      } else if (this.messages != null) {
         
         //選択肢内で最も上に表示されている選択肢へ移動する
         this.selectedIndex = this.findNextSelectable(0, true);
      }
   }
   
   /**
    * 上キーを押した時のイベントです。<br><br>
    * 
    * 現在選択中の選択肢から、上の選択肢へ移動させます。<br><br>
    * 
    */
   @Override
   public final void onUp() {
      
      //上の選択肢へ変更
      if (this.selectedIndex >= 0 && this.messages != null) {
         
         //選択中の選択肢がある場合は、その上にある選択肢へ選択肢を変更する
         this.selectedIndex = this.findIndexByMessageID(this.messages[this.selectedIndex].getUpMessageID());
      } else if (this.messages != null) {
         
         //選択肢内で最も下に表示されている選択肢へ移動する
         this.selectedIndex = this.findNextSelectable((this.messages.length - 1), false);
      }
   }
   
   /**
    * 左キーを押した時のイベントです。<br><br>
    * 
    * 現在選択中の選択肢から、左の選択肢へ移動させます。<br><br>
    * 
    */
   @Override
   public final void onLeft() {
      
      //左の選択肢へ変更
      if (this.selectedIndex >= 0 && this.messages != null) {
         
         //選択中の選択肢がある場合は、左にある選択肢へ選択肢を変更する
         this.selectedIndex = this.findIndexByMessageID(this.messages[this.selectedIndex].getLeftMessageID());
      } else if (this.messages != null) {
         // Left and right have no starting point without a selection, so they keep selectedIndex
         // at -1 instead of jumping to a message.
         this.selectedIndex = -1;
      }
   }
   
   /**
    * 右キーを押した時のイベントです。<br><br>
    * 
    * 現在選択中の選択肢から、右の選択肢へ移動させます。<br><br>
    * 
    */
   @Override
   public final void onRight() {
      
      //右の選択肢へ変更
      if (this.selectedIndex >= 0 && this.messages != null) {
         
         //選択中の選択肢がある場合は、右にある選択肢へ選択肢を変更する
         this.selectedIndex = this.findIndexByMessageID(this.messages[this.selectedIndex].getRightMessageID());
      } else if (this.messages != null) {
         // As in onLeft, pressing right with nothing selected only leaves selectedIndex at -1.
         this.selectedIndex = -1;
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
         // The selection is cleared first and only the first rectangle containing the pointer
         // whose message has a non-null link is chosen, so overlapping texts resolve to the lower
         // index and pointing at a linkless message leaves nothing selected.
         for (int index = 0; index < this.bounds.length; index++) {
            if (this.bounds[index] != null && this.bounds[index].contains(event.getPoint())) {
               if (this.messages[index].getLinkSceneID() != null) {
                  this.selectedIndex = index;
                  break;
               }
            }
         }
      }
   }
   
   /**
    * メッセージＩＤから選択肢を探すメソッドです。<br><br>
    * 
    * @param messageID 探すメッセージのＩＤ
    * 
    * @return 戻り値は見つからなかった場合に-1になります。
    */
   private int findIndexByMessageID(String messageID) {
      // Linear search for the first message with the given ID and a non-null link; returning -1 on
      // no match lets the key handlers treat an unknown neighbour as clearing the selection.
      int index = -1;
      for (int count = 0; count < this.messages.length; count++) {
         if (messageID.equals(this.messages[count].getMessageID()) &&
             this.messages[count].getLinkSceneID() != null) {
            
            //見つかった場合は、設定してループ中断
            index = count;
            break;
         }
      }
      
      //インデックス（選択肢の位置）を返す
      return index;
   }
   
   /**
    * 次の選択肢を見つけるメソッドです。<br><br>
    * 
    * 順方向では最初の引数から、逆方向では配列の末尾からループを行い、<br>
    * 有効な選択肢を最初に見つけるとその選択肢の配列番号を返します。<br><br>
    * 
    * @param top 配列の最初
    * @param asc 順方向に捜査する場合はtrue
    * 
    * @return 最も近い選択肢番号を返します。（見つからない場合は-1）
    */
   private int findNextSelectable(int top, boolean asc) {
      // Here a message is selectable only if its link is non-null and non-empty, so question lines
      // with an empty link are skipped when the keyboard enters the list.
      int selected = -1;
      if (asc) {
         
         //順方向に捜査
         for (int index = top; index < this.messages.length; index++) {
            if (this.messages[index].getLinkSceneID() != null &&
                !this.messages[index].getLinkSceneID().equals("")) {
               selected = index;
               break;
            }
         }
      } else {
         
         //逆方向に捜査
         for (int index = this.messages.length - 1; index >= 0; index--) {
            // The descending scan starts from the array's end regardless of top, e.g. with five
            // messages where indices 3 and 4 have empty links, it returns 2.
            if (this.messages[index].getLinkSceneID() != null &&
                !this.messages[index].getLinkSceneID().equals("")) {
               selected = index;
               break;
            }
         }
      }
      
      //有効な選択肢番号を返す
      return selected;
   }
   
   //参照破棄
   @Override
   protected final void onStop() {
      // Clears all held references; because each handler checks messages or bounds for null first,
      // later calls return without drawing or selecting.
      this.history = null;
      this.messages = null;
      this.normalColors = null;
      this.normalBgColors = null;
      this.selectColors = null;
      this.selectBgColors = null;
      this.bounds = null;
      this.title = null;
   }
}
