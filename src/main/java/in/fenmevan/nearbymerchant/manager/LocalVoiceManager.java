/*
 * Plays spoken payment and order announcements built from bundled raw audio clips, one request at
 * a time. speakText queues a category and text; if nothing is playing, it takes audio focus and
 * starts the chain. Each request becomes a list of raw resource ids, which are merged into one
 * temporary MP3 and played through MediaPlayerManager. If merging or playback fails, the temp file
 * is deleted and the clips are played one by one instead. Every finish path ends in playNextOrEnd,
 * which either plays the next queued request or clears the speaking flag and releases focus.
 */
package in.fenmevan.nearbymerchant.manager;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cyrabex.base.lib.utils.ApkUtil;
import com.cyrabex.base.lib.utils.FileUtil;
import com.cyrabex.essential.reactive.AsyncExecutorTransformer;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.presenter.DefaultSubscriber;
import in.fenmevan.nearbymerchant.utils.DigitTransfer2Chinese;
import in.fenmevan.nearbymerchant.utils.Mp3Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import timber.log.Timber;

public class LocalVoiceManager {
  private Context appContext = null;
  private Queue<SpeechData> speechQueue = null;
  /**
   * Set in onPlayBegin and cleared in onPlayEnd; while it is true, speakText only enqueues, and
   * the running chain picks the new request up.
   */
  private volatile boolean speaking = false;
  private MediaPlayerManager mediaPlayerManager = null;
  /**
   * volatile is what makes the double-checked locking in getInstance publish a fully built
   * instance.
   */
  private static volatile LocalVoiceManager instance = null;

  private AudioManager audioManager;

  private ExecutorTransformer executorTransformer;

  /**
   * Only the context from the first call is used; later calls ignore their argument and return the
   * same instance.
   */
  public static LocalVoiceManager getInstance(Context context) {
    if (instance == null) {
      synchronized (LocalVoiceManager.class) {
        if (instance == null) {
          instance = new LocalVoiceManager(context);
        }
      }
    }
    return instance;
  }

  private LocalVoiceManager(Context context) {
    this.appContext = context.getApplicationContext();
    this.speechQueue = new ConcurrentLinkedQueue<>();
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    executorTransformer = new AsyncExecutorTransformer();
  }

  public void setPlaySpeed(float rate) {
    if (mediaPlayerManager != null) {
      mediaPlayerManager.setPlaySpeed(rate);
    }
  }

  /**
   * A request with an empty category or empty text is dropped without any callback.
   */
  public void speakText(String category, String text) {
    if (TextUtils.isEmpty(category) || TextUtils.isEmpty(text)) {
      return;
    }
    speechQueue.add(new SpeechData(category, text));
    if (!speaking) {
      // The player is created lazily on the first request, so a setPlaySpeed call made before then
      // has no effect.
      if (mediaPlayerManager == null) {
        mediaPlayerManager = new MediaPlayerManager(appContext);
      }
      onPlayBegin();
      playNextSpeech();
    }
  }

  public class SpeechData {
    private String soundCategory;
    private String soundText;

    SpeechData(String soundCategory, String soundText) {
      this.soundCategory = soundCategory;
      this.soundText = soundText;
    }

    String getSoundCategory() {
      return soundCategory;
    }

    String getSoundText() {
      return soundText;
    }

    @Override
    public String toString() {
      return "SpeechData{" +
          "mSoundCategory='" + soundCategory + '\'' +
          ", mSoundText='" + soundText + '\'' +
          '}';
    }
  }

  private void playNextSpeech() {
    // poll returns null on an empty queue, and then nothing is started.
    final SpeechData speechData = speechQueue.poll();
    if (speechData != null) {
      // Id building and MP3 merging run through executorTransformer rather than on the caller's
      // thread. The chain continues from the player callbacks, not from this subscriber.
      Observable
          .unsafeCreate(new Observable.OnSubscribe<Object>() {
                          @Override
                          public void call(final Subscriber<? super Object> subscriber) {
                            final List<Integer> resIds = buildSoundResIds(appContext, speechData);
                            playMergedAudio(resIds, speechData);
                            subscriber.onCompleted();
                          }
                        }
          )
          .compose(executorTransformer.<Object>transformer())
          .subscribe(new DefaultSubscriber<Object>(appContext) {
            @Override
            public void onError(Throwable throwable) {
              super.onError(throwable);
            }

            @Override
            protected void onFinally() {
              super.onFinally();
              unsubscribe();
            }
          });
    }
  }

  private void playMergedAudio(final List<Integer> resIds, final SpeechData speechData) {
    final String mp3Path = Mp3Util.mergeRawMp3(appContext, resIds);
    // An empty path means the merge produced no file, so playback falls straight back to
    // clip-by-clip mode.
    if (TextUtils.isEmpty(mp3Path)) {
      onSpeechFileDone(mp3Path, false, resIds, speechData);
    } else {
      mediaPlayerManager.playFile(mp3Path, new MediaPlayerManager.MediaPlayerListener() {
        @Override
        public void onStart() {
          Timber.d("start play....speech data is %s", speechData.getSoundText());
        }

        @Override
        public void onComplete() {
          Timber.d("play complete....speech data is %s", speechData.getSoundText());
          onSpeechFileDone(mp3Path, true, resIds, speechData);
        }

        @Override
        public void onError(Exception e) {
          Timber.e("play error....speech data is %s, error is %s", speechData.getSoundText(), e.getMessage());
          onSpeechFileDone(mp3Path, false, resIds, speechData);
        }
      });
    }
  }

