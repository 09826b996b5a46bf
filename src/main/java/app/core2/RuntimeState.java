/*
 * Holds the mutable state of the current run: scene id and name, save slot name, a captured image,
 * a save time string, and a table of named string parameters. Fields are read and written through
 * plain accessors with no checks, so callers must do their own validation.
 */
package app.core2;

import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>Title: RuntimeState</p>
 */

public final class RuntimeState {
    private String sceneID = null;
    
    /**
     * Returned by getSceneName until setSceneName replaces it; the other string fields start as
     * null.
     */
    private String sceneName = "Ｎｏ　Ｓｃｅｎｅ　Ｎａｍｅ";
    
    private String slotName = null;
    
    private BufferedImage image = null;
    
    private String saveTime = null;
    
    /**
     * Hashtable rejects null keys and values, so putParameter throws NullPointerException if
     * either is null; putting an existing key replaces its value.
     */
    private Hashtable parameters = new Hashtable();
    
    // ============================================================================
    // Constructors
    
    /** ************************************************************************
     * Default constructor
     ****************************************************************************/
    public RuntimeState() {
        super();
    }
    
    // ============================================================= Public methods
    
    public final String getSlotName() {
        return slotName;
    }
    
    public final void setSlotName(String slotName) {
        this.slotName = slotName;
        
        return;
    }
    
    public final String getSaveTime() {
        return saveTime;
    }
    
    public final void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
        
        return;
    }
    
    public final BufferedImage getImage() {
        return image;
    }
    
    public final void setImage(BufferedImage image) {
        this.image = image;
        
        return;
    }
    
    public final String getSceneID() {
        return sceneID;
    }
    
    public final void setSceneID(String sceneID) {
        this.sceneID = sceneID;
        
        return;
    }
    
    public final String getSceneName() {
        return sceneName;
    }
    
    public final void setSceneName(String sceneName) {
        this.sceneName = sceneName;
        
        return;
    }
    
    public final void putParameter(String key, String val){
        parameters.put( key , val);
        
        return;
    }
    
    public final String getParameter(String key){
        // Returns null for an unknown key; the cast holds because only putParameter fills the
        // table, and only with Strings.
        return (String)parameters.get( key );
    }
    
    public final Enumeration getParameterNames(){
        // Keys come back in no guaranteed order.
        return parameters.keys();
    }
    
}
