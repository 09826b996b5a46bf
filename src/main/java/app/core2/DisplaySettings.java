package app.core2;

import java.awt.Font;

public final class DisplaySettings {
    private boolean
    // Is skip action enabled?
            skipEnabled = true,
            // Is auto action enabled?
            autoEnabled = true,
            // Is backlog action enabled?
            backlogEnabled = true,
            // hide the window ?
            hideWindow = false,
            // Use full screen mode ?
            fullScreen = true,
            // Is save action enabled?
            saveEnabled = true,
            // Is load action enabled?
            loadEnabled = true,
            // Is the volume muted ?
            muteEnabled = true;
    
    // Audio voice volume
    private int volume = 0,
    // Text speed
    textSpeed = 1,
    // Message speed
    messageSpeed = 80,
    // Message font size offset
    fontSizeOffset = 80,
    // global background music volume
    bgmVolume = 80;
    
    // Message font
    private Font font = new Font("SansSerif", Font.BOLD, 20);
    // Margin for the message text
    private int textMargin = 10,
    // Number of lines for the line height
    lineHeight = 2;
    
    // ============================================================================
    // Constructors
    
    /** ************************************************************************
     * Default constructor
     ****************************************************************************/
    public DisplaySettings() {
        
    }
    
    // ====================================================================Methods
    
    /** ************************************************************************
     * Gets the Line height
     *
     * @return int Number of lines
     ****************************************************************************/
    public final int getLineHeight() {
        return this.lineHeight;
    }
    
    /** ************************************************************************
     * Sets the Line height
     *
     * @param size Number of lines
     ****************************************************************************/
    public final void setLineHeight(int size) {
        this.lineHeight = size;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the AutoAction State
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isAutoEnabled() {
        return this.autoEnabled;
    }
    
    /** ************************************************************************
     * Sets the AutoAction State
     *
     * @param enabled boolean
     ****************************************************************************/
    public final void setAutoEnabled(boolean enabled) {
        this.autoEnabled = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the BacklogAction State
     *
     * @return boolean 状態
     ****************************************************************************/
    public final boolean isBacklogEnabled() {
        return this.backlogEnabled;
    }
    
    /** ************************************************************************
     * Sets the BacklogAction State
     *
     * @param enabled boolean
     ****************************************************************************/
    public final void setBacklogEnabled(boolean enabled) {
        this.backlogEnabled = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the SkipAction State
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isSkipEnabled() {
        return this.skipEnabled;
    }
    
    /** ************************************************************************
     * Sets the SkipAction State
     *
     * @param enabled boolean
     ****************************************************************************/
    public final void setSkipEnabled(boolean enabled) {
        this.skipEnabled = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Text margin
     *
     * @return int Number of margins
     ****************************************************************************/
    public final int getTextMargin() {
        return this.textMargin;
    }
    
    /** ************************************************************************
     * Sets the Text margin
     *
     * @param margin Number of margins
     ****************************************************************************/
    public final void setTextMargin(int margin) {
        this.textMargin = margin;
        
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
        this.font = font;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the SaveAction State
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isSaveEnabled() {
        return this.saveEnabled;
    }
    
    /** ************************************************************************
     * Sets the SaveAction State
     *
     * @param state boolean
     ****************************************************************************/
    public final void setSaveEnabled(boolean state) {
        this.saveEnabled = state;
        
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
        this.messageSpeed = speed;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Text hidden state
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isHideWindow() {
        return this.hideWindow;
    }
    
    /** ************************************************************************
     * Sets the Text hidden state
     *
     * @param hide boolean
     ****************************************************************************/
    public final void setHideWindow(boolean hide) {
        this.hideWindow = hide;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Text speed
     *
     * @return int
     ****************************************************************************/
    public final int getTextSpeed() {
        return this.textSpeed;
    }
    
    /** ************************************************************************
     * Sets the Text speed
     *
     * @param speed Text speed
     ****************************************************************************/
    public final void setTextSpeed(int speed) {
        this.textSpeed = speed;
        
        return;
    }
    
    /** ************************************************************************
     * Return whether full-screen is enabled
     * @return boolean
     ****************************************************************************/
    public final boolean isFullScreen() {
        return fullScreen;
    }
    
    /** ************************************************************************
     * Sets the full-screen enabled state
     * @param enabled boolean
     ****************************************************************************/
    public final void setFullScreen(boolean enabled) {
        this.fullScreen = enabled;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Audio voice volume
     *
     * @return int
     ****************************************************************************/
    public final int getVolume() {
        return this.volume;
    }
    
    /** ************************************************************************
     * Sets the Audio voice volume
     *
     * @param volume int
     ****************************************************************************/
    public final void setVolume(int volume) {
        this.volume = volume;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the mute state
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isMuteEnabled() {
        return this.muteEnabled;
    }
    
    /** ************************************************************************
     * Sets the mute state
     *
     * @param muted boolean
     ****************************************************************************/
    public final void setMuteEnabled(boolean muted) {
        this.muteEnabled = muted;
        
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
        this.bgmVolume = volume;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the LoadAction State
     *
     * @return boolean
     ****************************************************************************/
    public final boolean isLoadEnabled() {
        return this.loadEnabled;
    }
    
    /** ************************************************************************
     * Sets the LoadAction State
     *
     * @param state boolean
     ****************************************************************************/
    public final void setLoadEnabled(boolean state) {
        this.loadEnabled = state;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the Font Size Offset
     *
     * @return int
     ****************************************************************************/
    public final int getFontSizeOffset() {
        return this.fontSizeOffset;
    }
    
    /** ************************************************************************
     * Sets the Font Size Offset
     *
     * @param offset int
     ****************************************************************************/
    public final void setFontSizeOffset(int offset) {
        this.fontSizeOffset = offset;
        
        return;
    }
}
