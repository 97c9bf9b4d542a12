/*
 * Two file utilities: reading a bundled asset into a String, and choosing a fresh cache file path.
 */
package com.cynevio.prepathon.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

    /**
     * Returns null for a null path or an IOException. The buffer is sized by available(), and the
     * bytes are decoded with the platform's default charset.
     */
    public static String readFromAsset(Context context, String path) {
        if (path != null) {
            try {
                InputStream in = context.getAssets().open(path);
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                return new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses the external cache when external storage is mounted and the internal cache otherwise.
     * Any existing file is deleted, so the caller starts from an empty path; the file itself is
     * not created.
     */
    public static File getCacheFile(Context context, String cacheKey) {
        File cacheFile;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheFile = new File(context.getExternalCacheDir() + File.separator + cacheKey);
        } else {
            cacheFile = new File(context.getCacheDir().getAbsolutePath() + File.separator + cacheKey);
        }

        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        return cacheFile;
    }

}
