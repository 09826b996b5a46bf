/*
 * Encrypts a file into another file, or decrypts one into a new temporary file, with DES under one
 * built-in key, so output of encryptFile can be read back by decryptFile. Both public methods turn
 * URLs into Files, which only works for file-scheme URLs, open the streams in try-with-resources,
 * build the key with createDesKey and pass the streams to transformStream for the chunked cipher
 * work.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * リソースファイルをDESで暗号化し、また復号化した一時ファイルを作成するためのクラス。<br>
 */
public final class DesFileCipher {
    // DESの鍵は8バイトなので先頭8文字を使う
    private static final String KEY = "key-placeholder.example".substring(0, 8);
    
    /**
     * 指定したファイルを暗号化して、指定した出力先に書き込む。<br>
     * @param srcUrl 処理前のファイル
     * @param dstUrl 処理後のファイル
     */
    public static void encryptFile(URL srcUrl, URL dstUrl) throws IOException, 
        URISyntaxException, InvalidKeyException, NoSuchAlgorithmException, 
        InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, 
        NoSuchPaddingException {
        // 入力ファイルを開く（ファイルは失敗したときもtryを抜けるときに閉じる）
        try (FileInputStream in = new FileInputStream(new File(srcUrl.toURI()));
            // 暗号化したファイルを保存するためのファイルを作って開く
            FileOutputStream out = new FileOutputStream(new File(dstUrl.toURI()))) {
            // DES鍵の生成
            SecretKey key = createDesKey(KEY.getBytes());
            // 入力ファイルを暗号化して出力ファイルへ書き込む
            transformStream(Cipher.ENCRYPT_MODE, key, in, out);
            out.flush();
        }
    }

    /**
     * 復号化した一時ファイルを作成して、そのファイルを返す<br>
     * @param srcUrl 復号化を行うファイルのURL
     * @return 処理後のファイル
     */
    public static File decryptFile(URL srcUrl) throws IOException, URISyntaxException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 処理後のファイルを保存するためのファイルを作る
        File decryptedFile = MiscUtil.createTempFile(new File(srcUrl.toURI()).getName());
        // 入力ファイルと処理後のファイルを開く（ファイルは失敗したときもtryを抜けるときに閉じる）
        try (FileInputStream in = new FileInputStream(new File(srcUrl.toURI()));
            FileOutputStream out = new FileOutputStream(decryptedFile)) {
            // DES鍵の生成
            SecretKey key = createDesKey(KEY.getBytes());
            // 入力ファイルを復号して出力ファイルへ書き込む
            transformStream(Cipher.DECRYPT_MODE, key, in, out);
            out.flush();
        }
        // Returned only after the try block has closed the output, so the content is complete when
        // the caller reads it.
        return decryptedFile;
    }

    /**
     * DES鍵の生成<br>
     * @param key 鍵のバイト配列
     * @return 作成したSecretKey
     */
    private static SecretKey createDesKey(byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // 生のキーデータを扱うオブジェクトを作成
        DESKeySpec desKeySpec = new DESKeySpec(key);
        // DESKeySpecオブジェクトをSecretKeyオブジェクトに変換するためにSecretKeyFactoryクラスを使う
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // DESKeySpec uses the first 8 bytes and throws InvalidKeyException if fewer are given;
        // getBytes uses the platform charset.
        SecretKey desKey = keyFactory.generateSecret(desKeySpec);
        return desKey;
    }

    /**
     * ストリームの変換<br>
     * @param mode 暗号化・復号化モード
     * @param secretKey 暗号用鍵
     * @param in 入力ストリーム
     * @param out 出力ストリーム
     */
    private static void transformStream(int mode, Key secretKey, InputStream in, OutputStream out) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // bufOut is flushed but not closed, so out stays open for the caller's try-with-resources
        // to close.
        BufferedOutputStream bufOut = new BufferedOutputStream(out);
        // 暗号用クラス
        Cipher cipher = Cipher.getInstance("DES");
        // 指定したモードで暗号用クラスを初期化
        cipher.init(mode, secretKey);
        // 入力を変換して出力に書き込む
        byte[] buffer = new byte[1024];
        int r;
        while ((r = in.read(buffer)) != -1) {
            // update emits only whole 8-byte blocks and holds the rest; with the standard
            // provider's default padding, a 20-byte file yields 16 bytes here and 8 from doFinal,
            // 24 in all.
            byte[] cipherText = cipher.update(buffer, 0, r);
            bufOut.write(cipherText);
        }
        // 最後のブロックを処理するためにdoFinalメソッドを呼び出す
        byte[] cipherText = cipher.doFinal();
        // When decrypting, doFinal checks and strips the padding, so a wrong key or cut-off input
        // fails here.
        if (cipherText != null) {
            bufOut.write(cipherText);
        }
        // Needed because bufOut is never closed; without it the tail of the output could stay in
        // its buffer.
        bufOut.flush();
    }
}
