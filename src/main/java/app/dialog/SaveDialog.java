/*
 * Save/load dialog around a ResultPanel that sends its button commands back here. setSaveMode sets
 * the title and passes the mode to the panel. actionPerformed decides when to hide.
 */
package app.dialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.ResultPanel;
import app2.SceneController;

public final class SaveDialog extends AppDialog implements ActionListener{

  private boolean saveMode = false;
  private ResultPanel savePanel = null;
  
  public SaveDialog(SceneController controller, Frame owner){
    super(controller, owner);
    savePanel = new ResultPanel(controller, this);
    getContentPane().add(savePanel);
    pack();
    setVisible(false);
    setAlwaysOnTop(true);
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
    // In save mode, OK leaves the dialog open; in load mode it hides the dialog. Commands other
    // than OK and CLOSE are ignored.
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
