/*
 * A panel that lists saved slots in a table backed by SaveTableModel and either saves to or loads
 * from the selected row. In load mode, which is the default, OK restores a RuntimeState from
 * SaveStore, hands it to the controller and closes through actionListener. In save mode, set by
 * setSaveMode, OK saves to the row and keeps the panel open. ENTER on the table goes through
 * handleKey into the same OK path, and CLOSE only closes.
 */
package app.ui;

import app.core.SaveStore;
import app.core2.RuntimeState;
import app.keys.EnterKeyAction;
import app.keys.KeyAction;
import app.keys.KeyHandler;
import app.table.SaveCellRenderer;
import app.table.SaveTableModel;
import app2.SceneController;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * セーブ／ロードするデータを選択する画面
 */
public final class ResultPanel
extends JPanel
implements KeyHandler, ActionListener
{
	private JTable table = null;
	/**
	 * Refreshed once in the constructor. After an OK or CLOSE, only the selected row is refreshed.
	 */
	private SaveTableModel resultModel = new SaveTableModel();
	/** OKボタン */
	private JButton okButton = null;
	/** CLOSEボタン */
	private JButton cancelButton = null;
	private SceneController sceneController = null;
	/** メニューパネルを閉じるための通知 */
	private ActionListener actionListener = null;
	/** true:Save false:Load */
	private boolean saveMode = false;
	
	/**
	 * @param callback
	 */
	public ResultPanel(SceneController controller, ActionListener callback)
	{
		sceneController = controller;
		actionListener = callback;
		
		this.setLayout(new BorderLayout());
		
		resultModel.refreshAll();
		
		table = new JTable(resultModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setCellSelectionEnabled(false);
		table.setColumnSelectionAllowed(false);
		table.setDragEnabled(false);
		table.setRowSelectionAllowed(true);
		// The height is sized for the content drawn by SaveCellRenderer in column 0.
		table.setRowHeight(70);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setShowGrid(false);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(false);
		table.requestFocusInWindow();
		
		// 先頭列のセル描画
		TableColumnModel tcm = table.getColumnModel();
		// Only the first column gets the custom renderer; the others keep the default.
		TableColumn tc = tcm.getColumn(0);
		tc.setCellRenderer(new SaveCellRenderer());
		
		// 一覧テーブル
		add(new JScrollPane(table), BorderLayout.CENTER);

		// 下部のボタン(OK CLOSE)
		okButton = new JButton("OK");
		okButton.setMnemonic('O');
		okButton.addActionListener(this);
		cancelButton = new JButton("CLOSE");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(this);

		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints constraint = new GridBagConstraints();
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(gbag);
		constraint.weightx = 1.0d;
		constraint.gridwidth = 1;
		gbag.setConstraints(okButton, constraint);
		buttonPanel.add(okButton);
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(cancelButton, constraint);
		buttonPanel.add(cancelButton);

		add(buttonPanel, BorderLayout.SOUTH);
		
		// ENTERキーを登録する
		KeyAction enterKey = new EnterKeyAction(this);
		// The binding is on the table's ancestor map, so it fires while the table or one of its
		// children has focus.
		InputMap inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap actionMap = table.getActionMap();
		inputMap.put(enterKey.keyStroke(), enterKey.getKeyString());
		actionMap.put(enterKey.getKeyString(), enterKey);
	}
	
	/* (非 Javadoc)
	 * @see app.keys.KeyHandler#handleKey(java.lang.String)
	 */
	@Override
	public String handleKey(String keyName)
	{
		
		if (keyName != null)
		{
			if (keyName.equals("ENTER"))
			{
				// ENTERキーをした
				ActionEvent event = new ActionEvent(
						okButton, 0,
						okButton.getActionCommand());
				actionPerformed(event);
			}
		}
		
		// Always returns null; this panel never asks for a scene change.
		return null;
	}
	
	/**
	 * @param b
	 */
	public void setSaveMode(boolean b)
	{
		// Decides whether the next OK saves or loads.
		saveMode = b;
		
		cancelButton.requestFocus(true);
		cancelButton.requestFocusInWindow();
	}
	
	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ev)
	{
		if (ev.getSource().equals(okButton))
		{
			if (saveMode)
			{
				// 指定したデータを保存する
				sceneController.saveData(table.getSelectedRow());
			}
			else
			{
				// 指定したデータを復元して、次の場面を読み込む
				RuntimeState state = SaveStore.loadScene(table.getSelectedRow());
				sceneController.loadData(state);
				// パネルを閉じる
				actionListener.actionPerformed(ev);
			}
		}
		else if (ev.getSource().equals(cancelButton))
		{
			// パネルを閉じる
			actionListener.actionPerformed(ev);
		}
		
		// 選択行を再表示する(行の最初の列だけ再表示して、セル描画させる)
		if (table.getSelectedRow() >= 0)
		{
			resultModel.refreshRow(table.getSelectedRow(), 0);
		}
	}

}
