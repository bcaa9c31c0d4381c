/*
 * Plays the video file whose path arrives in the "video_path" intent extra, full screen, looping,
 * and closes on the first touch. Playback is loaded in onStart, and onPause saves the position and
 * releases the player. onResume reloads the video if the activity was only paused and then seeks
 * back to the saved spot. A progress dialog shown in onCreate stays up until the player reports
 * that the first video frame has been drawn.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import cn.net.ixdevia.marryme.R;

public class PlayMomentVideoActivity extends BaseDatingActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Created in onCreate and cleared in onDestroy, so the lifecycle methods in between may use it
     * without a null check.
     */
    private VideoView mVideoView;
    private String video_path = "";
    /**
     * Playback offset in milliseconds saved in onPause; -1 means there is no offset to restore.
     */
    private int mPositionWhenPaused = -1;
    /**
     * Set when onPause has released the player and cleared once a new one has been loaded, so
     * onResume can tell whether it must reload.
     */
    private boolean mReleasedInPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is added to the window before the base class builds the
        // screen and the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_normal_video);
        overridePendingTransition(R.anim.a5, 0);
        // May be null if the caller left out the extra, and it is passed unchanged to setVideoPath
        // in onStart and onResume.
        video_path = getIntent().getStringExtra("video_path");
        mVideoView = findViewById(R.id.video_view);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        showPleaseDialog();
        // Any touch pauses and closes the screen, and the zero animations given here replace the
        // exit animation set in finish(). Returning false lets the view handle the event as usual.
        mVideoView.setOnTouchListener((view, motionEvent) -> {
            mVideoView.pause();
            finish();
            overridePendingTransition(0, 0);
            return false;
        });
        // This listener replaces the one set on this activity a few lines above. It restarts the
        // first run and turns on looping, so later runs repeat without calling it again.
        mVideoView.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });
    }

    @Override
    public void onStart() {
        // Runs on each return to the visible state, so a fresh player is built after onPause
        // released the old one.
        mVideoView.setVideoPath(video_path);
        mVideoView.start();
        mReleasedInPause = false;
        super.onStart();
    }

    @Override
    public void onPause() {
        // The position must be read before stopPlayback(), which releases the player whose
        // position is being read.
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        mReleasedInPause = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mVideoView = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.a3);
    }

    @Override
    public void onResume() {
        // -1 means nothing to restore. The path is reloaded here when onStart() did not run after
        // onPause(), so the seek goes to the new player. The flag is cleared so the position is
        // used once.
        if (mReleasedInPause) {
            mVideoView.setVideoPath(video_path);
            mVideoView.start();
            mReleasedInPause = false;
        }
        if (mPositionWhenPaused >= 0) {
            mVideoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        ContextWrapper wrapper = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(wrapper);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The info listener is attached to each newly prepared player, because onStart and
        // onResume each build a new one.
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // The first drawn frame is what hides the dialog and clears the view's background so
            // the picture shows through. Returning true marks this event as handled, and other
            // info events go on unhandled.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                dismissPleaseDialog();
                mVideoView.setBackgroundColor(Color.TRANSPARENT);
                return true;
            }
            return false;
        });
    }
}
