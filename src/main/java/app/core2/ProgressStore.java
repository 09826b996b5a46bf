package app.core2;

import app.core.DesFileCipher;
import app.core.MiscUtil;
import app.core.ResourceLoader;
import app.log.DebugManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * <p>Title: ProgressStore</p>
 * <p>Description: Application properties stored in the properties file can be
 * read and written using this object. </p>
 */

public final class ProgressStore {
    // Reference to an array list of end image properties for this application
    private ArrayList endImageIds = new ArrayList();

    // Reference to an array list of read scene ids
    private ArrayList readSceneIds = new ArrayList();


    // 終了フラグ
    private boolean endFlag = false;


    private Properties properties = null;

    private File propertiesFile = null;

    private ResourceLoader fileLocator = ResourceLoader.getInstance();

    // ============================================================================
    // Methods
    public final boolean loadCompleteProperties() {
        boolean complete = false;

        try {
            // Keys from complete.properties are merged into any already loaded Properties object,
            // and same-named keys are overwritten. The method returns true only when the file is
            // found and both loading and setParams succeed.
            if(properties == null) {
                properties = new Properties();
            }
            File prop = fileLocator.findFile("prop", "complete.properties");
            if(prop != null) {
                properties.loadFromXML(
                    new FileInputStream(
                            prop));
                setParams();
                complete = true;
            }else{
                complete = false;
            }
        }catch(Exception e) {
            DebugManager.logException(e);
        }
        return complete;
    }

    /** ************************************************************************
     * Loads the application properties from the xml configuration file.
     ****************************************************************************/
    public final void loadDefaultProperties() {
        try {
            // The file is read only on the first call. Later calls only re-run setParams on the
            // values already in memory.
            if(properties == null) {
                // Create new Properties object
                properties = new Properties();
                propertiesFile = new File(fileLocator.findUrl(null,"risu.properties").toURI());
                File prop = fileLocator.findFile(null,"risu.properties");
                properties
                        .loadFromXML(new FileInputStream(prop));
            }
            setParams();
        }catch(Exception e) {
            DebugManager.logException(e);
        }
    }

    private void setParams() {
        // Get the end images ids property and set the property list in the
        // container


        String endImgParam = properties.getProperty("END_IMG_ID");
        if (null != endImgParam) {
            // Entries are trimmed, blanks are dropped and duplicates are skipped, e.g. "a, b,,a"
            // becomes [a, b].
            String[] sp = endImgParam.split(",");
            // A present key replaces the list rather than merging into it; an absent key leaves
            // the current list unchanged.
            endImageIds = new ArrayList();
            for (int i = 0; i < sp.length; i++) {
                addEndImageId(sp[i]);
            }
        }

        // Get the scene ids property and set the property list in the container
        String readSceneIdStr = properties.getProperty("READ_SCENE_ID");
        if (null != readSceneIdStr) {
            // Unlike end image IDs, scene IDs are not trimmed and a blank entry is kept. Only
            // exact duplicates are dropped.
            setReadSceneIds(readSceneIdStr.split(","));
        }

        //終了フラグ
        endFlag = MiscUtil.parseBoolean(properties.getProperty("END_FLAG"));

    }

    /** ************************************************************************
     * Saves the application properties object to the xml configuration file
     ****************************************************************************/
    public final void saveProperties(String comment) {

        try {
            properties.setProperty("END_IMG_ID",MiscUtil.join(
                    (String[])this.endImageIds.toArray(new String[]{})));

            properties.setProperty("READ_SCENE_ID",MiscUtil.join(
                    (String[])this.readSceneIds.toArray(new String[]{})));

            properties.setProperty("END_FLAG" ,MiscUtil.boolToString(this.endFlag));

            // The target file is resolved here if loadDefaultProperties never set it. Saving
            // requires an earlier load, because properties must be non-null; otherwise the
            // exception is logged and nothing is written.
            if(this.propertiesFile == null) {
                propertiesFile = new File(fileLocator.findUrl(null,"risu.properties").toURI());
            }
            File tmp = MiscUtil.createTempFile(null);

            // Save the properties object to file
            FileOutputStream out = new FileOutputStream(tmp);
            properties.storeToXML(out, comment);
            out.close();
            // The XML is first written in plain form to a temporary file, then encrypted into the
            // target file. As a result, the target file is only ever written through the cipher.
            DesFileCipher
                    .encryptFile(tmp.toURI().toURL(), propertiesFile.toURI().toURL());
        }catch(Exception e) {
            DebugManager.logException(e);
        }

        return;
    }

    public final void addEndImageId(String imgId) {
        // Null and blank IDs are ignored, and the trimmed form is what gets stored.
        if (imgId != null && !imgId.trim().equals("")) {
            if(this.endImageIds.indexOf(imgId.trim()) < 0){
                this.endImageIds.add(imgId.trim());
            }
        }
    }

    public final boolean containsEndImageId(String imgId) {
        // Null or blank input returns false. The lookup uses the trimmed form, matching what
        // addEndImageId stores.
        if (imgId != null && !imgId.trim().equals("")) {
            if( this.endImageIds.indexOf(imgId.trim()) < 0 ){
                return false;
            }
            return true;
        }
        return false;
    }

    public final boolean containsReadSceneId(String id) {
        // This is an exact match with no trimming, consistent with how scene IDs are stored.
        if ( readSceneIds.indexOf(id) < 0 ){
            return false;
        }else{
            return true;
        }
    }

    /** ************************************************************************
     * Adds the scene ids from the String array to this object's scene id list
     * @param  sceneIds String List of scene ids
     ****************************************************************************/
    private void setReadSceneIds(String[] sceneIds) {
        readSceneIds = new ArrayList();

        for (int i = 0; i < sceneIds.length; i++) {
            addReadSceneId(sceneIds[i]);
        }
    }

    /** ************************************************************************
     * Adds a scene id to the list if it is not in the list already.
     * @param sceneId id of scene to add to the list
     ****************************************************************************/
    public final void addReadSceneId(String sceneId) {
        if ( !containsReadSceneId(sceneId) ){
            readSceneIds.add(sceneId);
        }
    }
    public final boolean isEndFlag(){
        return this.endFlag;
    }
    public final void setEndFlag(boolean flag){
        this.endFlag = flag;

        return;
    }
}
