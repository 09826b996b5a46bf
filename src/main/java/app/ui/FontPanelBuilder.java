/*
 * Runnable that FontPanel's constructor queues on the event thread to finish building the panel
 * through its package-visible fields. It lists every system font behind the default font, lays out
 * the preview, the two lists and three buttons, reselects the current font only after the family
 * names exist, then notifies the callback and focuses the CANCEL button.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

/**
 * フォント指定画面を構築するための処理
 */
final class FontPanelBuilder
implements Runnable
{
	/**
	 * Receives the panel at construction and writes directly into its package-visible fields
	 * during run.
	 */
	private FontPanel panel = null;

	/**
	 * @param fontPanel
	 */
	FontPanelBuilder(FontPanel fontPanel)
	{
		panel = fontPanel;
	}

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		int row = 0;

		// Also kept on the panel in systemFonts.
		panel.systemFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		panel.removeAll();
		
		// 代替で使うデフォルトフォントを先頭に保持する
		panel.fontList.add(panel.defaultFont);
		
		// Starts after the default font, so system font i lands at index i+1 of fontList.
		for(row = 0; row < panel.systemFonts.length; row++)
		{
			panel.fontList.add(panel.systemFonts[row]);
		}
		
		String[] list = new String[panel.fontList.size()];
		for(row = 0; row < panel.fontList.size(); row++)
		{
			// Rows hold font names, which is the value applyFont later matches with
			// setSelectedValue.
			list[row] = ((Font)panel.fontList.get(row)).getName();
		}
		panel.familyList.setListData(list);

		// リストパネルのレイアウト
		GridLayout listGridLayout = new GridLayout(0,2);
		panel.listPanel.setLayout(listGridLayout);
		// GridLayout(0,2) puts the two scroll panes side by side. GridLayout does not use the
		// BorderLayout constraint passed here.
		panel.listPanel.add(panel.familyScroll, BorderLayout.CENTER);
		panel.listPanel.add(panel.styleScroll);
		
		// ボタンパネルのレイアウト
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints constraint = new GridBagConstraints();
		panel.buttonPanel.setLayout(gbag);
		
		constraint.weightx = 1.0d;
		// デフォルトボタン
		constraint.gridwidth = 1;
		gbag.setConstraints(panel.defaultButton, constraint);
		panel.buttonPanel.add(panel.defaultButton);
		// OKボタン
		constraint.gridwidth = GridBagConstraints.RELATIVE;
		gbag.setConstraints(panel.okButton, constraint);
		panel.buttonPanel.add(panel.okButton);
		// キャンセル(終了)ボタン
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(panel.cancelButton, constraint);
		panel.buttonPanel.add(panel.cancelButton);

		// 全体のレイアウト
		panel.setLayout(new BorderLayout());
		panel.add(panel.previewLabel, BorderLayout.NORTH);
		panel.add(panel.listPanel, BorderLayout.CENTER);
		panel.add(panel.buttonPanel, BorderLayout.SOUTH);

		// 再構成されたので、選択状態のフォントを現在のフォント状態から再設定
		panel.applyFont(panel.font);

		// 構築完了をメニュー側へ通知する
		panel.callback.onBuilt();

		// キャンセルボタンにデフォルトフォーカス
		panel.cancelButton.requestFocus(true);
		// Focus is requested both ways so that CANCEL is the default target once the panel is
		// shown.
		panel.cancelButton.requestFocusInWindow();
	}
}
