/*
 * Records microphone audio into a new randomly named .m4a file under a fixed directory.
 * prepareAudio starts a recorder, after which getVoiceLevel can be polled. release then keeps the
 * file, while cancel stops and deletes it; getCurrentFilePath names the file until cancel clears
 * it. The static isHasPermission probes the microphone independently of any instance.
 */
package view;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 录音: 用 MediaRecorder 把麦克风录成 AAC (.m4a) 文件
 */
public class AudioManager {
    private MediaRecorder mMediaRecorder;
    private final String mDir;
    private String mCurrentFilePath;

    public AudioManager(String dir) {
        this.mDir = dir;
    }

    /**
     * 麦克风是否可以录音 (有录音权限且未被占用)
     */
    public static boolean isHasPermission() {
        int sampleRate = 44100;
        // The probe format is 44100 Hz mono 16-bit PCM. The buffer is at least 2048 bytes, which
        // also covers a negative error value from getMinBufferSize.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            audioRecord.startRecording();
            // The probe counts as usable only if recording actually started.
            return audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            // finally runs after the return value is computed, so the probe recorder is always
            // stopped and freed; stop may throw if recording never started, and that is ignored.
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
        }
    }

    /**
     * 开始录音到新文件, 成功返回 true
     */
    public boolean prepareAudio() {
        try {
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, UUID.randomUUID().toString() + ".m4a");
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // cancel releases the partly built recorder and deletes the file if one was created.
            cancel();
            return false;
        }
    }

    /**
     * 当前音量等级 1 到 maxLevel
     */
    public int getVoiceLevel(int maxLevel) {
        if (mMediaRecorder != null) {
            try {
                // getMaxAmplitude 的范围是 0-32767
                return maxLevel * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception ignored) {
            }
        }
        return 1;
    }

    /**
     * 停止录音, 保留文件
     */
    public void release() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                // stop throws when no valid data was recorded, for example right after start;
                // release still runs, so the recorder is freed.
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 停止录音并删除文件
     */
    public void cancel() {
        release();
        if (mCurrentFilePath != null) {
            File file = new File(mCurrentFilePath);
            if (file.exists()) {
                file.delete();
            }
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
