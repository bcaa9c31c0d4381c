/*
 * Lets the user pick a front and a back identity-card picture, upload them to OSS and submit the
 * resulting paths for verification. initBody sets the screen from the user's status: verified
 * hides submit, pending disables it, and both show the stored pictures, while an unverified user
 * can edit. Gallery picks return through onActivityResult, which records each local path in
 * driverImagePaths tagged 1 (front) or 2 (back). Submitting uploads every tagged picture; each
 * success swaps the local path for the server path, and after the last one verifyDriverLiscense
 * posts the joined paths. The delete icons remove a tagged entry and reset its slot.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.BaseResponseCallback;
import api.StringCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.CustomHead;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import configuration.Config;

import constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.OssFileHelper;
import library.PermissionsHelper;
import library.ToastHelper;

import models.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import presenter.IPresenter;
import presenter.PermissionPresenter;

public class IdentityVerificationActivity extends BaseDatingActivity {
    TextView tvVerifyTitle;
    TextView tvVerifyContent;
    TextView tvSubmit;
    ImageView ivFront;
    ImageView ivBack;
    ImageView ivDelete1;
    ImageView ivDelete2;

    DatingUser userBean;
    private String frontPath;
    private String backPath;
    private boolean isLocalFrontPath;
    private boolean isLocalbackPath;
    /**
     * Only pictures picked on this screen go here, tagged with path_type 1 for front or 2 for
     * back. These entries are what uploadPic sends.
     */
    private List<CustomHead> driverImagePaths = new ArrayList<>();
    /**
     * Counts finished uploads in the current submit and is compared against
     * driverImagePaths.size() to know when all are done.
     */
    private int uploadCount;

    /**
     * Request codes passed to the gallery, so onActivityResult can tell which slot, front or back,
     * a picked picture belongs to.
     */
    private final int frontRequest = 520;
    private final int backRequest = 521;

    @Override
    protected int getChildrenView() {
        return R.layout.activity_identity_verification;
    }

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_id_verify));
    }

    @Override
    protected void initBody() {
        super.initBody();

        presenters = new IPresenter[1];
        int[] type = new int[]{ 3 };


        // The permission type 3 given here matches requestPermission(3) in addLocalImage for
        // storage access.
        presenters[0] =  new PermissionPresenter(this,type,true);
        userBean = DatingUser.getInstance();

        if (userBean != null) {
            if (userBean.isVerified(this)) {
                tvVerifyTitle.setText(getText(R.string.identify_success));
                tvSubmit.setVisibility(View.GONE);
                loadDriverLicense();
            } else if (userBean.isPending_verify(this)) {
                tvVerifyTitle.setText(getText(R.string.identify_pading_approval));
                // A pending request can't be resubmitted, so the button stays visible but is
                // disabled.
                tvSubmit.setEnabled(false);
                tvSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_disable_r20));
                loadDriverLicense();
            } else {
                tvVerifyTitle.setText(getText(R.string.identify_not_verified));
                tvSubmit.setEnabled(true);
                tvSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_btn_selector));
            }
        }

    }

    /**
     * The stored value is a comma-separated list. For "a.jpg,b.jpg" front becomes a.jpg and back
     * b.jpg; with a single entry only front is set. Both are shown with the CDN base prefixed.
     */
    private void loadDriverLicense() {
        if (!TextUtils.isEmpty(userBean.getDriver_license_image_paths(this))) {
            String[] driverLicenses = userBean.getDriver_license_image_paths(this).split(",");

            if (driverLicenses.length > 1) {
                frontPath = driverLicenses[0];
                backPath = driverLicenses[1];

            } else if (driverLicenses.length == 1) {
                frontPath = driverLicenses[0];
            }
            showImage(Config.cdnUri + frontPath, ivFront);
            showImage(Config.cdnUri + backPath, ivBack);

        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                uploadPic();
                break;
            case R.id.ivFront:
                addLocalImage(frontPath, ivFront, isLocalFrontPath, frontRequest);
                break;
            case R.id.ivBack:
                addLocalImage(backPath, ivBack, isLocalbackPath, backRequest);
                break;
            case R.id.ivDelete1:
                // The loop breaks straight after remove because advancing a for-each over an
                // ArrayList after removing from it throws ConcurrentModificationException. Only
                // the first type-1 entry is removed.
                for (CustomHead head : driverImagePaths) {
                    if (head.getPath_type() == 1) {
                        driverImagePaths.remove(head);
                        break;
                    }
                }
                frontPath = "";
                isLocalFrontPath = true;
                ivDelete1.setVisibility(View.GONE);
                showImage(R.drawable.add_photo, ivFront);
                break;
            case R.id.ivDelete2:
                for (CustomHead head : driverImagePaths) {
                    if (head.getPath_type() == 2) {
                        driverImagePaths.remove(head);
                        break;
                    }
                }
                backPath = "";
                isLocalbackPath = true;
                ivDelete2.setVisibility(View.GONE);
                showImage(R.drawable.add_photo, ivBack);
                break;
        }
    }

    private void addLocalImage(String path, ImageView iv, boolean isLocal, int requestCode) {
        if (!TextUtils.isEmpty(path)) {
            if (isLocal) {
                ImageWatcherActivity.start(this, "file://" + path, false, iv);
            } else {
                ImageWatcherActivity.start(this, path, false, iv);
            }
        } else {
            if (userBean.isPending_verify(this) || userBean.isVerified(this)) {
                return;
            }

            if (!PermissionsHelper.hasPermissions(this, Constant.Permission.StoragePERMISSIONS)) {
                // Without storage permission a warning is shown, and its callback asks the
                // presenter for permission type 3; the gallery is not opened in this call.
                ToastHelper.warning(this, getString(R.string.ixdevia_toast_stroage_permission), () -> ((PermissionPresenter) presenters[0]).requestPermission(3));
                return;
            }
            // Opens the picker for images only, allowing one selection, with requestCode marking
            // the slot to fill.
            DatingUtil.openGalleryAll(this, PictureMimeType.ofImage(), 1, false, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks change nothing; on success only the first selected item is used.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList.size() > 0) {
                String path = selectList.get(0).getPath();

                if (requestCode == frontRequest) {
                    showImage("file://" + path, ivFront);
                    ivDelete1.setVisibility(View.VISIBLE);
                    frontPath = path;
                    isLocalFrontPath = true;
                    addToList(frontPath, 1);
                } else if (requestCode == backRequest) {
                    showImage("file://" + path, ivBack);
                    ivDelete2.setVisibility(View.VISIBLE);
                    backPath = path;
                    isLocalbackPath = true;
                    addToList(backPath, 2);
                }
            }
        }
    }

    private void addToList(String path, int pathType) {
        CustomHead data = new CustomHead();
        data.setPath_pic(path);
        data.setPath_type(pathType);
        driverImagePaths.add(data);
    }

    /**
     * Callers pass either a path string or a drawable id. Glide loads the value with the
     * big-picture suffix appended and shows add_photo while loading and on error.
     */
    private void showImage(Object path, ImageView iv) {
        Glide.with(this)
                .load(path + Constant.Picthumb.bigPic)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.add_photo).dontAnimate().error(R.drawable.add_photo))
                .into(iv);
    }

    /**
     * A front picture is required before anything is uploaded. Each picked picture is uploaded on
     * its own, and the counter is reset so a retried submit starts counting from zero.
     */
    private void uploadPic() {
        if (TextUtils.isEmpty(frontPath)) {
            ToastHelper.warning(this, getString(R.string.toast_upload_id_card));
            return;
        }

        uploadCount = 0;
        for (CustomHead head : driverImagePaths) {
            synchronized (head) {
                showPleaseDialog();
                OssFileHelper.uploadOssFile(this, head.getPath_pic(), 1, new StringCallback() {
                    @Override
                    public void onSuccess(String ossPicPath) {
                        if (!TextUtils.isEmpty(ossPicPath)) {
                            if (head.getPath_type() == 1) {
                                // The returned OSS path gets a leading slash. For example,
                                // "id/a.jpg" becomes "/id/a.jpg", and that is the value submitted
                                // later.
                                frontPath = "/" + ossPicPath;
                                isLocalFrontPath = false;
                            } else {
                                backPath = "/" + ossPicPath;
                                isLocalbackPath = false;
                            }
                            uploadCount++;

                            // submit once every selected picture has been uploaded
                            if (uploadCount == driverImagePaths.size()) {
                                uploadCount = 0;
                                verifyDriverLiscense();
                            }
                        } else {
                            // An empty returned path counts as a failure. The dialog closes, and
                            // the counter is not advanced, so the submit never reaches
                            // verifyDriverLiscense.
                            dismissPleaseDialog();
                            ToastHelper.warning(IdentityVerificationActivity.this, getString(R.string.toast_upload_failed));
                        }
                    }

                    @Override
                    public void onFail() {
                        dismissPleaseDialog();
                        ToastHelper.failed(IdentityVerificationActivity.this, getString(R.string.toast_upload_failed));
                    }
                });
            }
        }
    }

    /**
     * Joins the paths into the same comma format loadDriverLicense splits: "front,back" when both
     * are set, otherwise whichever single path is non-empty.
     */
    private void verifyDriverLiscense() {
        String driverPics = "";

        if (TextUtils.isEmpty(frontPath)) {
            driverPics = backPath;
        } else if (TextUtils.isEmpty(backPath)) {
            driverPics = frontPath;
        } else {
            driverPics = frontPath + "," + backPath;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("driver_license_image_paths", driverPics);
        LogicRequest.apiUserActionLogin(this, params, "/user/verify_driver_license", new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                dismissPleaseDialog();
                // On success the user is marked pending locally, listeners of the "updateMeDetail"
                // event are told to refresh, and the screen closes once the toast has been shown.
                userBean.setPending_verify(true, IdentityVerificationActivity.this);
                EventBus.getDefault().post("updateMeDetail");
                ToastHelper.success(IdentityVerificationActivity.this, "Success", () -> IdentityVerificationActivity.this.finish());
            }

            @Override
            public void onFail(BaseResponse result) {
                dismissPleaseDialog();
                ToastHelper.failed(IdentityVerificationActivity.this, result.getMessage());
            }
        });

    }


}
