/*
 * Joins several raw MP3 resources into one file in the audio cache folder. Each resource is first
 * copied out to a temporary file. That copy is stripped of a leading ID3v2 tag and of a trailing
 * 128-byte ID3v1 tag, so one clip's metadata does not end up inside the merged audio. The stripped
 * files are then appended in list order to merge.mp3, and each intermediate file is deleted once
 * it has been used.
 */
package in.fenmevan.nearbymerchant.utils;

import android.content.Context;

import com.cyrabex.base.lib.utils.FileUtil;

import in.fenmevan.nearbymerchant.data.utils.CachePathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

public class Mp3Util {

  /**
   * Returns the absolute path of merge.mp3. Returns an empty string if the cache folder cannot be
   * created or if any read or write throws. With an empty list nothing is written, but the path is
   * still returned.
   */
  public static String mergeRawMp3(Context context, List<Integer> rawMp3ResList) {
    String path = CachePathUtil.getAudioCacheDir() + File.separator;
    if (FileUtil.createDirIfNotExist(path)) {
      try {
        File mergeFile = new File(path + "merge.mp3");
        FileInputStream fis;
        FileOutputStream fos;
        int fileSize = rawMp3ResList.size();

        for (int i = 0; i < fileSize; i++) {
          File file = new File(stripMp3Tags(context, rawMp3ResList.get(i)));

          fis = new FileInputStream(file);

          // The first clip truncates any earlier merge.mp3 and later clips are appended after it,
          // so list order is playback order.
          if (i == 0) {
            fos = new FileOutputStream(mergeFile);
          } else {
            fos = new FileOutputStream(mergeFile, true);
          }

          byte[] buffer = new byte[4 * 1024];
          int length;
          while ((length = fis.read(buffer)) != -1) {
            fos.write(buffer, 0, length);
          }

          fis.close();
          fos.close();
          FileUtil.deleteFile(file);
        }

        return mergeFile.getAbsolutePath();
      } catch (IOException e) {
        // ignore
      }
    }
    return "";
  }

  /**
   * Copies rawRes out to a cache file named after System.nanoTime(). It writes a copy without the
   * ID3v2 tag to that name plus 01, then a copy of that file without the ID3v1 tag to the name
   * plus 001. It returns the last file's path.
   */
  private static String stripMp3Tags(Context context, Integer rawRes) throws IOException {
    String timeStamp = String.valueOf(System.nanoTime());
    InputStream inputStream = context.getResources().openRawResource(rawRes);

    String path = CachePathUtil.getAudioCacheDir() + File.separator;
    String filePath = path + timeStamp;
    FileUtil.writeInputStreamToFile(inputStream, filePath);

    File rawMp3File = new File(filePath);
    File noId3Mp3File = new File(filePath + "01");
    File noIdAtMp3File = new File(filePath + "001");
    RandomAccessFile randomAccessFile = new RandomAccessFile(rawMp3File, "rw");
    FileOutputStream fos = new FileOutputStream(noId3Mp3File);

    byte[] idOrHeaderFlagBuffer = new byte[3];
    randomAccessFile.read(idOrHeaderFlagBuffer);
    if (new String(idOrHeaderFlagBuffer).equals("ID3")) {
      // The ID3v2 size field is bytes 6 to 9 of the 10-byte header.
      randomAccessFile.seek(6);

      byte[] allMessageSize = new byte[4];
      randomAccessFile.read(allMessageSize);

      // Each size byte holds 7 bits, so the top bit is masked off. For example, bytes 00 00 02 01
      // give 2*128+1 = 257, and adding the 10-byte header puts the audio start at offset 267.
      int allMessageSizeInt = (allMessageSize[0] & 0x7F) << 21 | (allMessageSize[1] & 0x7F) << 14 | (allMessageSize[2] & 0x7F) << 7 | (allMessageSize[3] & 0x7F);
      int id3header = 10;
      int allId3SizeInt = allMessageSizeInt + id3header;
      randomAccessFile.seek(allId3SizeInt);

      byte[] buff = new byte[4 * 1024];
      int temp;
      while ((temp = randomAccessFile.read(buff)) != -1) {
        //写入到新文件中
        fos.write(buff, 0, temp);
      }
      fos.close();
      randomAccessFile.close();
    } else {
      // No ID3v2 tag, so the whole file is copied unchanged.
      randomAccessFile.seek(0);

      byte[] buff = new byte[4 * 1024];
      int temp;
      while ((temp = randomAccessFile.read(buff)) != -1) {
        //写入到新文件中
        fos.write(buff, 0, temp);
      }
      fos.close();
      randomAccessFile.close();
    }

    randomAccessFile = new RandomAccessFile(noId3Mp3File, "rw");
    byte[] rawFlagBuffer = new byte[3];
    // An ID3v1 tag, if present, is the last 128 bytes and begins with TAG.
    randomAccessFile.seek(randomAccessFile.length() - 128);
    randomAccessFile.read(rawFlagBuffer);

    if (new String(rawFlagBuffer).equals("TAG")) {
      FileOutputStream fOut = new FileOutputStream(noIdAtMp3File);
      randomAccessFile.seek(0);
      // Drops the last 128 bytes by reading everything before them into one buffer.
      byte[] mp3Buffer = new byte[(int) (randomAccessFile.length() - 128)];

      randomAccessFile.read(mp3Buffer);
      fOut.write(mp3Buffer);
      randomAccessFile.close();
      fOut.close();
    } else {
      FileOutputStream fOut = new FileOutputStream(noIdAtMp3File);
      randomAccessFile.seek(0);
      byte[] buff = new byte[4 * 1024];
      int temp;
      while ((temp = randomAccessFile.read(buff)) != -1) {
        //写入到新文件中
        fOut.write(buff, 0, temp);
      }
      randomAccessFile.close();
      fOut.close();
    }
    FileUtil.deleteFile(rawMp3File);
    FileUtil.deleteFile(noId3Mp3File);

    return noIdAtMp3File.getAbsolutePath();
  }
}
