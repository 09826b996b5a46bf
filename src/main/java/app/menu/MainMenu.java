/*
 * Builds the game's menu items, wires them to a scene controller and keeps their check and radio
 * states in step with display settings. The constructor creates every item with its label and
 * shortcut, joins the radio items into four exclusive groups, and registers this object as the
 * listener of each item. It then lays the items out either into five menus or into one vertical
 * box before applying the given settings. actionPerformed turns a click into one call on the
 * controller, and applyConfig maps the same numeric codes back onto selections.
 */
package app.menu;

import app.core2.DisplaySettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

public final class MainMenu implements ActionListener {
  /**
   * Public so a menu bar can add it; in box mode it and the other four menus are still created but
   * receive no items.
   */
  public JMenu fileMenu = null;
  private JMenuItem saveItem = null;
  private JMenuItem loadItem = null;
  private JMenuItem backToTitleItem = null;
  private JMenuItem autoCompleteItem = null;
  private JMenuItem quitItem = null;
  public JMenu viewMenu = null;
  private JRadioButtonMenuItem qualityHigh = null; // 高画質
  private JRadioButtonMenuItem qualityMid = null; // 中画質
  private JRadioButtonMenuItem qualityLow = null; // 低画質
  private JRadioButtonMenuItem rendererAwt = null; // AWTレンダラ
  private JRadioButtonMenuItem rendererSwing = null; // Swingレンダラ
  private JCheckBoxMenuItem fullscreenBox = null;
  private JCheckBoxMenuItem textWindowBox = null;
  public JMenu soundMenu = null;
  private JMenuItem volumeItem = null; // ボリューム
  public JMenu messageMenu = null;
  private JRadioButtonMenuItem skipRead = null; // 既読スキップ
  private JRadioButtonMenuItem skipToBranch = null; // 分岐までスキップ
  private JRadioButtonMenuItem skipOff = null; // スキップをオフにする
  private JRadioButtonMenuItem speedFastest = null; // メッセージ速度:最速
  private JRadioButtonMenuItem speedFast = null; // メッセージ速度:速い
  private JRadioButtonMenuItem speedNormal = null; // メッセージ速度:普通
  private JRadioButtonMenuItem speedSlow = null;
  private JMenuItem fontItem = null;
  public JMenu helpMenu = null;
  private JMenuItem versionItem = null;
  /**
   * Receives every action this menu forwards; it is stored without a null check, so a null owner
   * makes the first action throw a NullPointerException at closePopupMenu.
   */
  private app2.SceneController owner = null;

  // null unless the items were laid out in a vertical box
  public final Box getButtonBox() { return buttonBox; }
  private Box buttonBox = null;

