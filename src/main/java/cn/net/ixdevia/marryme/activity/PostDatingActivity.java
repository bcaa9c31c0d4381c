/*
 * Builds a form for composing a post and sends it to the server, and the form changes with the
 * dating_type_id intent extra. Type 1 shows one time row; type 3 shows an activity time, a
 * join-end time and a count; type 2 shows only text. initBody sets which rows are visible, then
 * creates three date-time pickers, a compress presenter, a permission presenter and a draggable
 * three-column media grid. Media picked in the gallery comes back in onActivityResult, and each
 * item is checked for size. Results that reach compressLists through onCompressResult are the
 * items that get uploaded. Posting checks the fields required for the type and uploads every
 * compressed item. Once all uploads succeed, it sends the form and the uploaded paths to
 * /dating/add, posts "addDating" on EventBus and closes the screen.
 */
package cn.net.ixdevia.marryme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import cn.net.ixdevia.marryme.presenter.CompressPresenter;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import library.AndroidUtil;
import library.DateHelper;
import library.OssFileHelper;
import library.ToastHelper;

import models.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import presenter.DateTimePickerPresenter;
import presenter.IPresenter;
import presenter.PermissionPresenter;

public class PostDatingActivity extends BaseDatingActivity implements DateTimePickerPresenter.OnDateTimePickListener, MyItemTouchCallback.OnDragListener, CompressPresenter.OnCopressLocalMediaListener {
    EditText etContent;
    TextView tvLength;
    RecyclerView recyclerViewPhoto;
    TextView tvCancel;
    TextView tvPost;
    TextView tvDatingTime;
    LinearLayout llDatingTime;
    TextView tvJoinEndTime;
    LinearLayout llJoinEndTime;
    TextView tvActivityTime;
    LinearLayout llActivityTime;
    EditText etJoinCount;
    LinearLayout llJoinCount;
    LinearLayout llRootView;

    /**
     * Read once in initBody, with 2 as the default. The values 1, 2 and 3 decide which rows are
     * shown, which fields postCheck requires and which keys postData sends.
     */
    private int datingTypeId;
    /**
     * Set only in onDateTimeSelected, and null until a valid time is picked. The tvDatingTime and
     * tvActivityTime pickers both write dateTime, so it holds whichever of the two was picked
     * last.
     */
    private String dateTime, joinEndTime;

    private GridImageAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * selectList is the picker's raw selection and is what the grid shows. compressLists is filled
     * from CompressPresenter's results; it is what gets uploaded, and its first item supplies
     * duration, width and height.
     */
    private List<LocalMedia> selectList, compressLists;
    /**
     * Holds one slot per compressLists entry, in the same order, each filled with "/" plus the
     * upload result. The slots are joined with commas into show_paths.
     */
    private List<String> showPaths;
    /**
     * Counts the successful uploads of the current round. When it reaches compressLists.size(),
     * postData is called.
     */
    private int uploadCount;

    @Override
    protected int getChildrenView() {
        return R.layout.activity_post_dating;
    }

    @Override
    protected void initHead() {
        super.initHead();
        // Hides the inherited head bar, because this layout has its own cancel and post views.
        llHead.setVisibility(View.GONE);
    }

    @Override
    protected void initBody() {
        super.initBody();
        // With no extra, 2 is used, which gives the text-only form.
        datingTypeId = getIntent().getIntExtra("dating_type_id", 2);
        if (datingTypeId == 2) {
            llDatingTime.setVisibility(View.GONE);
            llActivityTime.setVisibility(View.GONE);
            llJoinEndTime.setVisibility(View.GONE);
            llJoinCount.setVisibility(View.GONE);
            etContent.setHint(R.string.post_content_hint);
        } else if (datingTypeId == 3) {
            llJoinEndTime.setVisibility(View.VISIBLE);
            llActivityTime.setVisibility(View.VISIBLE);
            llDatingTime.setVisibility(View.GONE);
            llJoinCount.setVisibility(View.VISIBLE);
            etContent.setHint(R.string.post_activity_hint);
        } else if (datingTypeId == 1) {
            llJoinEndTime.setVisibility(View.GONE);
            llActivityTime.setVisibility(View.GONE);
            llDatingTime.setVisibility(View.VISIBLE);
            llJoinCount.setVisibility(View.GONE);
            etContent.setHint(R.string.dating_content_hint);
        }
        llRootView.setOnTouchListener(AndroidUtil.setHideSoftListener(this));
        // initTimeData creates the presenters array and connects the compress listener.
        // onActivityResult uses both, so this call has to come before any gallery result can
        // arrive.
        initTimeData();
        initPhotoData();
        initScrollHandler();
    }

