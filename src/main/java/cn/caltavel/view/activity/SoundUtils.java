/*
 * Plays a short bundled sound effect through the music stream, but only when the device ringer is
 * in normal mode. The constructor checks the ringer once and prepares a single player. After that,
 * play and pause do nothing if the ringer was not normal or if loading failed.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.caltavel.R;

import java.io.IOException;

public class SoundUtils {
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    /**
     * Rewinds to the start when playback finishes, so the next play call replays the sound from
     * the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    private Activity activity;

    public SoundUtils(Activity activity){
        this.activity=activity;
        initVoice();
    }

    private void initSound() {

        if (playBeep && mediaPlayer == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = activity.getResources().openRawResourceFd(
                    R.raw.um_sound);
            try {

                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Leaving the player null turns later play and pause calls into no-ops, since both
                // check for null.
                mediaPlayer = null;
            }
        }
    }
    private void initVoice() {
        // 初始化  音效
        playBeep = true;
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes turn the sound off for the whole life of this instance, because
        // the ringer is checked only here.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initSound();
    }

    public void play(){
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause(){
        if(playBeep && mediaPlayer != null){
            mediaPlayer.pause();
        }
    }
}
