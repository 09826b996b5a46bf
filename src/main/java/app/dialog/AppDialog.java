package app.dialog;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import app2.SceneController;

public abstract class AppDialog extends JDialog{

  private SceneController sceneController = null;

  public AppDialog(SceneController controller, Frame owner){
    super(owner, true);
    sceneController = controller;
    // closing from the title bar is the same as hideFrame
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        hideFrame();
      }
    });
  }

  public final void showDialog(){
    showCentered();
  }

  public final void showCentered(){
    sceneController.modalOn();
    // centred on the screen
    setLocationRelativeTo(null);
    setVisible(true);
  }

  public final void hideFrame(){
    setVisible(false);
    // focus goes back to the game once this dialog is hidden
    sceneController.modalOff();
  }

}
