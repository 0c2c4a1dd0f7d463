package com.cyrabex.essential.hybrid;

import android.content.Context;

import java.io.File;

/**
 * Where the hybrid (offline html) files live: the downloaded package in the app's files, the bundled one in assets.
 */
public class HybridUpdateValue {
    private static final String HYBRID_DIR = "hybrid";

    public static String getHybridPrefixUrlLocalPath(Context context) {
        return new File(context.getFilesDir(), HYBRID_DIR).getAbsolutePath();
    }

    public static String getHybridPrefixUrl(Context context) {
        return "file://" + getHybridPrefixUrlLocalPath(context);
    }

    public static String getHybridPrefixAssetLocalPath(String key) {
        return "file:///android_asset/" + HYBRID_DIR + key;
    }
}
