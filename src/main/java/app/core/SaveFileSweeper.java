/*
 * Walks a folder's files on a thread of its own, calling ResourceLoader.getUrl for each one. It
 * counts the files done so another thread can poll getProgress against getFileCount.
 */
package app.core;

import java.io.File;

/**
 * 指定したフォルダのファイルを別スレッドで先に復号して、その進み具合を数えるクラス<br>
 * 復号したファイルはResourceLoaderのURLキャッシュから再利用される<br>
 */
public final class SaveFileSweeper implements Runnable {
    private String folder = null;
    // フォルダ内のファイル
    private File[] files = new File[0];
    // 復号済みのファイル数
    private volatile int progress = 0;

    /**
     * @param folder ゲームフォルダ下のフォルダ名
     */
    public SaveFileSweeper(String folder) {
        this.folder = folder;
        File[] list = ResourceLoader.getInstance().locateFile(folder).listFiles();
        // listFiles returns null for a missing folder, which leaves the empty array and a count of
        // 0.
        if (list != null) {
            this.files = list;
        }
    }

    /**
     * 復号処理を別スレッドで開始する<br>
     */
    public final void start() {
        new Thread(this).start();
    }

    @Override
    public final void run() {
        for (int i = 0; i < files.length; i++) {
            // The returned URL is discarded; only the call's effect inside ResourceLoader is
            // wanted.
            ResourceLoader.getInstance().getUrl(folder, files[i].getName());
            // Only this thread writes progress; volatile lets polling threads see each step.
            progress++;
        }
    }

    public final int getFileCount() {
        return files.length;
    }

    public final int getProgress() {
        return progress;
    }
}
