/*
 * Joins recorded clips into one MPEG-4 file by copying their encoded samples from a MediaExtractor
 * into a MediaMuxer, with no decoding. Tracks are added from the first clip only, and each clip's
 * samples go to the video or audio track by mime type, with timestamps shifted by the summed
 * durations of the clips before it. Extractors and the muxer are released in finally blocks even
 * when a step throws.
 */
package com.lanrazo.weixinrecorded.util;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频工具类
 */
public class VideoUtils {

    /**
     * Must hold the largest single encoded sample, since each sample is read whole into this one
     * buffer.
     */
    private static final int BUFFER_SIZE = 2 * 1024 * 1024;

    /**
     * 把多段视频按顺序拼接成一个 mp4（不重新编码，音视频轨道取第一段的格式）
     *
     * @param outPath    输出文件
     * @param videoPaths 按顺序拼接的视频文件
     */
    public static void appendVideo(Context context, String outPath, String[] videoPaths) throws IOException {
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
        int videoTrack = -1;
        int audioTrack = -1;
        long offsetUs = 0;//当前段在输出文件中的起始时间
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int i = 0; i < videoPaths.length; i++) {
            MediaExtractor extractor = new MediaExtractor();
            try {
            extractor.setDataSource(videoPaths[i]);
            // Maps each extractor track to a muxer track, with -1 for tracks that are not copied.
            int[] trackMap = new int[extractor.getTrackCount()];
            long durationUs = 0;
            for (int t = 0; t < trackMap.length; t++) {
                MediaFormat format = extractor.getTrackFormat(t);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[t] = -1;
                if (mime.startsWith("video/")) {
                    // Only the first clip adds tracks and sets the rotation, since the muxer takes
                    // no new tracks once started; later clips reuse the same track indices.
                    if (i == 0) {
                        if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                            muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                        }
                        videoTrack = muxer.addTrack(format);
                    }
                    trackMap[t] = videoTrack;
                } else if (mime.startsWith("audio/")) {
                    if (i == 0) {
                        audioTrack = muxer.addTrack(format);
                    }
                    trackMap[t] = audioTrack;
                }
                if (trackMap[t] >= 0) {
                    extractor.selectTrack(t);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // The longest selected track decides how far the next clip is shifted.
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                }
            }
            if (i == 0) {
                // Started once, after the first clip's tracks are added, which MediaMuxer requires
                // before any sample is written.
                muxer.start();
            }
            info.offset = 0;
            // readSampleData returns a negative size once the selected tracks are exhausted, which
            // ends the loop.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                // E.g. with clips of 3 s and 2 s, a sample at 0.5 s in the second clip is written
                // at 3.5 s.
                info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                // Only the sync flag is carried over, as the key frame flag.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // The shift comes from the track formats' durations, not from the last sample time.
            offsetUs += durationUs;
            } finally {
                extractor.release();
            }
        }
        // Finalizes the file; if an exception is thrown earlier, this is skipped and only release
        // runs.
        muxer.stop();
        } finally {
            muxer.release();
        }
    }
}
