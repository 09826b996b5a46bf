/*
 * Closable, fixed-size internal frame with no icon that shows an ImagePanel built from the version
 * string. It starts hidden.
 */
package app.internal;

import app.ui.ImagePanel;
import app2.SceneController;

public final class VersionFrame extends BaseFrame{

  private ImagePanel versionPanel = null;
  
  public VersionFrame(SceneController controller, String version){
    super(controller, "Version", false, true, false, false, null);
    versionPanel = new ImagePanel(version);
    getContentPane().add(versionPanel);
    pack();
    setResizable(false);
    setVisible(false);
  }
  
}
