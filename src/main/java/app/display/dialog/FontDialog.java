/*
 * Lets the user pick a font family and style, previews the choice at 20 points and passes it to
 * the scene controller on OK. At construction the dialog shows a "Now Loading..." panel, and the
 * slow list population is queued to a FontDialogUpdater on the event thread. The font and
 * styleIndex fields hold the current choice: list events update them, refreshSelection moves the
 * list selections to match them, and updatePreview derives the preview font from both. DEFAULT
 * resets the choice to 20-point bold SansSerif.
 */
package app.display.dialog;

import app.display.font.FontSampleCanvas;
import app2.SceneController;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * フォントを変更するためのダイアログ<br/>
 *
 */
public final class FontDialog extends BaseDialog implements ActionListener, ItemListener {


	Panel loadingPanel = new Panel();
	/**
	 * The order matches the styleList rows that refreshSelection selects: 0 plain, 1 italic, 2
	 * bold, 3 bold italic.
	 */
	final String[] styleNames = {"PLAIN", "ITALIC",	"BOLD", "BOLD/ITALIC" };
	final Font defaultFont = new Font("SansSerif", Font.BOLD, 20);
	/**
	 * This holds a Font style bit mask, not a list row index.
	 */
	private int styleIndex = Font.BOLD;
	private Font font = new Font("SansSerif", styleIndex, 20);

	/**
	 * itemStateChanged indexes this list by fontList position, so it needs one Font per fontList
	 * row, in the same order.
	 */
	ArrayList fontObjects = new ArrayList();
	FontSampleCanvas previewCanvas = new FontSampleCanvas(font);
	List fontList = new List(10, false);
	List styleList = new List(10, false);
	Button defaultButton = new Button("DEFAULT");
	Button okButton = new Button("OK");
	Button cancelButton = new Button("CANCEL");
	Panel listPanel = new Panel();
	Panel buttonPanel = new Panel();
	Font[] fontArray = null;
	private SceneController sceneController = null;


	/**
	 * コンストラクタ
	 * @param owner
	 * @param sceneController
	 * @param font
	 */
	public FontDialog(Frame owner, SceneController sceneController, Font font) {
		super(owner);
		this.sceneController = sceneController;
		// The caller's font replaces the SansSerif default, and refreshSelection falls back to
		// defaultFont if it is null.
		this.font = font;
		setTitle("Font");

		// リスナーを張る
		fontList.addItemListener(this);
		styleList.addItemListener(this);
		defaultButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		// ロード中ラベル配置
		setLayout(new BorderLayout());
		Label loadingLabel = new Label("Now Loading...");
		loadingPanel.setLayout(new BorderLayout());
		loadingPanel.add(loadingLabel, BorderLayout.CENTER);
		// 時間の掛かるロードを後から実行
		SwingUtilities.invokeLater(new FontDialogUpdater(this));
		// Because the loader was only queued, this loading panel is what the dialog shows until
		// the queued work runs.
		add(loadingPanel, BorderLayout.CENTER);
		pack();
	}


	/**
	 * ActionListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (okButton.equals(e.getSource())) {
			// After any list change or DEFAULT, the font passed on has been through updatePreview,
			// so it carries the chosen style at 20 points.
			setVisible(false);
			// ok押下でフォントを再設定
			sceneController.setFont(font);
		} else
		if (cancelButton.equals(e.getSource())) {
			setVisible(false);
		} else
		if (defaultButton.equals(e.getSource())) {

			// refreshSelection then moves both list selections and the preview to the default
			// font.
			font = defaultFont;
			styleIndex = font.getStyle();
			refreshSelection();
		}
	}


	/**
	 * Selects the fontList row whose name equals the font's name, leaving the selection unchanged
	 * if none matches. It then selects the style row and refreshes the preview. A null font is
	 * replaced by the default and the method recurses, after which the outer call repeats the
	 * style selection and preview.
	 */
	final void refreshSelection() {
		// 現在のフォントを元に表示インデックスを再設定
		if (font != null) {
			// スタイル再選択
			styleIndex = font.getStyle();
			// フォント再選択
			String[] fontNames = fontList.getItems();
			for (int i=0; i<fontNames.length; i++) {
				if (fontNames[i].equals(font.getName())) {
					fontList.select(i);
					break;
				}
			}
		} else {
			font = defaultFont;
			styleIndex = font.getStyle();
			refreshSelection();
		}

		// Maps the bit mask back to a row. For example, BOLD|ITALIC, which is 3, selects row 3.
		if (styleIndex==Font.PLAIN)
			styleList.select(0);
		else if (Font.ITALIC==styleIndex)
			styleList.select(1);
		else if (Font.BOLD==styleIndex)
			styleList.select(2);
		else if ((Font.BOLD | Font.ITALIC)==styleIndex) {
			styleList.select(3);
		}

		updatePreview();
	}


	/**
	 * ItemListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (fontList.equals(e.getSource())) {
			// The row's Font replaces the current font, and updatePreview then overrides its style
			// with styleIndex.
			font = (Font) fontObjects.get(fontList.getSelectedIndex());
		} else if (styleList.equals(e.getSource())) {
			// The row text is matched against the same names as styleNames to rebuild the bit
			// mask.
			if ("PLAIN".equals(styleList.getSelectedItem()))
				styleIndex = Font.PLAIN;
			else if ("ITALIC".equals(styleList.getSelectedItem()))
				styleIndex = Font.ITALIC;
			else if ("BOLD".equals(styleList.getSelectedItem()))
				styleIndex = Font.BOLD; 
			else if ("BOLD/ITALIC".equals(styleList.getSelectedItem())) {
				styleIndex = Font.BOLD | Font.ITALIC;
			}
		}
		updatePreview();
	}


	private void updatePreview() {
		// deriveFont(int) changes only the style and deriveFont(float) only the size. A 12-point
		// plain Serif with styleIndex BOLD therefore becomes 20-point bold Serif.
		font = font.deriveFont(styleIndex);
		font = font.deriveFont(20.0F);
		previewCanvas.setFont(font);
	}


}
