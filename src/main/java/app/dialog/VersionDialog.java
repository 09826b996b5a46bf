/*
 * Fixed-size dialog titled Version whose only content is an ImagePanel built from the given
 * version string.
 */
package app.dialog;

import app.ui.ImagePanel;
import app2.SceneController;

import java.awt.Frame;

public final class VersionDialog extends AppDialog{
  
  public VersionDialog(SceneController controller, Frame owner, String version){
    super(controller, owner);
    setTitle("Version");
    getContentPane().add(new ImagePanel(version));
    pack();
    setResizable(false);
  }
  
}