  /**
   * barMode picks the layout: true fills the five public menus, false fills buttonBox instead;
   * config may be null, in which case the preselected defaults stay.
   */
  public MainMenu(app2.SceneController owner, DisplaySettings config, boolean barMode) {
    super();
    this.owner = owner;
    fileMenu = new JMenu("ファイル(F)");
    fileMenu.setMnemonic('f');
    saveItem = new JMenuItem("セーブ...");
    saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
    loadItem = new JMenuItem("ロード...");
    loadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
    backToTitleItem = new JMenuItem("タイトルに戻る");
    backToTitleItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    autoCompleteItem = new JMenuItem("オートコンプリート");
    autoCompleteItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    quitItem = new JMenuItem("終了");
    quitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK));
    viewMenu = new JMenu("ビュー(V)");
    viewMenu.setMnemonic('v');
    // The boolean argument preselects an item; high quality, skip off, fast speed and the visible
    // text window are the states that remain when config is null or holds an unknown code, and no
    // renderer is preselected.
    qualityHigh = new JRadioButtonMenuItem("高画質", true);
    // F8 to F11 are shared across groups and told apart only by modifiers: Shift+Alt for quality,
    // Ctrl for skip mode, Ctrl+Shift for speed, so changing a modifier can collide with another
    // item; Ctrl+F11 already belongs to the version item and Alt+F11 to the text window.
    qualityHigh.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
    qualityMid = new JRadioButtonMenuItem("中画質");
    qualityMid.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
    qualityLow = new JRadioButtonMenuItem("低画質");
    qualityLow.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
    rendererAwt = new JRadioButtonMenuItem("AWT");
    rendererSwing = new JRadioButtonMenuItem("Swing");
    fullscreenBox = new JCheckBoxMenuItem("フルスクリーン");
    fullscreenBox.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK));
    textWindowBox = new JCheckBoxMenuItem("テキストウィンドウ", true);
    textWindowBox.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.ALT_MASK));
    soundMenu = new JMenu("サウンド(S)");
    soundMenu.setMnemonic('s');
    volumeItem = new JMenuItem("ボリューム...");
    volumeItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    messageMenu = new JMenu("メッセージ(M)");
    messageMenu.setMnemonic('m');
    skipRead = new JRadioButtonMenuItem("既読のみ");
    skipRead.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.CTRL_MASK));
    skipToBranch = new JRadioButtonMenuItem("分岐まで");
    skipToBranch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK));
    skipOff = new JRadioButtonMenuItem("オフ", true);
    skipOff.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_MASK));
    speedFastest = new JRadioButtonMenuItem("最速");
    speedFastest.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    speedFast = new JRadioButtonMenuItem("速い", true);
    speedFast.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    speedNormal = new JRadioButtonMenuItem("普通");
    speedNormal.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    speedSlow = new JRadioButtonMenuItem("遅い");
    speedSlow.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    fontItem = new JMenuItem("フォント...");
    fontItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    helpMenu = new JMenu("ヘルプ(H)");
    helpMenu.setMnemonic('h');
    versionItem = new JMenuItem("バージョン...");
    versionItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_MASK));

    // Each group lets only one of its items be selected; reassigning bg starts a new group without
    // undoing the previous one, since the added buttons stay tied to their own group.
    ButtonGroup bg = new ButtonGroup();
    bg.add(qualityHigh);
    bg.add(qualityMid);
    bg.add(qualityLow);
    bg = new ButtonGroup();
    bg.add(rendererAwt);
    bg.add(rendererSwing);
    bg = new ButtonGroup();
    bg.add(skipRead);
    bg.add(skipToBranch);
    bg.add(skipOff);
    bg = new ButtonGroup();
    bg.add(speedFastest);
    bg.add(speedFast);
    bg.add(speedNormal);
    bg.add(speedSlow);

    // All 22 items share this one listener, so actionPerformed must tell them apart by source; an
    // item added to the layout without this call would be shown but do nothing.
    saveItem.addActionListener(this);
    loadItem.addActionListener(this);
    autoCompleteItem.addActionListener(this);
    qualityHigh.addActionListener(this);
    qualityMid.addActionListener(this);
    qualityLow.addActionListener(this);
    rendererAwt.addActionListener(this);
    rendererSwing.addActionListener(this);
    fullscreenBox.addActionListener(this);
    textWindowBox.addActionListener(this);
    quitItem.addActionListener(this);
    backToTitleItem.addActionListener(this);
    volumeItem.addActionListener(this);
    fontItem.addActionListener(this);
    versionItem.addActionListener(this);
    skipRead.addActionListener(this);
    skipToBranch.addActionListener(this);
    skipOff.addActionListener(this);
    speedFastest.addActionListener(this);
    speedFast.addActionListener(this);
    speedNormal.addActionListener(this);
    speedSlow.addActionListener(this);
    // bar mode fills the menus; otherwise the items go into a vertical box
    if (barMode) {
      fileMenu.add(saveItem);
      fileMenu.add(loadItem);
      fileMenu.add(backToTitleItem);
      fileMenu.add(autoCompleteItem);
      fileMenu.addSeparator();
      fileMenu.add(quitItem);
      viewMenu.add(qualityHigh);
      viewMenu.add(qualityMid);
      viewMenu.add(qualityLow);
      viewMenu.addSeparator();
      viewMenu.add(rendererAwt);
      viewMenu.add(rendererSwing);
      viewMenu.addSeparator();
      viewMenu.add(fullscreenBox);
      viewMenu.add(textWindowBox);
      soundMenu.add(volumeItem);
      messageMenu.add(skipRead);
      messageMenu.add(skipToBranch);
      messageMenu.add(skipOff);
      messageMenu.addSeparator();
      messageMenu.add(speedFastest);
      messageMenu.add(speedFast);
      messageMenu.add(speedNormal);
      messageMenu.add(speedSlow);
      messageMenu.addSeparator();
      messageMenu.add(fontItem);
      helpMenu.add(versionItem);
    } else {
      // Box mode keeps the menu order but places quit directly after auto-complete, and uses
      // separators where the bar uses menu boundaries between groups.
      buttonBox = Box.createVerticalBox();
      buttonBox.add(saveItem);
      buttonBox.add(loadItem);
      buttonBox.add(backToTitleItem);
      buttonBox.add(autoCompleteItem);
      buttonBox.add(quitItem);
      buttonBox.add(new JSeparator());
      buttonBox.add(qualityHigh);
      buttonBox.add(qualityMid);
      buttonBox.add(qualityLow);
      buttonBox.add(new JSeparator());
      buttonBox.add(rendererAwt);
      buttonBox.add(rendererSwing);
      buttonBox.add(new JSeparator());
      buttonBox.add(fullscreenBox);
      buttonBox.add(textWindowBox);
      buttonBox.add(new JSeparator());
      buttonBox.add(volumeItem);
      buttonBox.add(new JSeparator());
      buttonBox.add(skipRead);
      buttonBox.add(skipToBranch);
      buttonBox.add(skipOff);
      buttonBox.add(new JSeparator());
      buttonBox.add(speedFastest);
      buttonBox.add(speedFast);
      buttonBox.add(speedNormal);
      buttonBox.add(speedSlow);
      buttonBox.add(new JSeparator());
      buttonBox.add(fontItem);
      buttonBox.add(new JSeparator());
      buttonBox.add(versionItem);
    }
    // Runs last so the given settings replace the defaults preselected at creation.
    applyConfig(config);
  }

  /**
   * Each branch compares the source with an item by equals, which for these Swing items is
   * identity, and makes exactly one owner call; a source that matches no item only closes the
   * popup.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Runs before the dispatch for every event, so the popup is gone before any dialog opens or
    // setting changes.
    owner.closePopupMenu();
    if (e.getSource().equals(saveItem)) {
      owner.showSaveDialog();
    } else if (e.getSource().equals(loadItem)) {
      owner.showLoadDialog();
    } else if (e.getSource().equals(backToTitleItem)) {
      owner.startScene();
    } else if (e.getSource().equals(autoCompleteItem)) {
      owner.autoComplete();
    } else if (e.getSource().equals(quitItem)) {
      owner.endGame();
    } else if (e.getSource().equals(volumeItem)) {
      owner.showVolumeDialog();
    } else if (e.getSource().equals(fontItem)) {
      owner.showFontDialog();
    } else if (e.getSource().equals(versionItem)) {
      owner.showVersionDialog();
    } else if (e.getSource().equals(qualityHigh)) {
      // Quality codes 10, 20 and 50 must match those tested in applyConfig; a config quality of 20
      // selects qualityMid, and clicking qualityMid sends 20 back.
      owner.setViewQuality(10);
    } else if (e.getSource().equals(qualityMid)) {
      owner.setViewQuality(20);
    } else if (e.getSource().equals(qualityLow)) {
      owner.setViewQuality(50);
    } else if (e.getSource().equals(skipOff)) {
      // Skip codes are 0 for skipOff, 1 for skipRead and 2 for skipToBranch; the branch order
      // differs from the menu order, so the code, not the position, links them.
      owner.setMessageSkip(0);
    } else if (e.getSource().equals(skipRead)) {
      owner.setMessageSkip(1);
    } else if (e.getSource().equals(skipToBranch)) {
      owner.setMessageSkip(2);
    } else if (e.getSource().equals(speedFastest)) {
      // Speed codes run 0 to 3 from speedFastest to speedSlow, matching applyConfig.
      owner.setMessageSpeed(0);
    } else if (e.getSource().equals(speedFast)) {
      owner.setMessageSpeed(1);
    } else if (e.getSource().equals(speedNormal)) {
      owner.setMessageSpeed(2);
    } else if (e.getSource().equals(speedSlow)) {
      owner.setMessageSpeed(3);
    } else if (e.getSource().equals(fullscreenBox)) {
      // Swing toggles a check box before firing its action, so isSelected already holds the new
      // state the user chose.
      owner.setFullScreen(fullscreenBox.isSelected());
    } else if (e.getSource().equals(textWindowBox)) {
      owner.setMessageWindow(textWindowBox.isSelected());
    } else if (e.getSource().equals(rendererAwt)) {
      // Renderer codes are 1 for AWT and 2 for Swing, the same values applyConfig reads from
      // getGuiMode.
      owner.setGuiMode(1);
    } else if (e.getSource().equals(rendererSwing)) {
      owner.setGuiMode(2);
    }
  }

  /**
   * Copies settings onto item states only; setSelected fires no action event, so nothing here
   * calls back into owner. A null config is ignored and leaves the current states.
   */
  public final void applyConfig(DisplaySettings config) {
    if (config == null) return;
    // Check boxes are set both ways, so a false flag clears a box even if the user had checked it.
    if (config.isFullScreen()) fullscreenBox.setSelected(true);
    else fullscreenBox.setSelected(false);
    if (config.isMessageWindowVisible()) textWindowBox.setSelected(true);
    else textWindowBox.setSelected(false);
    // These three flags drive only the enabled state: a false flag leaves the item in place but
    // disabled, so it fires no action.
    if (config.isSaveMenuItemVisible()) saveItem.setEnabled(true);
    else saveItem.setEnabled(false);
    if (config.isLoadMenuItemVisible()) loadItem.setEnabled(true);
    else loadItem.setEnabled(false);
    if (config.isRestartMenuItemVisible()) backToTitleItem.setEnabled(true);
    else backToTitleItem.setEnabled(false);
    // Unlike the check boxes, a radio group changes only on a known code; an unknown value such as
    // quality 30 leaves the group's previous selection as it was.
    if (config.getViewQuality() == 10)
      qualityHigh.setSelected(true);
    else if (config.getViewQuality() == 20)
      qualityMid.setSelected(true);
    else if (config.getViewQuality() == 50)
      qualityLow.setSelected(true);
    if (rendererAwt != null && rendererSwing != null) {
      if (config.getGuiMode() == 1)
        rendererAwt.setSelected(true);
      else if (config.getGuiMode() == 2)
        rendererSwing.setSelected(true);
    }
    if (config.getMessageSkip() == 0)
      skipOff.setSelected(true);
    else if (config.getMessageSkip() == 1)
      skipRead.setSelected(true);
    else if (config.getMessageSkip() == 2)
      skipToBranch.setSelected(true);
    // Speed 0 to 3 selects fastest, fast, normal or slow; any other value keeps the current
    // choice.
    if (config.getMessageSpeed() == 0)
      speedFastest.setSelected(true);
    else if (config.getMessageSpeed() == 1)
      speedFast.setSelected(true);
    else if (config.getMessageSpeed() == 2)
      speedNormal.setSelected(true);
    else if (config.getMessageSpeed() == 3)
      speedSlow.setSelected(true);
  }
}
