/*
 * Builds a font dialog's contents by writing straight into fields that FontDialog owns. It gets
 * every installed font, takes out the loading panel, fills the font and style lists, and lays out
 * the list and button panels. It then refreshes the selection and resizes the dialog.
 */
package app.display.dialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

/**
 * フォントダイアログを構築するための処理<br/>
 *
 */
final class FontDialogUpdater implements Runnable {


	/**
	 * All work writes into this dialog's fields, which must already exist when run is called.
	 */
	private FontDialog dialog = null;


	/**
	 * コンストラクタ
	 * @param fontDialog
	 */
	FontDialogUpdater(FontDialog fontDialog) {
		dialog = fontDialog;
	}


	/**
	 * 時間の掛かるフォント読み込みとレイアウト Runnableの実装メソッド
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		int row = 0;

		dialog.fontArray = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		// The loading panel is removed before the real panels are added.
		dialog.remove(dialog.loadingPanel);

		// 代替で使うデフォルトフォントを先頭に保持する
		dialog.fontObjects.add(dialog.defaultFont);

		for (row = 0; row < dialog.fontArray.length; row++) {
			dialog.fontObjects.add(dialog.fontArray[row]);
		}

		// Names are taken from fontObjects, so list row i names fontObjects entry i, with the
		// default font at row 0 ahead of the installed fonts.
		for (row = 0; row < dialog.fontObjects.size(); row++) {
			dialog.fontList.add(((Font) dialog.fontObjects.get(row)).getName());
		}

		for (row = 0; row < dialog.styleNames.length; row++) {
			dialog.styleList.add(dialog.styleNames[row]);
		}

		// リストパネルのレイアウト
		dialog.listPanel.setLayout(new GridLayout(0, 2));
		dialog.listPanel.add(dialog.fontList);
		dialog.listPanel.add(dialog.styleList);

		// ボタンパネルのレイアウト
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		dialog.buttonPanel.setLayout(gridBag);

		c.weightx = 1.0;
		// デフォルトボタン
		c.gridwidth = 1;
		// A gridwidth of 1, then RELATIVE, then REMAINDER puts the three buttons on one row, with
		// the last one ending it.
		gridBag.setConstraints(dialog.defaultButton, c);
		dialog.buttonPanel.add(dialog.defaultButton);
		// OKボタン
		c.gridwidth = GridBagConstraints.RELATIVE;
		gridBag.setConstraints(dialog.okButton, c);
		dialog.buttonPanel.add(dialog.okButton);
		// キャンセル(終了)ボタン
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(dialog.cancelButton, c);
		dialog.buttonPanel.add(dialog.cancelButton);

		// 全体のレイアウト
		dialog.add(dialog.previewCanvas, BorderLayout.NORTH);
		dialog.add(dialog.listPanel, BorderLayout.CENTER);
		// The selection is refreshed only after both lists are filled, and pack runs last so the
		// size fits every added component.
		dialog.add(dialog.buttonPanel, BorderLayout.SOUTH);

		// 再構成されたので、選択状態のフォントを現在のフォント状態から再設定
		dialog.refreshSelection();

		// 構築完了したのでサイズを合わせる
		dialog.pack();
	}


}
