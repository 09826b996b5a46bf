/*
 * Internal-frame version of the font chooser: shows a loading label, then replaces it with a
 * FontPanel when the panel calls back through MenuCallback. The frame is resizable and closable.
 */
package app.internal;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

import app.keys.MenuCallback;
import app.ui.FontPanel;
import app2.SceneController;

public final class FontFrame extends BaseFrame implements MenuCallback{

  private JLabel loadingLabel = new JLabel("Now Loading...");
  private FontPanel fontPanel = null;
  
  public FontFrame(SceneController controller, Icon icon){
    super(controller, "Font", true, true, false, false, icon);
    setLayout(new BorderLayout());
    add(loadingLabel, BorderLayout.CENTER);
    pack();
    fontPanel = new FontPanel(controller, this);
  }

  public final void applyFont(Font f){
    fontPanel.applyFont(f);
  }

  /**
   * Ignored while hidden, which leaves the loading label in place. When visible, the panel goes in
   * and the frame is re-centered.
   */
  public final void onBuilt(){
    if(isVisible()){
      remove(loadingLabel);
      add(fontPanel);
      pack();
      showCentered();
      validate();
      repaint();
    }
  }
  
  public final void onClose(){
    hideFrame();
  }
  
}
