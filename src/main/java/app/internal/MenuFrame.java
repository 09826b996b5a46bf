/*
 * Fixed, non-closable internal frame that hosts the main menu's button box inside a raised bevel
 * border. It starts hidden and forwards config updates to the MainMenu.
 */
package app.internal;

import java.awt.Component;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import app.core2.DisplaySettings;
import app.menu.MainMenu;
import app2.SceneController;

public final class MenuFrame extends BaseFrame{

  private MainMenu menuPanel = null;
  
  public MenuFrame(SceneController controller, final DisplaySettings settings, Icon icon){
    super(controller, "Menu", false, false, false, false, icon);
    menuPanel = new MainMenu(controller, settings, false);
    getContentPane().add(menuPanel.getButtonBox());
    setBorder(new BevelBorder(BevelBorder.RAISED));
    
    // drop the title bar and its drag listeners so the menu cannot be moved
    BasicInternalFrameUI ui = (BasicInternalFrameUI)getUI();
    // Each level is null-checked. A UI without a north pane skips listener removal but still has
    // setNorthPane(null) applied.
    if(ui != null){
      Component c = ui.getNorthPane();
      if(c != null){
        MouseMotionListener[] mm = c.getListeners(MouseMotionListener.class);
        if(mm != null){
          for(int i = 0; i < mm.length; i++){
            MouseMotionListener t = mm[i];
            c.removeMouseMotionListener(t);
          }
        }
      }
      ui.setNorthPane(null);
    }
    
    // Packing after the title pane is gone sizes the frame to the button box alone.
    pack();
    setVisible(false);
  }

  public final void applyConfig(DisplaySettings settings){
    menuPanel.applyConfig(settings);
  }

}
