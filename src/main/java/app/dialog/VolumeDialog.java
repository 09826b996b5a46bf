/*
 * Volume dialog holding a SoundPanel that reports its actions back to this dialog. A CLOSE command
 * hides the dialog, and applySettings passes settings straight to the panel.
 */
package app.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.core2.DisplaySettings;
import app.ui.SoundPanel;
import app2.SceneController;

public final class VolumeDialog extends AppDialog implements ActionListener{

  private SoundPanel volumePanel = null;
  
  public VolumeDialog(SceneController controller, Frame owner){
    super(controller, owner);
    setTitle("Volume");
    
    volumePanel = new SoundPanel(controller, this);
    
    setLayout(new BorderLayout());
    add(volumePanel, BorderLayout.CENTER);
    
    pack();
  }
  
  public final void actionPerformed(ActionEvent e){
    String cmd = e.getActionCommand();
    if(cmd.equals("CLOSE")){
      hideFrame();
    }
  }
  
  /**
   * Forwards the settings unchanged; the dialog keeps no settings of its own.
   */
  public final void applySettings(DisplaySettings settings){
    volumePanel.applySettings(settings);
  }

}
