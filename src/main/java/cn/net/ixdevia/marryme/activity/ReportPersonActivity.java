/*
 * Screen for reporting another user. The reporter types a reason, with its length shown against
 * 500, and may attach up to three images in a grid whose items can be dragged to reorder. Submit
 * requires a non-empty reason. It then uploads each selected image's compressed file to OSS and
 * collects the returned paths. Once the success count equals the number of images, it posts the
 * reason, the reported user id and the comma-joined paths to /user/report; with no images the
 * report is posted at once. selectList is one list shared by the adapter, the drag helper and the
 * gallery result, so it is changed in place.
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
import cn.net.ixdevia.marryme.view.LoadingDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.AndroidUtil;
import library.OssFileHelper;
import library.ToastHelper;

import models.BaseResponse;

public class ReportPersonActivity extends BaseDatingActivity implements LoadingDialog.OnLoadingListener, MyItemTouchCallback.OnDragListener {

    EditText etFeedBack;
    TextView tvCount;
    TextView tvSubmit;
    LinearLayout llRootView;
    RecyclerView recyclerViewPhoto;

    /**
     * The same instance is handed to GridImageAdapter; onActivityResult clears and refills it and
     * does not replace it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Successful uploads in the current submit. It is reset when a submit starts and again once
     * all uploads have succeeded.
     */
    private int uploadCount;
    /**
     * Server paths, each with a leading slash, stored in the order the uploads complete rather
     * than the selection order.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Id of the user being reported, taken from the user_id extra; 0 when the extra is absent.
     */
    private long reportUserId;

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_report));
    }

    @Override
    protected void initBody() {
        super.initBody();
        reportUserId = getIntent().getLongExtra("user_id", 0);
        llRootView.setOnTouchListener(AndroidUtil.setHideSoftListener(this));
        etFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Shows the current length over 500, so 42 characters display as "42/500". The
                // counter does not limit the input itself.
                tvCount.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        initAdapter();
    }


    private void initAdapter() {
        // Three columns, vertical, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerViewPhoto.setLayoutManager(manager);
        // The add callback opens the image gallery with 3 and the current selectList.
        adapter = new GridImageAdapter(this, () -> DatingUtil.openGalleryAll(ReportPersonActivity.this, PictureMimeType.ofImage(), 3, false, selectList));
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        recyclerViewPhoto.setAdapter(adapter);
        // A tap previews the item by its media type: 1 opens the image preview over the whole list
        // at that position, 2 plays video and 3 plays audio. Any other type does nothing.
        adapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (pictureType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(ReportPersonActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(ReportPersonActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(ReportPersonActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
        recyclerViewPhoto.setHasFixedSize(true);
        recyclerViewPhoto.setNestedScrollingEnabled(false);
        // MyItemTouchCallback performs the drag on the adapter and reports the end of a drag
        // through onFinishDrag.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerViewPhoto);
        recyclerViewPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerViewPhoto) {

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A drag starts only for view type 2 and only when at least two items are
                // selected.
                if (vh.getItemViewType() == 2 && selectList.size() > 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 188 the gallery result replaces the whole selection instead of adding to it.
        // The list instance is kept, so the adapter is re-pointed at it and redrawn.
        if (resultCode == RESULT_OK && requestCode == 188) {
            selectList.clear();
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                // Only empty text is refused; a reason made only of spaces passes.
                if (TextUtils.isEmpty(etFeedBack.getText().toString())) {
                    ToastHelper.warning(this, getString(R.string.user_report_hint));
                    return;
                }
                uploadOssFile();
                break;
        }
    }

    /**
     * Uploads are started one after another without waiting for each to finish, and each one uses
     * the item's compressed path.
     */
    private void uploadOssFile() {
        showPleaseDialog();
        paths.clear();
        uploadCount = 0;
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                OssFileHelper.uploadOssFile(this, selectList.get(i).getCompressPath(), 1, new StringCallback() {
                    @Override
                    public void onSuccess(String path) {
                        paths.add("/" + path);
                        uploadCount++;
                        // The report is sent when the success count reaches the selection size, so
                        // 3 images post after the third success. After any failure the count can
                        // no longer reach that size, so no report is posted for that submit.
                        if (uploadCount == selectList.size()) {
                            uploadCount = 0;
                            userFeedback();
                        }
                    }

                    @Override
                    public void onFail() {
                        dismissPleaseDialog();
                        ToastHelper.failed(ReportPersonActivity.this, "Failed");
                    }
                });
            }
        } else {
            userFeedback();
        }
    }

    /**
     * image_paths is left out when nothing was uploaded; for example ["/a.jpg", "/b.jpg"] is sent
     * as "/a.jpg,/b.jpg".
     */
    private void userFeedback() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reason", etFeedBack.getText().toString());
        params.put("reported_user_id", reportUserId);
        if (paths != null && paths.size() > 0) {
            params.put("image_paths", TextUtils.join(",", paths));
        }
        // The wait dialog is closed before the request goes out, not when the response arrives.
        dismissPleaseDialog();
        LogicRequest.apiUserActionLogin(this, params, "/user/report", new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse object) {
                // The screen finishes through the success toast's callback.
                ToastHelper.success(ReportPersonActivity.this, "Success", ReportPersonActivity.this::finish);
            }

            @Override
            public void onFail(BaseResponse object) {
                ToastHelper.failed(ReportPersonActivity.this, object.getMessage());
            }
        });
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_report_layout;
    }

    @Override
    public void onDismissDialog() {
        finish();
    }

    @Override
    public void onFinishDrag() {
        adapter.notifyDataSetChanged();
    }
}
