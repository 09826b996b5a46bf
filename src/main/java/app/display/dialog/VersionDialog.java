/*
 * Builds a fixed-size, always-on-top "Version" dialog showing an ImagePanel made from the given
 * source.
 */
package app.display.dialog;

import app.display.image.ImagePanel;

import java.awt.Frame;

/**
 * バージョンダイアログ<br/>
 *
 */
public final class VersionDialog extends BaseDialog {


	/**
	 * コンストラクタ
	 * @param owner
	 * @param source
	 */
	public VersionDialog(Frame owner, String source) {
		super(owner);
		setTitle("Version");
		add(new ImagePanel(source));
		// Sizes the dialog to the panel before resizing is turned off.
		pack();
		setResizable(false);
		setAlwaysOnTop(true);
	}


}
