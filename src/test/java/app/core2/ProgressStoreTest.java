package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.core.DesFileCipher;

public class ProgressStoreTest {

    /**
     * The store writes its progress to this file in the working directory, so it must already
     * exist: keep() reads it before every test.
     */
    private final File file = new File("risu.properties");
    private byte[] original;

    @Before
    public void keep() throws Exception {
        // Kept so restore() can undo what saveProperties writes, and each run starts from the same
        // saved progress.
        original = Files.readAllBytes(file.toPath());
    }

    @After
    public void restore() throws Exception {
        Files.write(file.toPath(), original);
    }

    @Test
    public void progressIsSavedEncryptedAndReadBackOnTheNextRun() throws Exception {
        ProgressStore store = new ProgressStore();
        store.loadDefaultProperties();
        assertFalse(store.isEndFlag());
        store.addReadSceneId("dat/extra");
        store.addEndImageId("end2.png");
        store.setEndFlag(true);
        store.saveProperties("サンプルノベル");
        // ISO-8859-1 maps every byte to one character. A readable key name here would mean the
        // progress was written unencrypted.
        assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("END_FLAG"));

        // what the next run decrypts
        Properties saved = new Properties();
        // Decrypted the same way a later start reads it back.
        saved.loadFromXML(new FileInputStream(DesFileCipher.decryptFile(file.toURI().toURL())));
        assertEquals("end2.png", saved.getProperty("END_IMG_ID"));
        assertTrue(saved.getProperty("READ_SCENE_ID").contains("dat/extra"));
        assertEquals("true", saved.getProperty("END_FLAG"));
    }

    @Test
    public void autoCompleteUnlocksEverythingListed() {
        ProgressStore store = new ProgressStore();
        store.loadDefaultProperties();
        assertTrue(store.loadCompleteProperties());
        assertTrue(store.containsEndImageId("end1.png"));
        assertTrue(store.containsReadSceneId("ch2/c04"));
        assertTrue(store.isEndFlag());
    }
}
