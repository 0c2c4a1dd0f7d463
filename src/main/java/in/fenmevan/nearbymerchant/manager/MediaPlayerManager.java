/*
 * Wraps one reused MediaPlayer to play either a list of raw resources back to back or a single
 * file at an adjustable speed, reporting start, completion and errors through MediaPlayerListener.
 * Raw playback keeps the remaining ids in pendingRawIds and starts each clip from the previous
 * clip's completion callback. File playback prepares asynchronously and applies playSpeed on API
 * 23 and above. Both paths reset the shared player first, so starting one cuts off whatever was
 * playing.
 */
package in.fenmevan.nearbymerchant.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;
import java.util.List;

public class MediaPlayerManager {
  private MediaPlayer mediaPlayer = null;

  private List<Integer> pendingRawIds = null;
  private Context context;

  /**
   * Defaults to 1.2 and is applied only by playFile; raw clips play at normal speed.
   */
  private float playSpeed = 1.2f;

  MediaPlayerManager(Context context) {
    mediaPlayer = new MediaPlayer();
    this.context = context;
  }

  void setPlaySpeed(float rate) {
    this.playSpeed = rate;
  }

  /**
   * Returns with no callback for empty ids or a null listener. The caller's list is consumed,
   * since ids are removed from its front as they play.
   */
  void playRawResources(List<Integer> ids, MediaPlayerListener listener) {
    if (ids == null || ids.size() == 0 || listener == null) {
      return;
    }

    pendingRawIds = ids;

    listener.onStart();

    Integer nextId = pendingRawIds.remove(0);
    playDescriptor(context.getResources().openRawResourceFd(nextId), listener);
  }

  private void playDescriptor(AssetFileDescriptor fd, final MediaPlayerListener listener) {
    try {
      mediaPlayer.reset();
      mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
      mediaPlayer.prepare();
      // Clears the error listener that an earlier playFile may have left, so raw-clip errors are
      // not sent to that file's listener.
      mediaPlayer.setOnErrorListener(null);
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          // Each completion starts the next pending id; when the list is empty, onComplete fires
          // once for the whole sequence.
          if (pendingRawIds != null && pendingRawIds.size() > 0) {
            Integer nextId = pendingRawIds.remove(0);
            playDescriptor(context.getResources().openRawResourceFd(nextId),listener);
          }else{
            if (listener != null) {
              listener.onComplete();
            }
          }
        }
      });
      mediaPlayer.start();
    } catch (Exception e) {
      if (listener != null) {
        listener.onError(e);
      }
    } finally {
      if (fd != null) {
        try {
          fd.close();
        } catch (IOException ignore) {
        }
      }
    }
  }

  void playFile(String filePath, final MediaPlayerListener listener) {
    try {
      listener.onStart();

      mediaPlayer.reset();
      //设置声音文件：
      mediaPlayer.setDataSource(filePath);
      //准备及播放音乐:
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          // PlaybackParams exists only from API 23 (M), so older devices play at normal speed. If
          // setting the speed throws IllegalStateException, it is ignored and playback still
          // starts.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
              PlaybackParams pp = mp.getPlaybackParams();
              pp.setSpeed(playSpeed);
              mp.setPlaybackParams(pp);
            } catch (IllegalStateException ignore) {
            }
          }
          mp.start();
        }
      });
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          listener.onComplete();
        }
      });
      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          listener.onError(new IOException("play error " + what + ", " + extra));
          // Returning true marks the error as handled, so MediaPlayer does not also call the
          // completion listener, and the listener gets onError only.
          return true;
        }
      });
      mediaPlayer.prepareAsync();
    } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
      if (listener != null) {
        listener.onError(e);
      }
    }
  }

  public interface MediaPlayerListener {
    void onStart();

    void onComplete();

    void onError(Exception e);
  }
}
