/*
 * Push-to-talk button. An external long press calls startRecord, which starts an AudioManager,
 * shows a non-touchable level dialog and polls the level every 100 ms. onTouchEvent follows the
 * finger: leaving the cancel zone switches to the cancel state, and lifting the finger or a
 * cancelled gesture ends the recording through finishRecord. finishRecord either deletes the file,
 * rejects it as too short, or keeps and reports it. isRecording guards each step, so a gesture
 * without a started recording does nothing.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import configuration.FileConfig;
import library.DeviceHelper;

/**
 * 按住说话按钮: startRecord() 开始录音 (由长按触发), 松开手指结束并回调
 * OnFinishedRecordListener; 手指上滑到按钮上方取消发送。
 */
public class AudioRecordButton extends Button {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    private static final int MAX_LEVEL = 7;
    /**
     * Recordings shorter than one second are discarded.
     */
    private static final long MIN_RECORD_MILLIS = 1000;

    /**
     * The cancel margin is 50 dp, converted to pixels once.
     */
    private final int mDistanceCancel;
    private int mCurrentState = STATE_NORMAL;
    /**
     * True only between a successful prepareAudio and finishRecord; it also ends the level polling
     * loop.
     */
    private boolean isRecording = false;
    private long mStartTime;

    private final AudioManager mAudioManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;
    private TextView mDialogText;
    private ProgressBar mDialogLevel;

    private OnFinishedRecordListener mListener;

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioFilePath, int seconds);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDistanceCancel = DeviceHelper.dip2px(context, 50);
        mAudioManager = new AudioManager(FileConfig.DIR_AUDIO);
        setText("按住 说话");
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.mListener = listener;
    }

    /**
     * 开始录音, 松开手指时结束
     */
    public void startRecord() {
        if (isRecording) {
            return;
        }
        // If the recorder cannot start, nothing else happens and the button stays in its normal
        // state.
        if (!mAudioManager.prepareAudio()) {
            return;
        }
        isRecording = true;
        mStartTime = System.currentTimeMillis();
        showDialog();
        changeState(STATE_RECORDING);
        mHandler.post(mUpdateLevel);
    }

    // 录音时每 100ms 更新一次音量
    private final Runnable mUpdateLevel = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                if (mDialogLevel != null) {
                    mDialogLevel.setProgress(mAudioManager.getVoiceLevel(MAX_LEVEL));
                }
                // Reposts itself only while isRecording is true; finishRecord also removes any
                // pending run.
                mHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    // Lifting the finger cancels if the last move left the state at cancel, or if
                    // the lift position itself is outside the zone.
                    finishRecord(mCurrentState == STATE_WANT_TO_CANCEL || wantToCancel(x, y));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    // A gesture taken away by a parent or the system always discards the
                    // recording.
                    finishRecord(true);
                }
                break;
        }
        // 交给 Button 处理, 长按才会触发
        return super.onTouchEvent(event);
    }

    /**
     * 结束录音: 取消或时间过短时删除文件, 否则回调文件路径和秒数
     */
    private void finishRecord(boolean cancel) {
        isRecording = false;
        mHandler.removeCallbacks(mUpdateLevel);
        long millis = System.currentTimeMillis() - mStartTime;
        if (cancel) {
            mAudioManager.cancel();
            dismissDialog();
        } else if (millis < MIN_RECORD_MILLIS) {
            mAudioManager.cancel();
            if (mDialogText != null) {
                mDialogText.setText("录音时间过短");
            }
            // The dialog is captured so the delayed dismiss closes only this one; if a new
            // recording has replaced it in the meantime, the newer dialog stays.
            final Dialog shortDialog = mDialog;
            mHandler.postDelayed(() -> {
                if (mDialog == shortDialog) {
                    dismissDialog();
                }
            }, 1000);
        } else {
            mAudioManager.release();
            dismissDialog();
            if (mListener != null) {
                // Seconds are rounded to the nearest whole number: 1499 ms gives 1 and 1500 ms
                // gives 2. release runs first, so the recorder has stopped before the path is
                // reported.
                mListener.onFinishedRecord(mAudioManager.getCurrentFilePath(), (int) ((millis + 500) / 1000));
            }
        }
        changeState(STATE_NORMAL);
    }

    private boolean wantToCancel(int x, int y) {
        // Cancels when the finger is outside horizontally, or further than the margin above or
        // below the button. For example, with a 150 px margin, y = -151 cancels and y = -150 does
        // not.
        return x < 0 || x > getWidth() || y < -mDistanceCancel || y > getHeight() + mDistanceCancel;
    }

    private void changeState(int state) {
        // Repeated move events with an unchanged state skip the text updates.
        if (mCurrentState == state) {
            return;
        }
        mCurrentState = state;
        switch (state) {
            case STATE_NORMAL:
                setText("按住 说话");
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                if (mDialogText != null) {
                    mDialogText.setText("手指上滑，取消发送");
                }
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指，取消发送");
                if (mDialogText != null) {
                    mDialogText.setText("松开手指，取消发送");
                }
                break;
        }
    }

    private void showDialog() {
        // Any previous dialog is closed first, so only one is shown at a time.
        dismissDialog();
        Context context = getContext();
        int padding = DeviceHelper.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xAA000000);

        mDialogLevel = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mDialogLevel.setMax(MAX_LEVEL);
        mDialogLevel.setProgress(1);
        // The level bar is eight paddings wide (128 dp), and its maximum equals MAX_LEVEL, so
        // getVoiceLevel maps straight onto it.
        layout.addView(mDialogLevel, new LinearLayout.LayoutParams(padding * 8, LinearLayout.LayoutParams.WRAP_CONTENT));

        mDialogText = new TextView(context);
        mDialogText.setTextColor(Color.WHITE);
        mDialogText.setText("手指上滑，取消发送");
        mDialogText.setPadding(0, padding / 2, 0, 0);
        layout.addView(mDialogText);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 手指仍在按钮上, 对话框不接收触摸和焦点
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing the references makes the level runnable and changeState skip the dialog once it
        // is gone.
        mDialog = null;
        mDialogText = null;
        mDialogLevel = null;
    }
}
