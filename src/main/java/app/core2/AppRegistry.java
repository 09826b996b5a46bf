package app.core2;

/**
 * <p>Title: AppRegistry</p>
 */

public final class AppRegistry {
    // Reference to the singleton instance of this object
    private static AppRegistry instance = null;
    // Reference to the Config object
    private Config config = null;
    // Reference to the ProgressStore object
    private ProgressStore progressStore = null;
    //実行時のデータを格納する
    private RuntimeState runtimeState = new RuntimeState();
    //メニューやリストにて読み込まれるデータ
    private DisplaySettings settings = new DisplaySettings();

    // ============================================================================
    // Static methods

    /** ************************************************************************
     * Returns instance of singleton object - initialized only once
     * @param config Config object
     * @return AppRegistry object
     ****************************************************************************/
    public static AppRegistry getInstance(Config config) {
        if (instance == null) {
            instance = new AppRegistry(config);
        }
        return instance;
    }

    // ============================================================================
    // Constructors

    /** ************************************************************************
     * Sets the Config parameters
     * @param config The application configuration settings
     ****************************************************************************/
    private AppRegistry(Config config) {


        // Create new ProgressStore object to handle the application properties
        progressStore = new ProgressStore();
        progressStore.loadDefaultProperties();

        // Default Config object ?
        if (config == null && this.config == null) {
            // Set Config basic parameters
            this.config = new Config();
        } else if (config != null) {
            // Set Config basic parameters
            this.config = config;
        }
    }

    // ===========================================================accessor methods

    /** ************************************************************************
     * Gets the RuntimeState object reference
     * @return RuntimeState The RuntimeState object reference
     ****************************************************************************/
    public final RuntimeState getRuntimeState() {
        return runtimeState;
    }
    
    /** ************************************************************************
     * Sets the RuntimeState object reference
     * @param state RuntimeState object
     ****************************************************************************/
    public final void setRuntimeState(RuntimeState state) {
        this.runtimeState = state;
        
        return;
    }

    /** ************************************************************************
     * Gets the Config object reference
     * @return Config The Config object reference
     ****************************************************************************/
    public final Config getConfig() { return config; }

    /** ************************************************************************
     * Gets the ProgressStore object reference
     *
     * @return ProgressStore The ProgressStore object reference
     ****************************************************************************/
    public final ProgressStore getProgressStore() {
        return progressStore;
    }

    public final DisplaySettings getSettings() {
        return settings;
    }
}
