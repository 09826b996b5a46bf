/*
 * Internal-frame save/load window around a ResultPanel that sends its commands back here. The
 * title starts empty and is set only by setSaveMode, which also passes the mode to the panel.
 */
package app.internal;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

import app.ui.ResultPanel;
import app2.SceneController;

public final class SaveFrame extends BaseFrame implements ActionListener{

  private boolean saveMode = false;
  private ResultPanel savePanel = null;
  
  public SaveFrame(SceneController controller, Icon icon){
    super(controller, "", true, true, false, false, icon);
    savePanel = new ResultPanel(controller, this);
    setLayout(new BorderLayout());
    add(savePanel, BorderLayout.CENTER);
    pack();
  }

  public final void setSaveMode(boolean mode){
    saveMode = mode;
    if(saveMode){
      setTitle("Save");
    }else{
      setTitle("Load");
    }
    savePanel.setSaveMode(saveMode);
  }

  public final void actionPerformed(ActionEvent e){
    String cmd = e.getActionCommand();
    // OK in save mode keeps the frame open; in load mode it hides the frame. CLOSE always hides
    // it, and other commands are ignored.
    if(cmd.equals("OK")){
      if(saveMode){
        return;
      }
      hideFrame();
      return;
    }
    if(cmd.equals("CLOSE")){
      hideFrame();
    }
  }

}
