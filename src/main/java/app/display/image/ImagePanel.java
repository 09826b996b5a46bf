/*
 * A fixed-size panel that paints either an image loaded from a resource path or a Swing Icon at
 * its top-left corner, and sizes itself to that picture. The constructor loads the image when
 * given a path, setIcon stores an icon and resizes the panel, and paint draws the image in
 * preference to the icon.
 */
package app.display.image;

import app.core.ResourceLoader;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Iconをラップするパネルのクラス<br/>
 *
 */
public final class ImagePanel extends Panel {


	private Image img = null;
	private Icon icon = null;


	/**
	 * コンストラクタ イメージパスを元にイメージアイコンを生成します。
	 * @param source
	 */
	public ImagePanel(String source) {
		// A null source gives an empty panel that only setIcon can fill.
		if (source != null) {
			ImageIcon i = ResourceLoader.getInstance().getIcon(source);
			img = i.getImage();
			Dimension dim = new Dimension(i.getIconWidth(), i.getIconHeight());
			setSize(dim);
			setPreferredSize(dim);
			setMaximumSize(dim);
			setMinimumSize(dim);
		}
	}


	/**
	 * アイコンを保持するセッター メソッド
	 * @param icon
	 */
	public final void setIcon(Icon icon) {
		// A null icon is ignored, keeping the previous icon and size.
		if (icon != null) {
			this.icon  = icon;
			Dimension dim = new Dimension(icon.getIconWidth(), icon.getIconHeight());
			setSize(dim);
			setPreferredSize(dim);
			setMaximumSize(dim);
			setMinimumSize(dim);
		}
	}


	/**
	 * グラフィックスコンテキストに自身をレンダリング
	 * @param g　グラフィックスコンテキスト
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		// The image takes priority, so an icon set on a panel built from a path is never painted.
		if ((img != null)) {
			g.drawImage(img, 0, 0, null);
		} else if (icon != null) {
			icon.paintIcon(this, g, 0, 0);
		}
	}


}
