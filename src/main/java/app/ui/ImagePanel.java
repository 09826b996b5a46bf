/*
 * A fixed-size panel, sized to one icon loaded through ResourceLoader, that draws that icon at its
 * top-left corner.
 */
package app.ui;

import app.core.ResourceLoader;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * イメージ描画パネル
 */
public final class ImagePanel
extends JPanel
{
	private ImageIcon icon = null;
	
	/**
	 * インスタンスを生成する
	 * @param fileName
	 */
	public ImagePanel(String fileName)
	{
		icon = ResourceLoader.getInstance().getIcon(fileName);
		Dimension dim = new Dimension(
				icon.getIconWidth(),
				icon.getIconHeight()
		);
		setSize(dim);
		setPreferredSize(dim);
		setMaximumSize(dim);
		setMinimumSize(dim);
	}
	
	/* (非 Javadoc)
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		// Drawn after super.paint, so the image covers the background and any children.
		g.drawImage(icon.getImage(), 0, 0, null);
	}
}
