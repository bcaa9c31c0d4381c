/*
 * Final registration step, where the user picks a head photo and the account is created. Tapping
 * the empty image opens the gallery with request 188, tapping a chosen photo previews it, and the
 * delete button clears the choice. Next passes the chosen path to the CompressPresenter. Its
 * compressed or original result is uploaded to OSS, and the returned server path is sent with the
 * stored profile fields to the account-register API. On success the user is saved and MainActivity
 * is started for a result; a RESULT_OK from it finishes this screen and calls killAllActivity.
 * photoPath is the shared state, and an empty value means no photo.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import api.JsonCallback;
import api.StringCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.presenter.CompressPresenter;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.util.ReadDeviceInfoFunction;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;

import library.ActivityHelper;
import library.OssFileHelper;
import library.SharedPreferencesHelper;
import library.StringHelper;
import library.ToastHelper;

import models.BaseUser;

import org.json.JSONObject;

import presenter.IPresenter;

public class RegisterGuide3Activity extends BaseDatingActivity implements CompressPresenter.OnCompressListener {

    /**
     * Set by the view injector and nulled by its reset.
     */
    ImageView ivDeletePhoto;
    ImageView ivUpload;

    /**
     * Local file path of the picked image, or the crop output when the image was cropped. A null
     * or empty value hides the delete button and makes Next show a warning.
     */
    private String photoPath;
    /**
     * Request code 1 for MainActivity. It differs from the gallery's 188, so onActivityResult can
     * tell the two results apart.
     */
    private int requestMainActivity = 1;

    @Override
    protected void initHead() {
        super.initHead();
        // INVISIBLE hides the base header's divider but keeps its space, unlike GONE.
        ixdeviaLine.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(photoPath)) {
            ivDeletePhoto.setVisibility(View.GONE);
        } else {
            ivDeletePhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initBody() {
        super.initBody();
        // checkHeadImage casts presenters[0], so the CompressPresenter must stay at index 0 if
        // more presenters are added.
        presenters = new IPresenter[]{new CompressPresenter(this)};
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivUpload:
                if (!TextUtils.isEmpty(photoPath)) {
                    ImageWatcherActivity.start(this, "file://" + photoPath, false, ivUpload);
                } else {
                    // Opens the image gallery with request code 188, which onActivityResult
                    // matches.
                    DatingUtil.openGalleryAll(this, PictureMimeType.ofImage(), 1, true, false, 188);
                }
                break;
            case R.id.tvNext:
                checkHeadImage();
                break;
            case R.id.ivDeletePhoto:
                // Clearing the path makes Next warn again and puts the default drawable back in
                // the upload slot.
                photoPath = "";
                ivDeletePhoto.setVisibility(View.GONE);
                Glide.with(this).load(R.drawable.default_bg_hi).into(ivUpload);
                break;
        }
    }

    /**
     * With no photo, a toast is shown and nothing is uploaded. Otherwise checkPhotoSize answers
     * through onCompressResult or onOrigionalResult, and both continue to uploadOssHead.
     */
    private void checkHeadImage() {
        if (TextUtils.isEmpty(photoPath)) {
            ToastHelper.warning(this, getString(R.string.account_head_toast));
        } else {
            ((CompressPresenter) presenters[0]).checkPhotoSize(photoPath);
        }
    }

    @Override
    public void onCompressResult(String path) {
        // Both results store the local path to upload, replacing any server path left by an
        // earlier upload.
        DatingUser.getInstance().setHead_image_path(path, this);
        uploadOssHead();
    }

    @Override
    public void onOrigionalResult(String path) {
        DatingUser.getInstance().setHead_image_path(path, this);
        uploadOssHead();
    }

    private void uploadOssHead() {
        // The please-wait dialog is dismissed here only on the upload or registration failure
        // paths.
        showPleaseDialog(false);
        OssFileHelper.uploadOssFile(this, DatingUser.getInstance().getHead_image_path(this), 1, new StringCallback() {
            @Override
            public void onSuccess(String path) {
                // A slash is put in front of the returned path, so 'a/b.jpg' becomes '/a/b.jpg'.
                // This server path replaces the local one before accountRegist reads it.
                DatingUser.getInstance().setHead_image_path("/" + path, RegisterGuide3Activity.this);
                accountRegist();
            }

            @Override
            public void onFail() {
                dismissPleaseDialog();
                ToastHelper.failed(RegisterGuide3Activity.this, getString(R.string.toast_upload_failed));
            }
        });
    }

    private void accountRegist() {
        String mobileCode = SharedPreferencesHelper.getString(this, "mobile_code");
        // Profile fields are read back from the DatingUser and BaseUser singletons, and
        // head_image_path now holds the server path. device_id, app_id and language are fixed
        // values sent as they are.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", DatingUser.getInstance().getMobile(this));
        params.put("zone", DatingUser.getInstance().getZone(this));
        params.put("mobile_code", mobileCode);
        params.put("user_name", DatingUser.getInstance().getUser_name(this));
        params.put("device_id", 2);
        params.put("device_token", BaseUser.getInstance().getDevice_token(this));
        params.put("device_info", ReadDeviceInfoFunction.saveDeviceInfo(this));
        params.put("version_number", StringHelper.getVersionName(this));
        params.put("latitude", BaseUser.getInstance().getLatitude(this));
        params.put("longitude", BaseUser.getInstance().getLongitude(this));
        params.put("head_image_path", DatingUser.getInstance().getHead_image_path(this));
        params.put("gender", DatingUser.getInstance().getGender(this));
        params.put("birthday", DatingUser.getInstance().getBirthday(this));
        params.put("app_id", 1);
        params.put("from", MyConstant.RegisterFrom.RegisterFromData);
        params.put("language", "CN");
        LogicRequest.apiAccountRegister(this, params, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Saves the returned user first, then opens the main screen for a result so its
                // RESULT_OK can close this flow.
                DatingUser.getInstance().saveUser(RegisterGuide3Activity.this, object);
                startActivityForResult(new Intent(RegisterGuide3Activity.this, MainActivity.class), requestMainActivity);
            }

            @Override
            public void onFail(int code, String info) {
                dismissPleaseDialog();
                ToastHelper.warning(RegisterGuide3Activity.this, info);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is used, and a cropped item contributes its crop path.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                //是否裁剪
                photoPath = localMedia.isCut() ? localMedia.getCutPath() : localMedia.getPath();

                Glide.with(this).load("file://" + photoPath).into(ivUpload);
                ivDeletePhoto.setVisibility(View.VISIBLE);
            }
            // This also runs when the list is empty, in which case it stores whatever photoPath
            // already held.
            DatingUser.getInstance().setHead_image_path(photoPath, this);
        } else if (resultCode == RESULT_OK && requestCode == requestMainActivity) {
            finish();
            ActivityHelper.getInstance().killAllActivity();
        }
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_register_guide3;
    }
}
