/*
 * Top-level, non-resizable application window built around a content pane supplied by the caller,
 * with close requests routed to the SceneController.
 */
package app.main;

import java.awt.Container;
import java.awt.Image;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import app2.SceneController;

public final class MainWindow extends JFrame{

  private SceneController controller = null;
  
  public MainWindow(SceneController controller, 
                    String title, 
                    Image icon, 
                    Container pane){
    super();
    this.controller = controller;
    setTitle(title);
    setIconImage(icon);
    setResizable(false);
    setContentPane(pane);
  }
  
  // only the closing request is handled; all other window events are swallowed
  @Override
  protected final void processWindowEvent(WindowEvent e){
    // Because the superclass method is never called, registered window listeners get no events and
    // the default close operation never runs; ending is left to endGame.
    if(e.getID() == WindowEvent.WINDOW_CLOSING){
      controller.endGame();
      return;
    }
  }

}
