// Stand-in for PictureSelector 2.x (com.luck.picture.lib, a customised copy), which no registry serves.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: create(activity).openGallery(type)...forResult(requestCode) opens the picker
 * (PictureSelectorActivity), whose result the activity reads with obtainMultipleResult; the
 * external* calls show files that were already chosen.
 */
public final class PictureSelector {
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    final Activity mActivity;

    private PictureSelector(Activity activity) {
        this.mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * @param chooseMode PictureMimeType.ofAll(), ofImage() or ofVideo()
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, 0).theme(themeStyleId);
    }

    /** Plays one video full screen. */
    public void externalPictureVideo(String path) {
        Intent intent = new Intent(mActivity, PictureVideoPlayActivity.class);
        intent.putExtra(PictureVideoPlayActivity.EXTRA_VIDEO_PATH, path);
        mActivity.startActivity(intent);
    }

    /** Plays one audio file in a dialog; closing the dialog stops it. */
    public void externalPictureAudio(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setMessage("正在播放 " + new File(path).getName())
                .setPositiveButton("停止", null)
                .create();
        dialog.setOnDismissListener(d -> player.release());
        player.setOnCompletionListener(mp -> dialog.dismiss());
        dialog.show();
        player.start();
    }

    /** The files chosen in the picker; empty when there is no result. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Serializable list = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (list != null) {
                result.addAll((List<LocalMedia>) list);
            }
        }
        return result;
    }
}
