package com.cyrabex.base.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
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
     * Copies the image file dirPath/fileName into the media store and tells the media scanner.
     */
    public static void saveImage2Gallery(Context context, String dirPath, String fileName) throws IOException {
        File file = new File(dirPath, fileName);
        if (!file.isFile()) {
            throw new IOException(file + " not found");
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
