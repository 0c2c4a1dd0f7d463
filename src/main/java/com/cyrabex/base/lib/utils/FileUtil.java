/*
 * Helpers for creating folders, copying a stream into a file and deleting a file, reporting
 * failure by return value or IOException.
 */
package com.cyrabex.base.lib.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * True when the folder exists afterwards.
     */
    public static boolean createDirIfNotExist(String path) {
        File dir = new File(path);
        // False when the path names an existing file or mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Copies the stream into the file (replacing it) and closes the stream.
     */
    public static void writeInputStreamToFile(InputStream inputStream, String filePath) throws IOException {
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[4 * 1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }

    public static boolean deleteFile(File file) {
        // False for null, for a missing file, and when delete fails, as it does for a non-empty
        // folder.
        return file != null && file.exists() && file.delete();
    }
}
