/*
 * A Swing panel for choosing a font family and style, with a live preview, that hands the chosen
 * font to the scene controller when OK is pressed. The constructor only wires listeners and then
 * schedules FontPanelBuilder on the event thread, which fills fontList and the family list, lays
 * out the panel and then calls applyFont. Selections in either list update the shared fields font
 * and styleIndex, and updatePreview combines them into a size-20 font for the label. OK closes
 * through the callback and then applies the font, CANCEL only closes, and DEFAULT reverts the
 * preview to defaultFont.
 */
package app.ui;

import app.keys.MenuCallback;
import app2.SceneController;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * フォント変更の画面。
 */
public final class FontPanel
extends JPanel
implements ActionListener, ListSelectionListener
{
	/** スタイル表示の文字列表示リスト*/
	private final String[] fontStyleNames = {
			"PLAIN",
			"ITALIC",
			"BOLD",
			"BOLD/ITALIC"
	};

	/**
	 * Also stored at index 0 of fontList by the builder, so selecting the first family row
	 * restores this font.
	 */
	final Font defaultFont = new Font("SansSerif", Font.BOLD, 20);
	
	/** 現在のフォント設定のスタイルインデックス */
	private int styleIndex = defaultFont.getStyle();
	
	/**
	 * Replaced on every family selection and on every preview; after updatePreview it always has
	 * style styleIndex and size 20.
	 */
	Font font = defaultFont;
	
	/** フォントファミリーリスト */
	ArrayList fontList = new ArrayList();

	/** フォント表示テスト*/
	JLabel previewLabel = new JLabel("１２ａＡァアぁあ漢字");
	
	/** フォントファミリーのリスト選択*/
	JList familyList = new JList();
	/** フォントファミリーのリストスクロール*/
	JScrollPane familyScroll = null;
	
	/** スタイルリスト選択*/
	private JList styleList = new JList(fontStyleNames);
	/** スタイルリストスクロール*/
	JScrollPane styleScroll = null;
	
	/** デフォルトボタン*/
	JButton defaultButton = new JButton("DEFAULT");
	/** OKボタン*/
	JButton okButton = new JButton("OK");
	/** CANCELボタン*/
	JButton cancelButton = new JButton("CANCEL");

	/** リストパネル*/
	JPanel listPanel = new JPanel();
	/** ボタンパネル*/
	JPanel buttonPanel = new JPanel();
	
	/**
	 * Set by FontPanelBuilder from the local graphics environment.
	 */
	Font[] systemFonts = null;

	private SceneController sceneController = null;
	MenuCallback callback = null;
	
	/**
	 * @param callback
	 */
	public FontPanel(SceneController controller, MenuCallback callback)
	{
		sceneController = controller;
		this.callback = callback;
		
		// リストの設定
		familyList.addListSelectionListener(this);
		familyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		familyList.setVisibleRowCount(10);
		familyScroll = new JScrollPane(familyList);
		
		styleList.addListSelectionListener(this);
		styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		styleList.setVisibleRowCount(10);
		styleScroll = new JScrollPane(styleList);
		
		// デフォルトボタン
		defaultButton.setMnemonic('D');
		defaultButton.addActionListener(this);
		// OKボタン
		okButton.setMnemonic('O');
		okButton.addActionListener(this);
		// CANCELボタン
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(this);
		
		// Font enumeration and layout run later on the event thread. Until then fontList and
		// familyList are empty.
		SwingUtilities.invokeLater(new FontPanelBuilder(this));
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ev)
	{
		// The callback closes the menu first, and only then is the selected font passed to the
		// controller.
		if (okButton.equals(ev.getSource()))
		{
			callback.onClose();
			sceneController.setFont(font);
		}
		else if (cancelButton.equals(ev.getSource()))
		{
			callback.onClose();
		}
		else if (defaultButton.equals(ev.getSource()))
		{
			font = defaultFont;
			styleIndex = font.getStyle();
			applyFont(font);
		}
	}
	
	/**
	 * 指定したフォントを設定する。
	 * @param fontParam
	 */
	public void applyFont(Font fontParam)
	{
		// A null argument re-runs the whole method with defaultFont. On return, the style
		// selection and preview below run again with the same values.
		if (fontParam != null)
		{
			font = fontParam;
			styleIndex = font.getStyle();
			
			// フォントリストを選択する
			familyList.setSelectedValue(font.getName(), true);
		}
		else
		{
			applyFont(defaultFont);
		}
		
		// スタイルを選択する
		if (Font.PLAIN == styleIndex)
		{
			// リストの選択設定・選択肢状態を「PLAIN」にする
			styleList.setSelectedIndex(0);
		}
		else if (Font.ITALIC == styleIndex)
		{
			// リストの選択設定・選択肢状態を「ITALIC」にする
			styleList.setSelectedIndex(1);
		}
		else if (Font.BOLD == styleIndex)
		{
			// リストの選択設定・選択肢状態を「BOLD」にする
			styleList.setSelectedIndex(2);
		}
		else if ((Font.BOLD | Font.ITALIC) == styleIndex)
		{
			// リストの選択設定・選択肢状態を「BOLD/ITALIC」にする
			styleList.setSelectedIndex(3);
		}
		
		// Rebuilds the preview so that it reflects the font and style chosen above.
		updatePreview();
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent ev)
	{
		// Events from familyList replace the font with the entry at the same index in fontList.
		// Events from styleList only change styleIndex. Either way the preview is then refreshed.
		if (familyList.equals(ev.getSource()))
		{
			// ファミリーリストの選択変更時処理
			// リストが選択状態でないと、インデクス値は-1
			if (familyList.getSelectedIndex() >= 0) font = (Font)fontList.get(familyList.getSelectedIndex());
		}
		else if (styleList.equals(ev.getSource()))
		{
			// スタイルリストの選択変更時処理
			if ("PLAIN".equals(styleList.getSelectedValue()))
			{
				styleIndex = Font.PLAIN;
			}
			else if ("ITALIC".equals(styleList.getSelectedValue()))
			{
				// 斜体
				styleIndex = Font.ITALIC;
			}
			else if ("BOLD".equals(styleList.getSelectedValue()))
			{
				// 太字
				styleIndex = Font.BOLD;
			}
			else if ("BOLD/ITALIC".equals(styleList.getSelectedValue()))
			{
				styleIndex = Font.BOLD | Font.ITALIC;
			}
		}
		
		updatePreview();
	}

	/**
	 * 現在の情報でプレビューを更新する。
	 */
	private void updatePreview()
	{
		// プレビューを表示する(サイズが無効になるので設定する)
		font = font.deriveFont(styleIndex);
		// The float cast matters because deriveFont(int) sets the style, not the size. getAllFonts
		// returns fonts of size 1, so without this step the preview would be tiny.
		font = font.deriveFont((float)20);
		previewLabel.setFont(font);
	}
}