  /**
   * The temp file is deleted on both outcomes. On failure, the same ids are retried one clip at a
   * time; on success, the queue advances.
   */
  private void onSpeechFileDone(String mp3Path, boolean success, List<Integer> resIds, SpeechData speechData) {
    deleteTempFile(mp3Path);
    if (!success) {
      playIndividualAudio(resIds, speechData);
    } else {
      playNextOrEnd();
    }
  }

  private void deleteTempFile(final String mp3Path) {
    Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(final Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(FileUtil.deleteFile(new File(mp3Path)));
      }
    })
        .compose(executorTransformer.<Boolean>transformer())
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean aBoolean) {
            Timber.d("delete temp mp3 file '%s' %s", mp3Path, aBoolean);
          }
        });
  }

  private void playIndividualAudio(final List<Integer> resIds, final SpeechData speechData) {
    Timber.d("MP3合成失败   顺序播放");
    // This branch covers, for example, an unknown category, which yields no ids. It matters
    // because playRawResources returns without any callback for an empty list, and the chain would
    // otherwise stop with speaking left true.
    if (resIds == null || resIds.size() <= 0) {
      playNextOrEnd();
    } else {
      mediaPlayerManager.playRawResources(resIds, new MediaPlayerManager.MediaPlayerListener() {
        @Override
        public void onStart() {
          Timber.d("start play....speech data is %s", speechData.getSoundText());
        }

        @Override
        public void onComplete() {
          Timber.d("play complete....speech data is %s", speechData.getSoundText());
          playNextOrEnd();
        }

        @Override
        public void onError(Exception e) {
          Timber.e("play error....speech data is %s, error is %s", speechData.getSoundText(), e.getMessage());
          playNextOrEnd();
        }
      });
    }
  }

  private void playNextOrEnd() {
    if (speechQueue.isEmpty()) {
      onPlayEnd();
    } else {
      playNextSpeech();
    }
  }

  /**
   * Passing null matches the null listener given to requestAudioFocus in onPlayBegin.
   */
  private void onPlayEnd() {
    Timber.d("onPlayEnd(): audio file queue is empty.");
    speaking = false;
    audioManager.abandonAudioFocus(null);
  }

  private void onPlayBegin() {
    Timber.d("onPlayBegin(): start speak local audio file.");
    speaking = true;
    // Transient focus on the music stream. The result is only logged: playback goes ahead even if
    // focus is refused.
    int request = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    Timber.d("requestAudioFocus result is %s", request);
  }

  private List<Integer> buildSoundResIds(Context context, SpeechData speechData) {
    String soundCategory = speechData.getSoundCategory();
    List<Integer> ids = new ArrayList<>();
    // Only the pay_success category uses the text; the others map to a single fixed clip, and any
    // other category gives an empty list.
    switch (soundCategory) {
      case "pay_success":
        ids.addAll(buildPaySuccessResIds(context, speechData));
        break;
      case "new_takeout_order":
        ids.add(R.raw.new_takeout_order);
        break;
      case "order_meal":
        ids.add(R.raw.new_meal_order);
        break;
      case "printer_paper_out":
        ids.add(R.raw.printer_paper_out);
        break;
      case "printer_error":
        ids.add(R.raw.printer_error);
        break;
      default:
    }
    return ids;
  }

  private List<Integer> buildPaySuccessResIds(Context context, SpeechData speechData) {
    List<Integer> ids = new ArrayList<>();
    try {
      String soundTxt = speechData.getSoundText();

      if (TextUtils.isEmpty(soundTxt)) {
        ids.add(R.raw.pay_success);
      } else {

        String money = extractAmount(soundTxt);
        Timber.d("parsePaySucSound(): money is %s.", money);
        if (TextUtils.isEmpty(money)) {
          ids.add(R.raw.pay_success);
        } else {
          Integer head = null;

          // The prefix picks the lead clip. "收款" uses near_pay or pay depending on
          // ApkUtil.isPackageMain, "储值扣款" uses prepay_consum, and any other prefix plays just the
          // amount.
          if (soundTxt.startsWith("收款")) {
            if (ApkUtil.isPackageMain(context)) {
              head = R.raw.near_pay;
            } else {
              head = R.raw.pay;
            }
          } else if (soundTxt.startsWith("储值扣款")) {
            head = R.raw.prepay_consum;
          }

          if (head != null) {
            ids.add(head);
          }

          DigitTransfer2Chinese numToChinese = new DigitTransfer2Chinese();
          // Each name returned for the amount is resolved as a raw resource in this package, and
          // the ids are appended after the head clip in order.
          String[] resNames = numToChinese.transfer(money);
          for (String resName : resNames) {
            int resId = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
            ids.add(resId);
          }
        }
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);

      ids.add(R.raw.pay_success);
    }
    return ids;
  }

  private String extractAmount(String soundTxt) {
    // Removes every character that is not a digit, a dot or a parenthesis. For example, "收款12.50元"
    // becomes "12.50", and text with no digits becomes empty.
    return soundTxt.replaceAll("[^(0-9).]", "");
  }
}
