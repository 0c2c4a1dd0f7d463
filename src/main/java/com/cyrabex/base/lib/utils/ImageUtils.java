package com.cyrabex.base.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving images to files and to the gallery.
 */
public class ImageUtils {

    /**
     * Writes the bitmap as PNG into dirPath (created when missing).
     *
     * @param fileName the file's name; empty for one made of the current time
     * @return the file written
     */
    public static File saveBitmap2File(Bitmap bitmap, String dirPath, String fileName) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IOException("no bitmap to save");
        }
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".png";
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        }
        return file;
    }

    /**
     * Has the media scanner add the image file dirPath/fileName to the gallery.
     */
    public static void saveImage2Gallery(Context context, String dirPath, String fileName) throws IOException {
        File file = new File(dirPath, fileName);
        if (!file.isFile()) {
            throw new IOException(file + " not found");
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
    }
}
