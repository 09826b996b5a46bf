/*
 * A modal dialog with one row each for BGM, voice and sound effects; each row has a mute checkbox
 * and a 0 to 100 scrollbar. The dialog listens to all of its own controls. Any change in a row
 * passes that row's mute state and volume to SceneController.setVolume with the row's number, 1, 2
 * or 3. applySettings loads the controls from DisplaySettings, and the close button only hides the
 * dialog.
 */
package app.display.dialog;

import app.core2.DisplaySettings;
import app2.SceneController;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 音量を変更するためのダイアログ<br/>
 *
 */
public final class VolumeDialog extends BaseDialog implements ActionListener, ItemListener, AdjustmentListener {


	/** BGMミュート */
	private Checkbox bgmMute = new Checkbox("ミュート");
	/** 音声ミュート */
	private Checkbox voiceMute = new Checkbox("ミュート");
	/** 効果音ミュート */
	private Checkbox seMute = new Checkbox("ミュート");
	/** BGM音量 0-100 */
	private Scrollbar bgmVolume = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 101);
	/** 音声音量 0-100 */
	private Scrollbar voiceVolume = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 101);
	/** 効果音音量 0-100 */
	private Scrollbar seVolume = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 101);
	/** CLOSEボタン */
	private Button closeButton = new Button("CLOSE");
	/**
	 * Set once in the constructor; it receives every volume change.
	 */
	private SceneController sceneController = null;


	/**
	 * コンストラクタ
	 * @param owner
	 * @param sceneController
	 */
	public VolumeDialog(Frame owner, SceneController sceneController) {
		super(owner);
		this.sceneController = sceneController;
		setTitle("Volume");

		// リスナーを張る
		bgmMute.addItemListener(this);
		voiceMute.addItemListener(this);
		seMute.addItemListener(this);
		bgmVolume.addAdjustmentListener(this);
		voiceVolume.addAdjustmentListener(this);
		seVolume.addAdjustmentListener(this);
		closeButton.addActionListener(this);

		// 行ごとに ラベル ミュート 音量 を配置
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell, so each cell sets the gridwidth it
		// needs before it is added.
		setLayout(gridBag);
		c.weightx = 1.0;
		addRow(gridBag, c, new Label("BGM"), bgmMute, bgmVolume);
		addRow(gridBag, c, new Label("声"), voiceMute, voiceVolume);
		addRow(gridBag, c, new Label("効果音"), seMute, seVolume);
		// Set after the rows, so only the close button gets the larger weight.
		c.weightx = 3.0; // 閉じるボタンを少し太く
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(closeButton, c);
		add(closeButton);
		pack();
	}


	/**
	 * １行分を配置
	 * @param gridBag
	 * @param c
	 * @param label
	 * @param mute
	 * @param volume
	 */
	private void addRow(GridBagLayout gridBag, GridBagConstraints c, Label label, Checkbox mute, Scrollbar volume) {
		// A gridwidth of 1, then RELATIVE, then REMAINDER puts label, checkbox and scrollbar on
		// one row and ends the row at the scrollbar.
		c.gridwidth = 1;
		gridBag.setConstraints(label, c);
		add(label);
		c.gridwidth = GridBagConstraints.RELATIVE;
		gridBag.setConstraints(mute, c);
		add(mute);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridBag.setConstraints(volume, c);
		add(volume);
	}


	/**
	 * 設定群から各行を設定 setVolumeは呼ばない<br/>
	 * @param settings
	 */
	public final void applySettings(DisplaySettings settings) {
		// AWTではsetState/setValueでイベントは発生しない
		bgmMute.setState(!settings.isBgmEnabled());
		// The settings hold enabled flags while the checkboxes show mute, so each flag is
		// inverted: enabled BGM shows an unticked box.
		voiceMute.setState(!settings.isVoiceEnabled());
		seMute.setState(!settings.isEffectEnabled());
		// Values outside 0 to 100 are pulled into range by Scrollbar.setValue.
		bgmVolume.setValue(settings.getBgmVolume());
		voiceVolume.setValue(settings.getVoiceVolume());
		seVolume.setValue(settings.getEffectVolume());
	}


	/**
	 * ActionListenerの実装メソッド
	 * @param e
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only the close button fires actions here; hiding this modal dialog lets showDialog
		// return.
		if (closeButton.equals(e.getSource())) {
			setVisible(false);
		}
	}


	/**
	 * ItemListenerの実装メソッド ミュート変更
	 * @param e
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Checkbox and scrollbar events share one handler, which picks the row from the event
		// source.
		changeVolume(e.getSource());
	}


	/**
	 * AdjustmentListenerの実装メソッド 音量変更
	 * @param e
	 * @see java.awt.event.AdjustmentListener#adjustmentValueChanged(java.awt.event.AdjustmentEvent)
	 */
	@Override
	public final void adjustmentValueChanged(AdjustmentEvent e) {
		changeVolume(e.getSource());
	}


	/**
	 * 変更された行の音量を設定
	 * @param source
	 */
	private void changeVolume(Object source) {
		if (bgmMute.equals(source) || bgmVolume.equals(source)) {
			// Both values of the row are sent together, so dragging the BGM bar while muted sends
			// true along with the new volume.
			sceneController.setVolume(1, bgmMute.getState(), bgmVolume.getValue());
		} else if (voiceMute.equals(source) || voiceVolume.equals(source)) {
			sceneController.setVolume(2, voiceMute.getState(), voiceVolume.getValue());
		} else if (seMute.equals(source) || seVolume.equals(source)) {
			sceneController.setVolume(3, seMute.getState(), seVolume.getValue());
		}
	}


}
