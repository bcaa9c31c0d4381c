/*
 * Lets the user replace their head image. Tapping the image opens a camera-or-album chooser, or
 * the album directly when no parent layout is given. The host activity forwards picker results to
 * onActivityResult. The chosen picture is shown locally, uploaded, and its server path is saved
 * through BaseUserLogic, then stored on BaseUser. As a permission listener, it reopens the camera
 * or album once the needed permission is granted.
 */
package presenter;

import activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import api.BaseResponseCallback;
import api.FilePathCallback;
import api.HttpHelper;

import businessLogic.BaseUserLogic;

import cn.net.ixdevia.R;

import constant.Constant;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import library.ImageHelper;
import library.ToastHelper;

import models.BaseResponse;
import models.BaseUser;

import view.PopupPhotoSelectView;

/**
 * 更换头像
 */

public class UpdateHeadPresenter implements IPresenter, PermissionPresenter.OnRequestPermissionsListener {

    private BaseActivity baseActivity;
    private ImageView headImageView;
    private PopupPhotoSelectView popupPhotoSelectView;
    /**
     * Camera output file, set when the camera is opened and read when request code 546 returns. It
     * must survive between the two.
     */
    private File picture;

    public UpdateHeadPresenter(BaseActivity baseActivity, ImageView headImageView, LinearLayout parentLayout) {
        this.baseActivity = baseActivity;
        this.headImageView = headImageView;
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parentLayout is used only as a flag: null skips the chooser and opens the album
                // with request code 273.
                if (parentLayout != null) {
                    popupPhotoSelectView = new PopupPhotoSelectView(baseActivity, new PopupPhotoSelectView.OnSelectListener() {
                        @Override
                        public void selectCamera() {
                            popupPhotoSelectView.dismiss();
                            // Keeps the file ImageHelper returns so onActivityResult knows where
                            // the photo was written.
                            picture = ImageHelper.openCamera(baseActivity, 546);
                        }

                        @Override
                        public void selectPhoto() {
                            popupPhotoSelectView.dismiss();
                            ImageHelper.openPhotoAlbum(baseActivity, 13107);
                        }
                    });
                    popupPhotoSelectView.show();
                } else {
                    ImageHelper.openPhotoAlbum(baseActivity, 273);
                }
            }
        });
        onCreate();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Camera (546) and album (273, 13107) results, handed on by the host activity's
     * onActivityResult. An album pick is a content Uri, saved to a file before the upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers are ignored with no message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 546) {
            updateHead(picture);
        } else if ((requestCode == 273 || requestCode == 13107) && data != null) {
            // Album picks arrive as a content Uri. The stream is decoded to a bitmap and written
            // to a file named after the current millisecond time. Any failure on the way shows the
            // upload-failed warning.
            try (InputStream in = baseActivity.getContentResolver().openInputStream(data.getData())) {
                updateHead(ImageHelper.getBitmapToFile(BitmapFactory.decodeStream(in), System.currentTimeMillis() + ""));
            } catch (Exception e) {
                ToastHelper.warning(baseActivity, "头像上传失败");
            }
        }
    }

    private void updateHead(File picture) {
        baseActivity.showPleaseDialog();
        HttpHelper.uploadFile(baseActivity, Constant.Token.Login, picture, new FilePathCallback() {
            @Override
            public void onSuccess(final String path) {
                // An empty upload path counts as failure, and the profile is not updated.
                if (TextUtils.isEmpty(path)) {
                    ToastHelper.warning(baseActivity, "头像上传失败");
                } else {
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("head_image_path", path);
                    BaseUserLogic.api_user_update_head_image(baseActivity,paramsMap, new BaseResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            // The server path is displayed and stored only after the profile
                            // update succeeds, with default_head as the placeholder.
                            ImageHelper.displayImage(path, headImageView, R.drawable.default_head, true);
                            BaseUser.getInstance().setHead_image_path(path, baseActivity);
                        }

                        @Override
                        public void onFail(BaseResponse baseResponse) {
                            ToastHelper.failed(baseActivity, baseResponse.getMessage());
                        }
                    });
                }
            }
        });
        // This runs right after the upload is started, not in its callback, so the local file
        // shows as a preview whatever the upload result.
        Bitmap bitmap = ImageHelper.setImageView(picture.getPath());
        headImageView.setImageBitmap(bitmap);
    }


    @Override
    public void OnRequestPermissions(int permission, int result, int requestCode) {
        // Closes the chooser before acting on the permission result.
        popupPhotoSelectView.dismiss();
        // A refusal of camera (4) or storage (3) only shows a warning. A grant reopens the camera
        // or album, using the same request codes as the chooser.
        if (permission == 4 && result == -1) {
            ToastHelper.warning(baseActivity, "请打开权限");
        } else if (permission == 3 && result == -1) {
            ToastHelper.warning(baseActivity, "请打开权限");
        } else if (permission == 4 && result == 0) {
            picture = ImageHelper.openCamera(baseActivity, 546);
        } else if (permission == 3 && result == 0) {
            ImageHelper.openPhotoAlbum(baseActivity, 13107);
        }
    }
}
