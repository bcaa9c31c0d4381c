/*
 * Plays one audio file at a time through a single static MediaPlayer. The player is created
 * lazily, reset for each new file and dropped by release, so the next playSound after release
 * builds a new one.
 */
package library;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音消息播放(同一时间只有一个播放器)
 */
public final class MediaHelper {
    private static MediaPlayer mediaPlayer;

    private MediaHelper() {
    }

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener, Activity activity) {
        // 音量键调节媒体音量
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // Reset returns a reused player to the idle state so setDataSource is legal again; it
            // also stops a clip that is still playing.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so this call blocks until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On a load failure the completion listener still fires, so the caller can reset its
            // playing state.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