    private void initPhotoData() {
        selectList = new ArrayList<>();
        showPaths = new ArrayList<>();
        compressLists = new ArrayList<>();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerViewPhoto.setLayoutManager(manager);
        // The adapter's add action opens the gallery for all media kinds and passes the current
        // selectList. It uses the same limit of 9 that the adapter is given below.
        adapter = new GridImageAdapter(this, () -> DatingUtil.openGalleryAll(PostDatingActivity.this, PictureMimeType.ofAll(), 9, false, selectList));
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        recyclerViewPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            // The size check keeps the lookup by position from running on an empty list.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                // The mapped value chooses image, video or audio preview. Any value other than 1,
                // 2 or 3 does nothing.
                int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(PostDatingActivity.this)
                                       .themeStyle(R.style.picture_default_style)
                                       .openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(PostDatingActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(PostDatingActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
        recyclerViewPhoto.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not take scroll gestures from the page
        // that contains it.
        recyclerViewPhoto.setNestedScrollingEnabled(false);
        // Dragging reorders items through MyItemTouchCallback on the adapter. When a drag ends,
        // onFinishDrag redraws the grid.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerViewPhoto);
        // A drag starts only from the long press handled here. Plain taps are handled by the
        // adapter's click listener above, which is why onItemClick is empty.
        recyclerViewPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerViewPhoto) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // 仅类型为 2 的项在有多张时可拖拽
                if (vh.getItemViewType() == 2 && selectList.size() > 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    private void initTimeData() {
        // 获取开始日期、结束日期
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so 0 is January and 11 is December. The picker range
        // therefore runs from January 1 of the year set here to December 31 three years after the
        // current year.
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 3, 11, 31);
        Calendar currentDate = Calendar.getInstance();
        Date date = new Date();
        // The default selection is 600000 ms, which is ten minutes, ahead of now. This matches the
        // minimum that onDateTimeSelected enforces.
        date.setTime(date.getTime() + 600000L);
        currentDate.setTime(date);
        // The order of the indexes matters: slot 3 is cast to CompressPresenter here and again in
        // onActivityResult.
        presenters = new IPresenter[5];
        presenters[0] = new DateTimePickerPresenter(this, tvDatingTime, "yyyy-MM-dd HH:mm", startDate, endDate, currentDate);
        presenters[1] = new DateTimePickerPresenter(this, tvJoinEndTime, "yyyy-MM-dd HH:mm", startDate, endDate, currentDate);
        presenters[2] = new DateTimePickerPresenter(this, tvActivityTime, "yyyy-MM-dd HH:mm", startDate, endDate, currentDate);
        presenters[3] = new CompressPresenter();
        int[] permissions = new int[]{3};
        presenters[4] = new PermissionPresenter(this, permissions, true);
        ((CompressPresenter) presenters[3]).setCopressLocalMediaListener(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 300; for example, 42 characters shows "42/300".
                // It updates only when the text changes.
                tvLength.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A time view that still shows its prompt text is dimmed. Any other text counts as a
        // chosen time and is shown in white.
        if (getString(R.string.post_dating_select_date).equals(tvDatingTime.getText().toString())) {
            tvDatingTime.setTextColor(ContextCompat.getColor(this, R.color.colorEdit50));
        } else {
            tvDatingTime.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        if (getString(R.string.post_activity_select_date).equals(tvActivityTime.getText().toString())) {
            tvActivityTime.setTextColor(ContextCompat.getColor(this, R.color.colorEdit50));
        } else {
            tvActivityTime.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        if (getString(R.string.post_joinend_select_date).equals(tvJoinEndTime.getText().toString())) {
            tvJoinEndTime.setTextColor(ContextCompat.getColor(this, R.color.colorEdit50));
        } else {
            tvJoinEndTime.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initScrollHandler() {
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only when the text can scroll in either direction does the parent stop taking
                // the touch events, so dragging inside long text scrolls the text rather than the
                // page. On ACTION_UP the parent is allowed to take touch events again.
                if (etContent.canScrollVertically(1) || etContent.canScrollVertically(-1)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the EditText's own handling, such as placing
                // the cursor.
                return false;
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                // Uses no enter animation and dialog_bottom_out as the exit animation for the
                // closing screen.
                overridePendingTransition(0, R.anim.dialog_bottom_out);
                break;
            case R.id.tvPost:
                postCheck();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both lists as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList.clear();
                    compressLists.clear();
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    for (LocalMedia media : selectList) {
                        ((CompressPresenter) presenters[3]).checkPhotoSize(media);
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void postCheck() {

        // 校验时间 时间不能为空
        if (datingTypeId == 3) {
            // For type 3, dateTime is the activity time, because the tvDatingTime row is hidden in
            // that layout.
            if (TextUtils.isEmpty(dateTime)) {
                ToastHelper.warning(this, getString(R.string.post_activity_select_date));
                return;
            }
            if (TextUtils.isEmpty(joinEndTime)) {
                ToastHelper.warning(this, getString(R.string.post_joinend_select_date));
                return;
            }
            // The count is rejected when it still equals the prompt text, or is empty or "0" after trimming.
            if (etJoinCount.getText().toString().equals(getString(R.string.post_join_count_toast)) || etJoinCount.getText().toString().trim().equals("0") || TextUtils.isEmpty(etJoinCount.getText().toString().trim())) {
                ToastHelper.warning(PostDatingActivity.this, getString(R.string.toast_post_max_number));
                return;
            }

            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastHelper.warning(PostDatingActivity.this, getString(R.string.toast_post_content));
                return;
            }
        } else if (datingTypeId == 1) {
            if (TextUtils.isEmpty(dateTime)) {
                ToastHelper.warning(this, getString(R.string.post_dating_select_date));
                return;
            }

            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastHelper.warning(PostDatingActivity.this, getString(R.string.toast_post_content));
                return;
            }

        } else if (datingTypeId == 2) {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastHelper.warning(PostDatingActivity.this, getString(R.string.toast_feeling_content));
                return;
            }
        }

        // 校验图片是否已选择
        if (selectList.size() == 0 && compressLists.size() == 0) {
            ToastHelper.warning(this, getString(R.string.toast_upload_related_photo));
            return;
        }

        uploadPhoto();
    }

    /**
     * 上传图片至OSS
     */
    private void uploadPhoto() {
        // The progress dialog stays up until an upload fails, the request fails, or the success
        // path closes the screen.
        showPleaseDialog();
        showPaths.clear();
        uploadCount = 0;
        // Uploads start together, and each success stores its path in showPaths at its own index,
        // so the order matches compressLists. Items with a positive duration upload
        // as kind 3, and all others as kind 1.
        for (int i = 0; i < compressLists.size(); i++) {
            final int index = i;
            // The null placeholder reserves the slot, so that set(index, ...) works no matter
            // which upload finishes first.
            showPaths.add(null);
            OssFileHelper.uploadOssFile(PostDatingActivity.this, compressLists.get(i).getPath(), compressLists.get(i).getDuration() > 0 ? 3 : 1, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    // For example, a result of "a/b.jpg" is stored as "/a/b.jpg".
                    showPaths.set(index, "/" + result);
                    uploadCount++;
                    // Only the success that brings the count up to the list size calls postData.
                    // With three items, the third callback to arrive is the one that posts.
                    if (uploadCount == compressLists.size()) {
                        uploadCount = 0;
                        postData();
                    }
                }

                @Override
                public void onFail() {
                    // A failure closes the dialog and shows a toast, but uploadCount is not reset
                    // here. uploadPhoto sets it back to 0 at the start of the next try.
                    dismissPleaseDialog();
                    ToastHelper.failed(PostDatingActivity.this, getString(R.string.toast_upload_failed));
                }
            });
        }
    }

    private void postData() {
        // Duration, width and height are taken from the first compressed item only.
        if (compressLists.size() > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("dating_type_id", datingTypeId);
            map.put("duration", compressLists.get(0).getDuration());
            map.put("width", compressLists.get(0).getWidth());
            map.put("height", compressLists.get(0).getHeight());
            map.put("comment", etContent.getText().toString());
            if (datingTypeId == 1) {
                map.put("dating_time", dateTime);
            } else if (datingTypeId == 3) {
                map.put("join_end_time", joinEndTime);
                map.put("dating_time", dateTime);
                // join_count is sent as the raw text of the field, which is a string.
                map.put("join_count", etJoinCount.getText().toString());
            }
            // Keeps the compressLists order; for example, two uploads give "/x.jpg,/y.mp4".
            map.put("show_paths", TextUtils.join(",", showPaths));

            LogicRequest.apiUserActionLogin(PostDatingActivity.this, map, "/dating/add", new BaseResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // The event is posted and the screen closed inside the toast's callback, after
                    // the success toast.
                    ToastHelper.success(PostDatingActivity.this, "发布成功", () -> {
                        EventBus.getDefault().post("addDating");
                        finish();

                    });
                }

                @Override
                public void onFail(BaseResponse errorResponse) {
                    dismissPleaseDialog();
                    ToastHelper.failed(PostDatingActivity.this, errorResponse.getMessage());
                }
            });
        }
    }

    @Override
    public void onDateTimeCanceled() {
    }

    @Override
    public void onDateTimeSelected(TextView view, String dateTime) {
        // The picked time must be at least ten minutes after now. For example, at 14:00 a pick of
        // 14:05 is refused and a pick of 14:15 is kept. A refused pick changes neither the stored
        // value nor the text in the view.
        Date date = DateHelper.stringToDate("yyyy-MM-dd HH:mm", dateTime);
        long currentTime = System.currentTimeMillis() + 600000L;
        long timeLong = DateHelper.Date2Long(date);
        if (timeLong < currentTime) {
            ToastHelper.warning(this, getString(R.string.toast_select_error_time));
            return;
        }
        // The view that opened the picker decides which field is updated. Both tvDatingTime and
        // tvActivityTime write this.dateTime.
        if (view.getId() == R.id.tvDatingTime) {
            tvDatingTime.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            tvDatingTime.setText(dateTime);
            this.dateTime = dateTime;
        } else if (view.getId() == R.id.tvJoinEndTime) {
            tvJoinEndTime.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            tvJoinEndTime.setText(dateTime);
            joinEndTime = dateTime;
        } else if (view.getId() == R.id.tvActivityTime) {
            tvActivityTime.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            tvActivityTime.setText(dateTime);
            this.dateTime = dateTime;
        }
    }

    @Override
    public void onFinishDrag() {
        // Redraws the whole grid after a drag, so every cell shows its new position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompressResult(LocalMedia media) {
        compressLists.add(media);
    }
}
