/*
 * Lists every save slot from SaveStore and either saves the current game into the selected slot or
 * loads that slot, depending on saveMode. Each row reads: slot name, a space, the scene name
 * padded by MiscUtil.padRight with width 20, then the save time. The selected row index is used
 * directly as the slot id. In save mode the dialog stays open and only the saved row is rebuilt
 * from a fresh load. In load mode it hides after loading.
 */
package app.display.dialog;

import app.core.MiscUtil;
import app.core.SaveStore;
import app.core2.RuntimeState;
import app2.SceneController;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * セーブロードユーティリティダイアログ<br/>
 *
 */
public final class SaveLoadDialog extends BaseDialog implements ActionListener {


	private SceneController sceneController = null;
	private List slotList = null;
	private Button okButton = new Button("OK");
	private Button closeButton = new Button("CLOSE");
	private boolean saveMode = false;
	

	/**
	 * コンストラクタ
	 * @param sceneController
	 * @param owner
	 * @param saveMode
	 */
	public SaveLoadDialog(SceneController sceneController, Frame owner, boolean saveMode) {
		super(owner);
		this.sceneController = sceneController;
		this.saveMode = saveMode;
		if (saveMode) {
			setTitle("Save");
		} else {
			setTitle("Load");
		}
		// The list is filled once here, and later only the row for a new save is rewritten.
		slotList = fillSlotList(new List(20, false));
		okButton.addActionListener(this);
		closeButton.addActionListener(this);


		Panel bodyPanel = new Panel();
		bodyPanel.setLayout(new BorderLayout());
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(gridBag);
		c.weightx = 1.0;
		c.gridwidth = 1;
		gridBag.setConstraints(okButton, c);
		buttonPanel.add(okButton);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridBag.setConstraints(closeButton, c);
		buttonPanel.add(closeButton);

		bodyPanel.add(slotList, BorderLayout.CENTER);
		bodyPanel.add(buttonPanel, BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		add(bodyPanel);
		pack();
	}


	/**
	 * リストの内容を構築
	 * @param list
	 * @return
	 */
	private static List fillSlotList(List list) {
		// Row i of the list matches element i of this array, which is what lets actionPerformed
		// use the selected index as a slot id.
		RuntimeState[] slot = SaveStore.loadAllScenes(); 
		for (int i=0; i<slot.length; i++) {
			StringBuffer sb = new StringBuffer();
			sb.append(slot[i].getSlotName());
			sb.append(" ");
			sb.append(MiscUtil.padRight(20, slot[i].getSceneName()));
			sb.append(slot[i].getSaveTime());
			list.add(sb.toString());
		}
		return list;
	}


	/**
	 * ActionListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(okButton)) {
			// A negative index means no row is selected, and OK then does nothing.
			if (slotList.getSelectedIndex() >= 0) {
				if (saveMode) {
					// The row index doubles as the slot id passed to saveData.
					int slotId = slotList.getSelectedIndex();
					// 無条件に上書きする
					sceneController.saveData(slotId);
					// 動的更新
					RuntimeState[] saveArray = SaveStore.loadAllScenes();
					// All slots are reloaded, but only the saved slot's row is rebuilt, in the
					// same format as fillSlotList, so it shows the new scene name and time.
					StringBuffer sb = new StringBuffer();
					sb.append(saveArray[slotId].getSlotName());
					sb.append(" ");
					sb.append(MiscUtil.padRight(20, saveArray[slotId].getSceneName()));
					sb.append(saveArray[slotId].getSaveTime());
					slotList.replaceItem(sb.toString(), slotId);
				} else {
					// 選択スロットのデータをロード
					RuntimeState rs = SaveStore.loadScene(slotList.getSelectedIndex());
					// The dialog hides only after loadData has returned.
					sceneController.loadData(rs);
					setVisible(false);
				}
			}
		} else if (e.getSource().equals(closeButton)) {
			setVisible(false);
		}
	}


}
