package app.main;

import java.awt.Container;
import java.awt.Image;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import app2.SceneController;

public final class MainWindow extends JFrame{

  private SceneController app = null;
  
  public MainWindow(SceneController app, 
                    String title, 
                    Image icon, 
                    Container pane){
    super();
    this.app = app;
    setTitle(title);
    setIconImage(icon);
    setResizable(false);
    setContentPane(pane);
  }
  
  // only the closing request is handled; all other window events are swallowed
  @Override
  protected final void processWindowEvent(WindowEvent e){
    if(e.getID() == WindowEvent.WINDOW_CLOSING){
      app.endGame();
      return;
    }
  }

}
