package app.core2;

import java.awt.Font;

/**
 * Mutable holder for display, sound and menu options. Every field starts at a usable default, so a
 * new instance works before any values are applied: all menu items visible, windowed mode, all
 * audio on at volume 80, skip off, speed 1, SansSerif bold 20, quality 10 and GUI mode 2.
 */
public final class DisplaySettings {
    private boolean
    // Is the save menu item enabled?
            saveMenuItemVisible = true,
            // Is the load menu item enabled?
            loadMenuItemVisible = true,
            // Is the back-to-title menu item enabled?
            restartMenuItemVisible = true,
            // Use full screen mode ?
            fullScreen = false,
            // Is the message window shown ?
            messageWindowVisible = true,
            // Is the BGM played (not muted)?
            bgmEnabled = true,
            // Is the voice played (not muted)?
            voiceEnabled = true,
            // Are the sound effects played (not muted)?
            effectEnabled = true;
    
    // Message skip (0 off, 1 read only, 2 to branch)
    private int messageSkip = 0,
    // Message speed
    messageSpeed = 1,
    // BGM volume
    bgmVolume = 80,
    // Voice volume
    voiceVolume = 80,
    // Sound effect volume
    effectVolume = 80;
    
    // Message font
    private Font font = new Font("SansSerif", Font.BOLD, 20);
    // View quality (10 high, 20 mid, 50 low)
    private int viewQuality = 10,
    // GUI mode (1 AWT, 2 Swing)
    guiMode = 2;
    
    // ============================================================================
    // Constructors
    
    /** ************************************************************************
     * Default constructor
     ****************************************************************************/
    public DisplaySettings() {
        
    }
    
    // ====================================================================Methods
    
    /** ************************************************************************
     * Gets the GUI mode
     *
     * @return int
     ****************************************************************************/
    public final int getGuiMode() {
        return this.guiMode;
    }
    
