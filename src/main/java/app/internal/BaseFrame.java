/*
 * Base internal frame that ties its visibility to the SceneController's modal state. showCentered
 * turns modal mode on before showing, and hideFrame turns it off before hiding. The frame
 * registers itself as its own InternalFrameListener, so a close by the user also goes through
 * hideFrame via internalFrameClosed.
 */
package app.internal;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import app.log.DebugManager;
import app2.SceneController;

public abstract class BaseFrame extends JInternalFrame implements InternalFrameListener{

  private SceneController sceneController = null;
  
  public BaseFrame(SceneController controller, String title, 
      boolean resizable, boolean closable, 
      boolean maximizable, boolean iconifiable, Icon icon){
    // maximizing and iconifying are always disabled
    super(title, resizable, closable, false, false);
    this.setFrameIcon(icon);
    sceneController = controller;
    addInternalFrameListener(this);
  }

  public final void showCentered(){
    sceneController.modalOn();
    // The size is clamped to the screen only for centering; no setSize call follows, so the frame
    // keeps its real size. Example: a 400x300 frame on a 1920x1080 screen is placed at (760, 390).
    // A frame 2000 wide counts as 1920 wide, giving x = 0.
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension thisSize = getSize();
    if(thisSize.height > screen.height){
      thisSize.height = screen.height;
    }
    if(thisSize.width > screen.width){
      thisSize.width = screen.width;
    }
    setLocation(
        (screen.width - thisSize.width) / 2, 
        (screen.height - thisSize.height) / 2);
    setVisible(true);
    setFocusable(true);
    // If selection is vetoed, the exception is only logged and the frame stays visible.
    try{
      this.setSelected(true);
    }catch(PropertyVetoException ex){
      DebugManager.logException(ex);
    }
  }
  
  public void internalFrameActivated(InternalFrameEvent e){
  }

  public void internalFrameClosed(InternalFrameEvent e){
    hideFrame();
  }

  public void internalFrameClosing(InternalFrameEvent e){
  }

  public void internalFrameDeactivated(InternalFrameEvent e){
  }

  public void internalFrameDeiconified(InternalFrameEvent e){
  }

  public void internalFrameIconified(InternalFrameEvent e){
  }

  public void internalFrameOpened(InternalFrameEvent e){
  }

  public final void hideFrame(){
    sceneController.modalOff();
    setVisible(false);
  }
  
}
