/*
 * Plays a notification sound in response to "playSound" broadcasts: the boolean extra "play" set
 * to true starts a short repeat sequence, and false stops it. Each broadcast releases the previous
 * SoundPool, builds a new one and loads the raw um_sound resource. Playback is posted only once
 * that load completes. runnableSound plays the sound and reschedules itself while playCount is
 * under 2, then releases the pool.
 */
package cn.caltavel.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import cn.caltavel.R;

public class ReceiverMusic extends BroadcastReceiver {
    private SoundPool soundPool;
    private int playCount = 0;
    private Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (soundPool != null) {
            soundPool.release();
        }
        // The arguments are up to 10 simultaneous streams on the system audio stream, with
        // sample-rate quality 5.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(context, R.raw.um_sound, 1);
        if (action.equals("playSound")) {
            if (intent.getBooleanExtra("play", false)) {
                // Resetting the count to 0 gives two plays ten seconds apart, and the third run
                // finds playCount at 2 and ends.
                playCount = 0;
                handlerSound.removeCallbacks(runnableSound);
                // 提示音加载完再播
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        handlerSound.post(runnableSound);
                    }
                });
            } else {
                // Setting playCount to 2 makes any run that still executes take the release branch
                // instead of playing.
                playCount = 2;
                soundPool.stop(1);
                soundPool.release();
                handlerSound.removeCallbacks(runnableSound);
            }
        }
    }

    Handler handlerSound = new Handler(Looper.getMainLooper());
    Runnable runnableSound = new Runnable() {
        @Override
        public void run() {
            if (playCount < 2) {
                playCount++;
                // Both volumes are 1, the priority is 0, the sound plays with no loop, and the
                // rate is normal.
                soundPool.play(1, 1, 1, 0, 0, 1);
                // Schedules the next run 10000 ms later through the separate handler field, not
                // handlerSound.
                handler.postDelayed(this, 10000);
            } else {
                handlerSound.removeCallbacks(runnableSound);
                soundPool.release();
            }
        }
    };

}
