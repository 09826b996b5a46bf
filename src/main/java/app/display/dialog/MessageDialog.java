/*
 * Shows an icon, a line of text and either OK/CANCEL or CLOSE buttons, and records which button
 * was pressed. Both constructors build the same content and differ only in the owner, a Frame or a
 * Dialog, so the box can also sit above another dialog. A button press stores its code in result
 * and hides the dialog, and callers read the code through getValue.
 */
package app.display.dialog;

import app.display.image.ImagePanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

/**
 * 選択肢ダイアログのクラス<br/>
 *
 */
public final class MessageDialog extends BaseDialog implements ActionListener {


	/**
	 * It starts at 1, the CANCEL code, so the value stays 1 if the dialog is hidden without a
	 * button press.
	 */
	private int result = 1;
	
	/**
	 * Only the buttons for the chosen option type are created, and the others stay null.
	 */
	private Button okButton = null;
	private Button cancelButton = null;
	private Button closeButton = null;


	/**
	 * コンストラクタ（ネストなし）
	 * @param owner
	 * @param text
	 */
	public MessageDialog(Frame owner, String title, String text, int optionType, String iconKey) {
		super(owner);
		setTitle(title);
		setLayout(new BorderLayout());
		add(buildPanel(text, optionType, iconKey));
		pack();
		setResizable(false);
		setAlwaysOnTop(true);
	}


	/**
	 * コンストラクタ　１段ネスト
	 * @param owner
	 * @param title
	 * @param text
	 * @param optionType
	 */
	public MessageDialog(Dialog owner, String title, String text, int optionType, String iconKey) {
		super(owner, title);
		setTitle(title);
		setLayout(new BorderLayout());
		add(buildPanel(text, optionType, iconKey));
		pack();
		setResizable(false);
		setAlwaysOnTop(true);
	}
	

	/**
	 * パネル組み付け用
	 * @param text
	 * @param optionType 0: OK/CANCEL, -1: CLOSE
	 * @return
	 */
	private Panel buildPanel(String text, int optionType, String iconKey) {
		// 本体パネルを構築
		Panel bodyPanel = new Panel();
		bodyPanel.setLayout(new BorderLayout());
		Label label = new Label();
		label.setText(text);
		// A null source leaves the panel without an image. Only setIcon gives it content and size,
		// and an unknown iconKey makes UIManager return null, which setIcon ignores.
		ImagePanel imagePanel = new ImagePanel(null);
		imagePanel.setIcon(UIManager.getIcon(iconKey));
		// ボタンパネルを構築
		Panel buttonPanel = new Panel();
		// Option type 0 places OK and CANCEL side by side with equal weight. Type -1 gives a
		// single CLOSE button, and any other value leaves the button row empty.
		if (optionType == 0) { 
			okButton = new Button("OK");
			cancelButton = new Button("CANCEL");
			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
			GridBagLayout gridBag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			buttonPanel.setLayout(gridBag);
			c.weightx = 1.0;
			c.gridwidth = 1;
			gridBag.setConstraints(okButton, c);
			buttonPanel.add(okButton);
			// REMAINDER ends the row after CANCEL, so both buttons share one row.
			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			gridBag.setConstraints(cancelButton, c);
			buttonPanel.add(cancelButton);
		} else
		if (optionType == -1) {
			closeButton = new Button("CLOSE");
			closeButton.addActionListener(this);
			buttonPanel.add(closeButton);
		}
		// 実際の配置
		bodyPanel.add(imagePanel, BorderLayout.WEST);
		bodyPanel.add(label, BorderLayout.CENTER);
		bodyPanel.add(buttonPanel, BorderLayout.SOUTH);
		return bodyPanel;

	}


	/**
	 * @return result 0: OK, 1: CANCEL, -1: CLOSE
	 */
	public final int getValue() {
		return result;
	}


	/**
	 * ActionListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// A null button field never equals the event source, so buttons that were not created
		// cannot match.
		if (e.getSource().equals(okButton)) {
			result = 0;
		} else if (e.getSource().equals(cancelButton)) {
			result = 1;
		} else if (e.getSource().equals(closeButton)) {
			result = -1;
		}
		// Every action hides the dialog, but only after result has been set.
		setVisible(false);
	}


}
