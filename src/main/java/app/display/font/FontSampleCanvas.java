/*
 * AWT canvas that previews a font by drawing a fixed sample of digits, Latin letters, kana and
 * kanji in black on a 200 by 30 area.
 */
package app.display.font;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * <p>Title: FontSampleCanvas</p>
 */

public final class FontSampleCanvas extends Canvas {
	private Font font = null;
	
	public FontSampleCanvas(Font font) {
		// Set font
		this.font = font;

		setSize(200, 30);

	}

	@Override
	public final void paint(Graphics g) {
		g.setColor(Color.BLACK);
		g.setFont(font);
		// A baseline at y 22 keeps the glyphs inside the 30-pixel height.
		g.drawString("１２ａＡァアぁあ漢字", 0, 22);
	}
	
	/** ************************************************************************
	 * Sets the font for the sample canvas
	 *
	 * @param font Font object
	 ****************************************************************************/
	@Override
	public final void setFont(Font font) {
		// A null font is ignored, so the previous font stays and no repaint happens.
		if (font != null) {
			this.font = font;

			repaint();
		}

		return;
	}
}
