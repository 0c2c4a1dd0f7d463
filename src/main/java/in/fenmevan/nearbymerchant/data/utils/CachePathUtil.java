/*
 * Builds directory paths under a "QYF" folder at the root of external storage. Every getter
 * appends to rootCacheDir() with File.separator, so the image, video, audio, apk and log folders,
 * and the merchant QR code folder inside image, all move if the root changes. Only strings are
 * returned; no directory is created here.
 */
package in.fenmevan.nearbymerchant.data.utils;

import android.os.Environment;

import java.io.File;

public class CachePathUtil {


  public static final String COUPON_RECEIVE_GUIDE_VIDEO_NAME = "coupon.mp4";
  public static final String DOWNLOAD_APK_PATH = "apk";


  /**
   * 根缓存目录
   */
  public static String rootCacheDir() {
    return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QYF";
  }

  public static String getImageCacheDir() {
    return rootCacheDir() + File.separator + "image";
  }

  public static String getVideoCacheDir() {
    return rootCacheDir() + File.separator + "video";
  }

  public static String getAudioCacheDir() {
    return rootCacheDir() + File.separator + "audio";
  }

  public static String getMerchantQrcodeImageCachePath() {
    // Nested one level deeper than the others, inside the image folder.
    return getImageCacheDir() + File.separator + "merchantqrcode";
  }

  public static String getAPKDir() {
    return rootCacheDir() + File.separator + DOWNLOAD_APK_PATH;
  }

  public static String getLogDir() {
    return rootCacheDir() + File.separator + "log";
  }

}
