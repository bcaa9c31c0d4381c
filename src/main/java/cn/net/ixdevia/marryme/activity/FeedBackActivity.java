/*
 * Collects a feedback text and up to three picked images, which are previewed in a draggable
 * three-column grid. On submit with images, every image's compressed file is uploaded to OSS at
 * the same time, and each returned key is collected in paths. When the count of successes equals
 * the number of images, userFeedback posts the text, version name, joined image paths and device
 * info to "/user/feedback". selectList is the shared list that the grid shows, the picker result
 * replaces and the upload reads. paths and uploadCount are reset on each submit.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import api.BaseResponseCallback;
import api.StringCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.FullyGridLayoutManager;
import cn.net.ixdevia.marryme.adaper.GridImageAdapter;
import cn.net.ixdevia.marryme.dragcallback.MyItemTouchCallback;
import cn.net.ixdevia.marryme.dragcallback.OnRecyclerItemClickListener;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.util.ReadDeviceInfoFunction;
import cn.net.ixdevia.marryme.view.LoadingDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.AndroidUtil;
import library.OssFileHelper;
import library.StringHelper;
import library.ToastHelper;

import models.BaseResponse;

public class FeedBackActivity extends BaseDatingActivity implements LoadingDialog.OnLoadingListener,MyItemTouchCallback.OnDragListener{



    EditText etFeedBack;


    TextView tvCount;


    TextView tvSubmit;


    LinearLayout llRootView;


    RecyclerView recyclerViewPhoto;



    private GridImageAdapter adapter;


    // 反馈图片
    private List<LocalMedia> selectList = new ArrayList<>();


    private ItemTouchHelper itemTouchHelper;


    /**
     * Count of finished uploads, compared with the size of selectList to detect the last one.
     */
    private int uploadCount;

    /**
     * Uploaded keys in the order the uploads finish, which can differ from the selection order
     * because uploads run in parallel.
     */
    private List<String> paths = new ArrayList<>();


    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_feedback));



    }


    @Override
    protected void initBody() {
        super.initBody();
        // Touching the root view hides the soft keyboard through the listener from AndroidUtil.
        llRootView.setOnTouchListener(AndroidUtil.setHideSoftListener(this));
        etFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Shows the current length out of 500, for example "12/500".
                tvCount.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initAdapter();
    }


    private void initAdapter() {


        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerViewPhoto.setLayoutManager(manager);


        // The add cell opens the gallery for images only, capped at 3, and passes the current
        // selectList.
        adapter = new GridImageAdapter(this, () -> {
            //单独打开gallery
            DatingUtil.openGalleryAll(FeedBackActivity.this, PictureMimeType.ofImage(), 3, false, selectList);
        });
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        recyclerViewPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {


            // position indexes selectList directly, so an empty list is skipped.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(FeedBackActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);


                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(FeedBackActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(FeedBackActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }


        });


        // 设置item拖动排序
        recyclerViewPhoto.setHasFixedSize(true);
        recyclerViewPhoto.setNestedScrollingEnabled(false);


        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerViewPhoto);


        // 对RecyclerView进行点击和长按事件监听
        recyclerViewPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerViewPhoto) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

                // 只有图片项且图片数量大于1时，可以拖动
                if (vh.getItemViewType() == 2 && selectList.size() > 1)
                    itemTouchHelper.startDrag(vh);
            }
        });


    }


    @Override
    public void onFinishDrag() {
        // Rebinds all cells after a drag so that their positions match the reordered selectList.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A successful pick replaces the whole selection rather than adding to it.
        switch (resultCode) {
            case RESULT_OK:

                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        selectList.clear();
                        selectList.addAll(list);
                        adapter.setList(selectList);

                        adapter.notifyDataSetChanged();


                        break;


                }


                break;
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:


                // Empty text blocks submission with a warning, so images alone cannot be sent.
                if (TextUtils.isEmpty(etFeedBack.getText().toString())) {
                    ToastHelper.warning(this, getString(R.string.toast_feedback_content));
                    return;
                }


                uploadOssFile();


                break;
        }
    }


    /**
     * Starts one upload per image without waiting between them. If any upload fails, a toast is
     * shown, and because uploadCount then never reaches the image count, the feedback is not
     * posted.
     */
    private void uploadOssFile() {

        // 上传反馈图片
        showPleaseDialog();
        paths.clear();
        uploadCount = 0;
        if (selectList.size() > 0) {


            for (int i = 0; i < selectList.size(); i++) {
                OssFileHelper.uploadOssFile(this, selectList.get(i).getCompressPath(), 1, new StringCallback() {
                    @Override
                    public void onSuccess(String obj) {
                        paths.add("/" + obj);
                        uploadCount++;
                        // With 3 images, the third success makes the count 3, equal to the size;
                        // it is reset to 0 and the feedback is posted once.
                        if (uploadCount == selectList.size()) {
                            uploadCount = 0;
                            // 全部上传完
                            userFeedback();
                        }
                    }

                    @Override
                    public void onFail() {
                        dismissPleaseDialog();
                        ToastHelper.failed(FeedBackActivity.this,"Failed");
                    }
                });
            }
        } else {
            // 没图
            userFeedback();
        }

    }


    private void userFeedback() {
        Map<String, Object> param = new HashMap<>();
        param.put("description", etFeedBack.getText().toString());
        param.put("device_id", 2);
        param.put("version_number", StringHelper.getVersionName(this));

        // 反馈图片
        if (paths != null && paths.size() > 0) {
            param.put("image_paths", TextUtils.join(",", paths));

        }


        // 设备信息
        String deviceInfo = ReadDeviceInfoFunction.saveDeviceInfo(this);
        // device_info is added only when the collected string is non-empty.
        if (!TextUtils.isEmpty(deviceInfo)) {
            param.put("device_info", deviceInfo);
        }

        // The progress dialog closes before the request is sent, so none is shown while it runs.
        dismissPleaseDialog();

        LogicRequest.apiUserActionLogin(this, param, "/user/feedback", new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The activity finishes from the toast's callback, after the success toast.
                ToastHelper.success(FeedBackActivity.this,"Success" , () -> {
                    finish();
                });
            }

            @Override
            public void onFail(BaseResponse response) {
                ToastHelper.failed(FeedBackActivity.this, response.getMessage());
            }
        });


    }


    @Override
    protected int getChildrenView() {
        return R.layout.activity_feed_back;
    }

    /**
     * The activity closes whenever the LoadingDialog reports that it was dismissed.
     */
    @Override
    public void onDismissDialog() {
        finish();
    }
}