    /** ************************************************************************
     * Sets the GUI mode
     *
     * @param mode GUI mode
     ****************************************************************************/
    public final void setGuiMode(int mode) {
        // Only 1 (AWT) and 2 (Swing) have a meaning per the field comment; the default is 2. The
        // value is stored unchecked, so readers must handle anything else.
        this.guiMode = mode;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the load menu item state
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isLoadMenuItemVisible() {
        return this.loadMenuItemVisible;
    }
    
    /** ************************************************************************
     * Sets the load menu item state
     *
     * @param enabled boolean
     ****************************************************************************/
    public final void setLoadMenuItemVisible(boolean enabled) {
        // One flag serves both the "visible" field name and the "enabled" parameter name.
        this.loadMenuItemVisible = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the back-to-title menu item state
     *
     * @return boolean 状態
     ****************************************************************************/
    public final boolean isRestartMenuItemVisible() {
        return this.restartMenuItemVisible;
    }
    
    /** ************************************************************************
     * Sets the back-to-title menu item state
     *
     * @param enabled boolean
     ****************************************************************************/
    public final void setRestartMenuItemVisible(boolean enabled) {
        this.restartMenuItemVisible = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the save menu item state
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isSaveMenuItemVisible() {
        return this.saveMenuItemVisible;
    }
    
    /** ************************************************************************
     * Sets the save menu item state
     *
     * @param enabled boolean
     ****************************************************************************/
    public final void setSaveMenuItemVisible(boolean enabled) {
        this.saveMenuItemVisible = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the View quality
     *
     * @return int
     ****************************************************************************/
    public final int getViewQuality() {
        return this.viewQuality;
    }
    
    /** ************************************************************************
     * Sets the View quality
     *
     * @param quality View quality
     ****************************************************************************/
    public final void setViewQuality(int quality) {
        // Only the codes 10 (high), 20 (mid) and 50 (low) have a meaning, per the field comment,
        // so a lower number means higher quality. Any other int is stored without a check.
        this.viewQuality = quality;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Font object for use with standard message text
     *
     * @return Font
     ****************************************************************************/
    public final Font getFont() {
        return this.font;
    }
    
    /** ************************************************************************
     * Sets the Font object for use with standard message text
     *
     * @param font Font
     ****************************************************************************/
    public final void setFont(Font font) {
        // java.awt.Font instances are immutable, so sharing this reference with callers cannot
        // change the stored setting. A null argument is stored and later returned by getFont.
        this.font = font;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the BGM enabled state
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isBgmEnabled() {
        return this.bgmEnabled;
    }
    
    /** ************************************************************************
     * Sets the BGM enabled state
     *
     * @param state boolean
     ****************************************************************************/
    public final void setBgmEnabled(boolean state) {
        // The enabled flag and the BGM volume are separate fields. Muting here leaves bgmVolume as
        // it was, so turning BGM back on restores the previous level.
        this.bgmEnabled = state;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the BGM volume
     *
     * @return int
     ****************************************************************************/
    public final int getBgmVolume() {
        return this.bgmVolume;
    }
    
    /** ************************************************************************
     * Sets the BGM volume
     *
     * @param volume int
     ****************************************************************************/
    public final void setBgmVolume(int volume) {
        // The value is stored as given with no clamping. A caller that needs a bounded range must
        // enforce it before calling; the default is 80.
        this.bgmVolume = volume;
        
        return;
    }
    
    /** ************************************************************************
     * Return whether full-screen is enabled
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isFullScreen() {
        return this.fullScreen;
    }
    
    /** ************************************************************************
     * Sets the full-screen enabled state
     *
     * @param enabled boolean
     ****************************************************************************/
    public final void setFullScreen(boolean enabled) {
        // This only records the flag; the default false means windowed.
        this.fullScreen = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Message speed
     *
     * @return int
     ****************************************************************************/
    public final int getMessageSpeed() {
        return this.messageSpeed;
    }
    
    /** ************************************************************************
     * Sets the Message speed
     *
     * @param speed Message speed
     ****************************************************************************/
    public final void setMessageSpeed(int speed) {
        // Stored unchecked; the default is 1.
        this.messageSpeed = speed;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the message window shown state
     * @return boolean
     ****************************************************************************/
    public final boolean isMessageWindowVisible() {
        return messageWindowVisible;
    }
    
    /** ************************************************************************
     * Sets the message window shown state
     * @param enabled boolean
     ****************************************************************************/
    public final void setMessageWindowVisible(boolean enabled) {
        // This flag only records whether the message window is shown; nothing here hides or shows
        // a window.
        this.messageWindowVisible = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Message skip
     *
     * @return int
     ****************************************************************************/
    public final int getMessageSkip() {
        return this.messageSkip;
    }
    
    /** ************************************************************************
     * Sets the Message skip
     *
     * @param skip int
     ****************************************************************************/
    public final void setMessageSkip(int skip) {
        // Expected values are 0 (off), 1 (read text only) and 2 (up to the next branch). The value
        // is stored unchecked.
        this.messageSkip = skip;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the sound effect enabled state
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isEffectEnabled() {
        return this.effectEnabled;
    }
    
    /** ************************************************************************
     * Sets the sound effect enabled state
     *
     * @param enabled boolean
     ****************************************************************************/
    public final void setEffectEnabled(boolean enabled) {
        // The sound-effect flag is kept apart from effectVolume, so muting and unmuting never
        // changes the stored volume.
        this.effectEnabled = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the sound effect volume
     *
     * @return int
     ****************************************************************************/
    public final int getEffectVolume() {
        return this.effectVolume;
    }
    
    /** ************************************************************************
     * Sets the sound effect volume
     *
     * @param volume int
     ****************************************************************************/
    public final void setEffectVolume(int volume) {
        // Stored unchecked like the other volumes; the default is 80.
        this.effectVolume = volume;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the voice enabled state
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isVoiceEnabled() {
        return this.voiceEnabled;
    }
    
    /** ************************************************************************
     * Sets the voice enabled state
     *
     * @param state boolean
     ****************************************************************************/
    public final void setVoiceEnabled(boolean state) {
        // The voice flag is kept apart from voiceVolume, so muting and unmuting never changes the
        // stored volume.
        this.voiceEnabled = state;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Voice volume
     *
     * @return int
     ****************************************************************************/
    public final int getVoiceVolume() {
        return this.voiceVolume;
    }
    
    /** ************************************************************************
     * Sets the Voice volume
     *
     * @param volume int
     ****************************************************************************/
    public final void setVoiceVolume(int volume) {
        // Stored unchecked like the other volumes; the default is 80.
        this.voiceVolume = volume;
        
        return;
    }
}
