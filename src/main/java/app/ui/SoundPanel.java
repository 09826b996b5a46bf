/*
 * A panel with a mute checkbox and a 0-100 volume slider for each of three channels, which the
 * code numbers 1 for BGM, 2 for voice and 3 for effects. Any checkbox or slider change sends the
 * channel number, the mute state and the volume to SceneController.setVolume. suppressEvents
 * blocks those calls while the constructor builds the controls and while applySettings loads
 * values. The close button reports to the external listener with the command "CLOSE".
 */
package app.ui;

import app.core2.DisplaySettings;
import app2.SceneController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 音量設定のパネル。
 */
public final class SoundPanel
extends JPanel
implements ItemListener, ChangeListener
{
	/** BGMミュート */
	private JCheckBox bgmMute = null;
	/** 音声ミュート */
	private JCheckBox voiceMute = null;
	/** 効果音ミュート */
	private JCheckBox seMute = null;

	/** BGM音量 */
	private JSlider bgmVolume = null;
	/** 音声音量 */
	private JSlider voiceVolume = null;
	/** 効果音音量 */
	private JSlider seVolume = null;

	/** CLOSEボタン */
	private JButton closeButton = new JButton("CLOSE");

	/** setVolume */
	private SceneController sceneController = null;
	/**
	 * Receives the close button's events; this panel does not handle them itself.
	 */
	private ActionListener listener = null;

	/** 音量変更時イベント発生スキップ */
	private boolean suppressEvents = false;
	
	/**
	 * @param callback
	 */
	public SoundPanel(SceneController controller, ActionListener callback)
	{
		JLabel temp = null;
		sceneController = controller;
		listener = callback;
		
		// Slider and checkbox setup can fire change events, so they are ignored until construction
		// finishes.
		suppressEvents = true;

		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints constraint = new GridBagConstraints();
		setLayout(gbag);
		
		// ミュート BGM
		constraint.weightx = 1.0d;

		temp = new JLabel("BGM");
		temp.setEnabled(true);
		gbag.setConstraints(temp, constraint);
		add(temp);
		
		bgmMute = new JCheckBox("ミュート");
		bgmMute.setMnemonic('B');
		bgmMute.setEnabled(true);
		bgmMute.addItemListener(this);
		gbag.setConstraints(bgmMute, constraint);
		add(bgmMute);
		// The BGM checkbox was placed with gridwidth 1, while the voice and effects checkboxes use
		// RELATIVE.
		constraint.gridwidth = GridBagConstraints.REMAINDER;

		bgmVolume = new JSlider();
		bgmVolume.setEnabled(true);
		bgmVolume.setMaximum(100);
		bgmVolume.setMinimum(0);
		bgmVolume.setOrientation(JSlider.HORIZONTAL);
		bgmVolume.addChangeListener(this);
		gbag.setConstraints(bgmVolume,  constraint);
		add(bgmVolume);
		// gridwidth is reset to 1 so the next row's label starts a new row.
		constraint.gridwidth = 1;
		
		// ミュート 音声
		temp = new JLabel("声");
		temp.setEnabled(true);
		gbag.setConstraints(temp, constraint);
		add(temp);
		
		constraint.gridwidth = GridBagConstraints.RELATIVE;
		
		voiceMute = new JCheckBox("ミュート");
		voiceMute.setMnemonic('V');
		voiceMute.setEnabled(true);
		voiceMute.addItemListener(this);
		gbag.setConstraints(voiceMute, constraint);
		add(voiceMute);
		constraint.gridwidth = GridBagConstraints.REMAINDER;

		voiceVolume = new JSlider();
		voiceVolume.setEnabled(true);
		voiceVolume.setMaximum(100);
		voiceVolume.setMinimum(0);
		voiceVolume.setOrientation(JSlider.HORIZONTAL);
		voiceVolume.addChangeListener(this);
		gbag.setConstraints(voiceVolume,  constraint);
		add(voiceVolume);
		constraint.gridwidth = 1;

		// ミュート 効果音
		temp = new JLabel("効果音");
		temp.setEnabled(true);
		gbag.setConstraints(temp, constraint);
		add(temp);
		
		constraint.gridwidth = GridBagConstraints.RELATIVE;
		
		seMute = new JCheckBox("ミュート");
		seMute.setMnemonic('E');
		seMute.setEnabled(true);
		seMute.addItemListener(this);
		gbag.setConstraints(seMute, constraint);
		add(seMute);
		constraint.gridwidth = GridBagConstraints.REMAINDER;

		seVolume = new JSlider();
		seVolume.setMaximum(100);
		seVolume.setMinimum(0);
		seVolume.setOrientation(JSlider.HORIZONTAL);
		seVolume.addChangeListener(this);
		gbag.setConstraints(seVolume,  constraint);
		add(seVolume);
		
		// Weight 3.0 versus 1.0 for the other cells gives the close button more horizontal space.
		constraint.weightx = 3.0;	// 閉じるボタンを少し太く
		
		// 閉じる
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		closeButton.setMnemonic('C');
		// The setActionCommand call sets the action command to "CLOSE" for the external listener.
		closeButton.addActionListener(listener);
		closeButton.setActionCommand("CLOSE");
		gbag.setConstraints(closeButton, constraint);
		add(closeButton);
		
		suppressEvents = false;
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void stateChanged(ChangeEvent ev)
	{
		if (suppressEvents)
		{
			return;
		}

		// Sends both the mute state and the volume on every change. For example, dragging the
		// voice slider to 40 while voice is muted sends setVolume(2, true, 40).
		if (ev.getSource().equals(bgmVolume))
		{
			// BGM音量
			sceneController.setVolume(1,
					bgmMute.isSelected(), bgmVolume.getValue());
		}
		else if (ev.getSource().equals(voiceVolume))
		{
			// 音声音量
			sceneController.setVolume(2,
					voiceMute.isSelected(), voiceVolume.getValue());
		}
		else if (ev.getSource().equals(seVolume))
		{
			sceneController.setVolume(3, 
					seMute.isSelected(), seVolume.getValue());
		}
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent ev)
	{
		if (suppressEvents)
		{
			return;
		}

		// Sends the same triple as a slider change, for both checking and unchecking.
		if (ev.getSource().equals(bgmMute))
		{
			sceneController.setVolume(1,
					bgmMute.isSelected(), bgmVolume.getValue());
		}
		else if (ev.getSource().equals(voiceMute))
		{
			sceneController.setVolume(2,
					voiceMute.isSelected(), voiceVolume.getValue());
		}
		else if (ev.getSource().equals(seMute))
		{
			sceneController.setVolume(3, 
					seMute.isSelected(), seVolume.getValue());
		}
	}
	
	/**
	 * @param settings
	 */
	public void applySettings(DisplaySettings settings)
	{
		// A null argument changes no controls; it only returns focus to CLOSE.
		if (settings == null)
		{
			// フォーカスをCLOSEに戻す
			closeButton.requestFocus(true);
			closeButton.requestFocusInWindow();
			
			return;
		}
		
		// 設定する
		suppressEvents = true;
		// The settings store enabled flags but the checkboxes show mute, so each value is
		// inverted. For example, isBgmEnabled true leaves bgmMute unchecked.
		bgmMute.setSelected(! settings.isBgmEnabled());
		voiceMute.setSelected(    ! settings.isVoiceEnabled());
		seMute.setSelected(      ! settings.isEffectEnabled());
		bgmVolume.setValue(settings.getBgmVolume());
		voiceVolume.setValue(settings.getVoiceVolume());
		seVolume.setValue(settings.getEffectVolume());
		// Because events were suppressed, loading settings does not echo setVolume calls back to
		// the controller.
		suppressEvents = false;

		// フォーカスをCLOSEに戻す
		closeButton.requestFocus(true);
		closeButton.requestFocusInWindow();
	}
}
