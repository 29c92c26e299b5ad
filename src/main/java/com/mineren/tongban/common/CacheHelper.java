package com.mineren.tongban.common;

import com.mineren.tongban.AppContext;

import java.io.File;
import java.io.IOException;

/**
 * The app's cache folders: a root "hjy" under the external cache dir (or the internal one when
 * there is no external storage) and a sub folder for cropped and compressed photos.
 */
public class CacheHelper {

    /**
     * The app cache root, created on demand. "清除缓存" empties it.
     */
    public static File getHJYCacheDir() {
        AppContext app = AppContext.getInstance();
        File root = app.getExternalCacheDir();
        if (root == null) {
            root = app.getCacheDir();
        }
        File dir = new File(root, "hjy");
        dir.mkdirs();
        return dir;
    }

    /**
     * Folder for cropped and compressed photos as a "file://" URI string, so that
     * Uri.parse(dir + "/" + name) has a scheme and getPath() gives the plain file path.
     */
    public static String getPhotoCutCacheDir() {
        File dir = new File(getHJYCacheDir(), "photo");
        dir.mkdirs();
        return "file://" + dir.getAbsolutePath();
    }

    /**
     * Deletes everything inside dir, and dir itself when deleteThisPath is true.
     *
     * @throws IOException when a file or folder could not be deleted
     */
    public static void deleteCacheDirFile(File dir, boolean deleteThisPath) throws IOException {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteCacheDirFile(f, true);
            }
        }
        if (deleteThisPath && !dir.delete()) {
            throw new IOException("无法删除：" + dir.getAbsolutePath());
        }
    }
}
