/*
 * Resizable, closable internal frame holding a SoundPanel that reports its actions back here.
 * CLOSE hides the frame through hideFrame, which also ends modal mode. applySettings passes
 * settings to the panel.
 */
package app.internal;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

import app.core2.DisplaySettings;
import app.ui.SoundPanel;
import app2.SceneController;

public final class VolumeFrame extends BaseFrame implements ActionListener{

  private SoundPanel volumePanel = null;
  
  public VolumeFrame(SceneController controller, Icon icon){
    super(controller, "Volume", true, true, false, false, icon);
    
    volumePanel = new SoundPanel(controller, this);
    
    setLayout(new BorderLayout());
    add(volumePanel, BorderLayout.CENTER);
    
    pack();
  }
  
  /**
   * Any other command from the panel is ignored.
   */
  public final void actionPerformed(ActionEvent e){
    String cmd = e.getActionCommand();
    if(cmd.equals("CLOSE")){
      hideFrame();
    }
  }
  
  public final void applySettings(DisplaySettings settings){
    volumePanel.applySettings(settings);
  }

}
