/*
 * Font-selection dialog that first shows a loading label, then swaps in a FontPanel when the panel
 * calls back through MenuCallback. The panel is created only after the placeholder has been
 * packed.
 */
package app.dialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JLabel;

import app.keys.MenuCallback;
import app.ui.FontPanel;
import app2.SceneController;

public final class FontDialog extends AppDialog implements MenuCallback{

  private JLabel loadingLabel = new JLabel("Now Loading...");
  private FontPanel fontPanel = null;
  
  public FontDialog(SceneController controller, Frame owner){
    super(controller, owner);
    setTitle("Font");
    setLayout(new BorderLayout());
    add(loadingLabel, BorderLayout.CENTER);
    pack();
    fontPanel = new FontPanel(controller, this);
  }

  public final void applyFont(Font f){
    fontPanel.applyFont(f);
  }

  /**
   * Does nothing while the dialog is hidden, so the loading label stays. When visible, the panel
   * replaces the label and the dialog is re-centered.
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
