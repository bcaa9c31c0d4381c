/*
 * Lets the user replace their profile picture. On open it shows the pending head image if one is
 * stored, otherwise the current one. Tapping save opens the gallery; the picked image is previewed
 * at once and handed to the compress presenter. When compression reports back, the image is
 * uploaded to file storage, the returned path is sent in a head-image update request, and on
 * success the stored user is refreshed, an "updateMeDetail" event is posted and the screen closes
 * after a toast. A progress dialog is shown when the upload starts and dismissed on either
 * failure.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import api.JsonCallback;
import api.StringCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.presenter.CompressPresenter;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;

import library.GlideHelper;
import library.OssFileHelper;
import library.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import presenter.IPresenter;

/**
 * desc   : Update Head
 */
public class UpdateHeadActivity extends BaseDatingActivity {
    /**
     * Filled by the generated injector before initBody reads it.
     */
    ImageView ivHead;
    /**
     * Local path of the chosen image: set first to the cropped or original path, then replaced by
     * the compressed path before the upload reads it.
     */
    private String tempProfilePath;
    /**
     * Request code handed to the gallery and matched in onActivityResult to recognise its result.
     */
    private final int requestPhoto = 0X0011;
    /**
     * Upload result with a leading "/", sent to the server as head_image_path.
     */
    private String ossHeadImage;
    private String path;

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.update_head));
    }

    @Override
    protected void initBody() {
        super.initBody();
        Integer.parseInt(DatingUser.getInstance().getZone(this));
        // A pending image not yet applied takes priority, so the user sees the picture they last
        // submitted rather than the current one.
        if (TextUtils.isEmpty(DatingUser.getInstance().getPending_head_image_path(this))) {
            path = DatingUser.getInstance().getHead_image_path(this);
        } else {
            path = DatingUser.getInstance().getPending_head_image_path(this);
        }
        GlideHelper.getInstance().LoadNormalHalfPathImag(this, path, ivHead, R.drawable.ico_default_register_head, R.drawable.ico_default_register_head);


        // The compress presenter must sit at index 0, because both this listener and
        // onActivityResult cast presenters[0].
        presenters = new IPresenter[]{new CompressPresenter()};
        ((CompressPresenter) presenters[0]).setCopressLocalMediaListener(new CompressPresenter.OnCopressLocalMediaListener() {
            @Override
            public void onCompressResult(LocalMedia localMedia) {
                // The compressed file replaces the picked one, so updateOssFile uploads the
                // smaller image.
                tempProfilePath = localMedia.getPath();
                updateOssFile();
            }
        });
    }

    public void onViewClicked() {
        // The gallery result returns to onActivityResult under requestPhoto.
        DatingUtil.openGalleryAll(this, PictureMimeType.ofImage(), 1, true, false, true, requestPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the current image on screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestPhoto:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        // A cropped image is preferred over the original when the picker produced
                        // one.
                        tempProfilePath = localMedia.isCut() ? localMedia.getCutPath() : localMedia.getPath();
                        Glide.with(this).asBitmap().load("file://" + tempProfilePath)
                                .into(ivHead);
                        ((CompressPresenter) presenters[0]).checkPhotoSize(localMedia);
                    }
                    break;
            }
        }
    }

    private void updateOssFile() {
        showPleaseDialog();
        // Upload and update run as a chain: this callback starts updateHeadImage, which ends the
        // flow.
        OssFileHelper.uploadOssFile(this, tempProfilePath, 1, new StringCallback() {
            @Override
            public void onSuccess(String thumbPath) {
                // For example, a returned "a/b.jpg" becomes "/a/b.jpg".
                ossHeadImage = "/" + thumbPath;
                updateHeadImage();
            }

            @Override
            public void onFail() {
                dismissPleaseDialog();
                ToastHelper.failed(UpdateHeadActivity.this, getString(R.string.upload_image_failed));
            }
        });
    }

    private void updateHeadImage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("head_image_path", ossHeadImage);
        LogicRequest.apiUpdateHeadImage(this, map, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject obj) {
                // The response body replaces the locally stored user before other screens are told
                // to refresh.
                DatingUser.getInstance().saveEditUser(UpdateHeadActivity.this, obj);
                // Screens subscribed on EventBus for this string reload the user's details.
                EventBus.getDefault().post("updateMeDetail");
                DatingUser.getInstance().setHas_head_image(true, UpdateHeadActivity.this);
                // The activity finishes only once the success toast's callback runs.
                ToastHelper.success(UpdateHeadActivity.this, "Success", () -> finish());
            }

            @Override
            public void onFail(int code, String message) {
                dismissPleaseDialog();
                ToastHelper.failed(UpdateHeadActivity.this, getString(R.string.upload_image_failed));
            }
        });
    }



    @Override
    protected int getChildrenView() {
        return R.layout.update_head_layout;
    }
}
