/*
 * Finds files by exact name under the working directory, has DesFileCipher produce decrypted files
 * from them and loads images from those files. findUrl resolves a folder and a file one level at a
 * time, and getDecryptedFile decrypts what findUrl found. getUrl caches the resulting URL by file
 * name, and findFile, loadImage and getBufferedImage build on it. loadDecryptedImage and
 * getDecryptedBufferedImage call getDecryptedFile without the cache, while getIcon reads from the
 * classpath under /resources/. Failures are logged through DebugManager and reported as null
 * rather than thrown.
 */
package app.core;

import app.log.DebugManager;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * ファイルの検索、リソースの読み込み、およびリソースの復号化処理を行う<br>
 */
public final class ResourceLoader {
    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * obtain one.
     */
    private static ResourceLoader instance = null;
    // デコードして出力した一時ファイルのURLをファイル名とともに保持する連想配列
    private static Hashtable urlCache = new Hashtable();
    
    private ResourceLoader() {
    }
    
    public static ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }
    
    /**
     * ワーキングディレクトリを起点として、指定されたフォルダ下からファイルを検索して
     * 見つかったファイルのURLを返す。フォルダがnullの場合はワーキングディレクトリ直下を検索する<br>
     * @param folder 検索対象のフォルダ名
     * @param filename 検索対象のファイル名
     * @return 見つかったファイルのURL。見つからない場合はnull
     */
    public final URL findUrl(String folder, String filename) {
        try {
            URL url = null;
            File dir = null;
            // With no folder, the file is looked up directly under the working directory;
            // otherwise the folder is found first and the file is then searched for inside it.
            if (folder == null) {
                dir = findChildFile(getWorkingDir(), filename);
            } else {
                dir = findChildFile(getWorkingDir(), folder);
                dir = findChildFile(dir, filename);
            }
            
            // ファイルの存在チェック
            if (dir == null || !dir.exists() || !dir.isFile()) {
                // Reached for a missing path or for a name that matches a directory rather than a
                // file.
                return null;
            }
            // ファイルのURLを返す
            url = dir.toURI().toURL();
            return url;
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return null;
    }
    
    /**
     * 指定したフォルダから指定したファイルを読み込んで復号化を行い、その一時ファイルを返す<br>
     * @param folder 読み込み元フォルダ
     * @param filename 読み込み元ファイル名
     */
    public final File findFile(String folder, String filename) {
        File file = null;
        // リソースのURLを取得する
        URL url = null;
        if ((url = getUrl(folder, filename)) != null) {
            try {
                // Converts the cached file URL back into a File; a URL that is not a valid file
                // URI is logged and null is returned.
                file = new File(url.toURI());
            } catch (Exception e) {
                DebugManager.logException(e);
            }
        }
        return file;
    }
    
    /**
     * 指定したフォルダから指定したファイルを読み込んで復号化を行ったあと
     * 復号した一時ファイルのURLを返す。一度取得したURLはファイル名をキーに保持される<br>
     * @param folder 読み込み元フォルダ
     * @param filename 読み込み元ファイル名
     */
    public final URL getUrl(String folder , String filename) {
        if (filename == null) {
            return null;
        }
        // The cache key is the file name alone, so after "a.png" is cached from folder "img", a
        // call for "a.png" with folder "bg" returns the URL from "img".
        URL url = null;
        try {
            // 保持済みのURLを連想配列から読み込む
            if (urlCache.containsKey(filename)) {
                url = (URL)urlCache.get(filename);
            } else {
                // 復号した一時ファイルを取得
                File file = null;
                // When no file is found nothing is stored, so a later call repeats the lookup and
                // decryption.
                if ((file = getDecryptedFile(folder, filename)) != null) {
                    // 取得した一時ファイルのURLを割り当てる
                    url = file.toURI().toURL();
                    // URLを連想配列に追加する
                    urlCache.put(filename, url);
                }
            }
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return url;
    }

    /**
     * 指定したファイルから読み込んだ画像と同じサイズのBufferedImageを生成して返す。<br>
     * エラーのときはnullを返して内部的にログを出力する<br>
     * @param folder 読み込み元フォルダ
     * @param filename 読み込み元ファイル名
     */
    public final BufferedImage getBufferedImage(String folder, String filename) {
        Image image = null;
        try {
            // 原寸大の画像を読み込んで
            if ((image = loadImage(folder, filename)) == null) {
                return null;
            }
            // 同じサイズのBufferedImageに描画する
            ImageIcon icon = new ImageIcon(image);
            // Toolkit.createImage loads asynchronously, and building the ImageIcon waits for
            // loading to finish. The buffer is therefore sized from the real width and height, and
            // drawImage can pass a null observer; TYPE_INT_ARGB keeps the source's alpha.
            BufferedImage bimage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), 
                BufferedImage.TYPE_INT_ARGB);
            bimage.getGraphics().drawImage(image, 0, 0, null);
            return bimage;
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return null;
    }
    
    /**
     * 指定したフォルダから指定したファイルを読み込んで復号化を行い、
     * 復号した一時ファイルを返す<br>
     * @param folder 読み込み元フォルダ
     * @param filename 読み込み元ファイル名
     */
    public final File getDecryptedFile(String folder, String filename) {
        File file = null;
        try {
            URL url = null;
            // A missing file stops here with null before DesFileCipher is called; any exception
            // from decryption is logged and null is returned.
            if ((url = findUrl(folder, filename)) == null) {
                return null;
            }
            // 復号した一時ファイルを取得
            file = DesFileCipher.decryptFile(url);
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return file;
    }

    /**
     * 指定したフォルダから指定したファイルの画像を読み込む。
     * @param folder 読み込み元フォルダ
     * @param filename 読み込み元ファイル名
     */
    private Image loadImage(String folder, String filename) {
        if (filename == null) {
            return null;
        }
        Image image = null;
        try {
            URL url = null;
            if ((url = getUrl(folder, filename)) != null) {
                // image is assigned only when getUrl found a URL, so the message below reports a
                // file that was not found or could not be turned into a decrypted file.
                image = Toolkit.getDefaultToolkit().createImage(url);
            }
            if (image == null) {
                DebugManager.logInfo(filename + "が見つかりません。");
            }
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return image;
    }

    /**
     * 指定したフォルダから指定したファイルを読み込んで復号化を行ったあと
     * 復号した一時ファイルから画像を読み込んで返す<br>
     * @param folder 読み込み元フォルダ
     * @param filename 読み込み元ファイル名
     */
    private Image loadDecryptedImage(String folder, String filename) {
        if (filename == null) {
            return null;
        }
        Image image = null;
        try {
            // 復号した一時ファイルを取得
            File file = null;
            // Goes to getDecryptedFile directly, so each call decrypts again and urlCache is
            // neither read nor filled.
            if ((file = getDecryptedFile(folder, filename)) != null) {
                image = Toolkit.getDefaultToolkit().createImage(file.toURI().toURL());
            }
            if (image == null) {
                DebugManager.logInfo(filename + "が見つかりません。");
            }
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return image;
    }
    
    /**
     * 指定したファイルから読み込んだ画像と同じサイズのBufferedImageを生成して返す。<br>
     * エラーのときはnullを返して内部的にログを出力する<br>
     * @param folder 読み込み元フォルダ
     * @param filename 読み込み元ファイル名
     */
    public final BufferedImage getDecryptedBufferedImage(String folder, String filename) {
        Image image = null;
        try {
            // 原寸大の画像を読み込んで
            if ((image = loadDecryptedImage(folder, filename)) == null) {
                return null;
            }
            // 同じサイズのBufferedImageに描画する
            ImageIcon icon = new ImageIcon(image);
            // Same sizing as getBufferedImage: the ImageIcon has already waited for loading, so
            // the buffer gets the image's real width and height.
            BufferedImage bimage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), 
                BufferedImage.TYPE_INT_ARGB);
            bimage.getGraphics().drawImage(image, 0, 0, null);
            return bimage;
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return null;
    }
    
    /**
     * クラスパス上の/resources/から指定したファイルの画像を読み込む。
     * @param filename リソースから読み込むファイル名
     */
    private Image loadResourceImage(String filename) {
        if (filename == null) {
            return null;
        }
        Image image = null;
        try {
            URL url = null;
            // The leading slash makes the path absolute on the classpath, so "a.png" is read from
            // /resources/a.png whatever this class's package is.
            if ((url = getClass().getResource("/resources/" + filename)) != null) {
                image = Toolkit.getDefaultToolkit().createImage(url);
            }
            if (image == null) {
                DebugManager.logInfo(filename + "が見つかりません。");
            }
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return image;
    }
    
    /**
     * 指定したファイルから読み込んだ画像からImageIconを生成して返す。<br>
     * エラーのときはnullを返して内部的にログを出力する<br>
     * @param filename 読み込み元ファイル名
     */
    public final ImageIcon getIcon(String filename) {
        Image image = null;
        // Unlike the other image getters, the file comes from the classpath and is not decrypted.
        try {
            // 原寸大の画像を読み込んで
            if ((image = loadResourceImage(filename)) == null) {
                return null;
            }
            // ImageIconに変換する
            return new ImageIcon(image);
        } catch (Exception e) {
            DebugManager.logException(e);
        }
        return null;
    }
    
    // ---------- ファイル取得・検索メソッド ----------
    /**
     * 起動したときのカレントディレクトリのFileオブジェクトを返す<br>
     * @return 起動したときのカレントディレクトリのFileオブジェクト
     */
    private static File getWorkingDir() {
        // An empty path made absolute resolves to the directory the JVM was started in.
        return new File("").getAbsoluteFile();
    }
    
    /**
     * 引数として渡されたファイル名のFileオブジェクトを返す。<br>
     * 現在のワーキングディレクトリ下にフォルダが存在した場合それが返り値となる。<br>
     * フォルダが存在しない場合ワーキングディレクトリ下を指す新しいFileオブジェクト
     * が作成される<br>
     * @param name 取得するフォルダ名
     * @return 指定されたフォルダ名に該当するFileオブジェクト
     */
    public final File locateFile(String name) {
        File dir = null;
        // フォルダが存在するか
        dir = findChildFile(getWorkingDir(), name);
        // A plain file with this name does not count; the method then builds a path instead.
        if (dir != null && dir.isDirectory()) {
            return dir;
        }
        // Fileオブジェクトを作成
        dir = new File(getWorkingDir() + File.separator + name);
        return dir;
    }
    
    /**
     * 引数として渡されたFileオブジェクトの直下に存在するファイルやフォルダから
     * ファイル名が一致するフォルダもしくはファイルを見つけ、そのFileオブジェクトを返す<br>
     * @param parent フォルダのFileオブジェクト
     * @param name 検索対象とするフォルダやファイル名
     * @return ファイル名が一致するフォルダやファイルのFileオブジェクト
     */
    private static File findChildFile(File parent, String name) {
        File[] files = parent.listFiles();
        // Only direct children are scanned, names compare exactly and case-sensitively, and the
        // first match in listFiles order wins.
        for (int i = 0; i < files.length; i++) {
            if (name.equals(files[i].getName())) {
                return files[i];
            }
        }
        return null;
    }
}
