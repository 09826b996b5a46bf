package app.core2;

import app.core.ResourceLoader;

import javax.swing.ImageIcon;

/**
 * <p>Title: Config</p>
 * <p>Description: Application configuration settings.</p>
 */

public class Config {
    // Stores the Frame width
    private int windowWidth = 800;
    // Stores the Frame height
    private int windowHeight = 600;
    // Stores the form locale
    private int locale = 1;
    // Stores the application frame title
    private String title = "ACMEWORKS";
    // Stores the application version image name
    private String versionImg = "version";
    // Stores the application icon name.
    private String iconName = "icon";
    // application icon image.
    private ImageIcon iconImgObject = ResourceLoader.getInstance().getIcon(
            iconName);
    
    // ============================================================================
    // Constructors
    
    /** ************************************************************************
     * Default constructor
     ****************************************************************************/
    public Config() {
        
    }
    
    
    // ===========================================================accessor methods
    
    /** ************************************************************************
     * Gets the application icon image.
     *
     * @return Icon
     ****************************************************************************/
    public ImageIcon getIconImgObject() {
        return iconImgObject;
    }
    
    /** ************************************************************************
     * Gets the application icon name.
     *
     * @return String
     ****************************************************************************/
    public String getIconName() {
        return iconName;
    }
    
    /** ************************************************************************
     * Sets the application icon.
     *
     * @param iconImg String
     ****************************************************************************/
    public void setIconImg(String iconImg) {
        this.iconName = iconImg;
        
        this.iconImgObject = ResourceLoader.getInstance().getIcon(iconName);
        return;
    }
    
    /** ************************************************************************
     * Gets the locale
     *
     * @return int
     ****************************************************************************/
    public int getLocale() {
        return this.locale;
    }
    
    /** ************************************************************************
     * Sets the locale
     *
     * @param locale int
     ****************************************************************************/
    public void setLocale(int locale) {
        this.locale = locale;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the application frame title
     *
     * @return Title
     ****************************************************************************/
    public String getTitle() {
        return this.title;
    }
    
    /** ************************************************************************
     * Sets the application frame title
     *
     * @param title String
     ****************************************************************************/
    public void setTitle(String title) {
        this.title = title;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the application version image name
     *
     * @return String
     ****************************************************************************/
    public String getVersionImg() {
        return this.versionImg;
    }
    
    /** ************************************************************************
     * Sets the application version image name
     *
     * @param versionImg String
     ****************************************************************************/
    public void setVersionImg(String versionImg) {
        this.versionImg = versionImg;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the main window height
     *
     * @return int
     ****************************************************************************/
    public int getWindowHeight() {
        return this.windowHeight;
    }
    
    /** ************************************************************************
     * Sets the main window height
     *
     * @param windowHeight int
     ****************************************************************************/
    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
        
        return;
    }
    
    /** ************************************************************************
     * Gets the main window width
     *
     * @return int
     ****************************************************************************/
    public int getWindowWidth() {
        return this.windowWidth;
    }
    
    /** ************************************************************************
     * Sets the main window width
     *
     * @param windowWidth int
     ****************************************************************************/
    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        
        return;
    }
}
