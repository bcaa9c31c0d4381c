/*
 * Edits the user's album in a three-column grid whose adapter limit is nine items. Saved photos
 * from DatingUser are loaded first, and media picked in the gallery are appended once
 * CompressPresenter reports each compressed item; the user can drag to reorder and delete entries.
 * On submit, local entries are uploaded to OSS one at a time in list order, and each path is
 * replaced by the returned key. All entries are then joined into one "photo_paths" parameter and
 * sent to the server. totalPhotosList is the one list that the grid shows, the drag and delete
 * handlers change and the upload walks, so its order is the saved order.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import api.JsonCallback;
import api.StringCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.EditAlbumAdapter;
import cn.net.ixdevia.marryme.adaper.FullyGridLayoutManager;
import cn.net.ixdevia.marryme.dragcallback.MyItemTouchCallback;
import cn.net.ixdevia.marryme.dragcallback.OnRecyclerItemClickListener;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.Photos;
import cn.net.ixdevia.marryme.presenter.CompressPresenter;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.OssFileHelper;
import library.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import presenter.IPresenter;

public class EditAlbumActivity extends BaseDatingActivity implements EditAlbumAdapter.OnAddPicClickListener, CompressPresenter.OnCopressLocalMediaListener, MyItemTouchCallback.OnDragListener {


    RecyclerView recyclerViewPhoto;


    TextView tvSubmit;


    private EditAlbumAdapter adapter;


    /**
     * Holds only the latest gallery pick, cleared on each result; uploadOssFile reads it only to
     * decide whether an upload pass is needed.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Ordered album entries; those with isLocalPic true still point at device files and must be
     * uploaded before saving.
     */
    private List<Photos> totalPhotosList = new ArrayList<>();


    /**
     * Read from the "user_id" extra, defaulting to 0. A value of 0 gives the save label and ends
     * with setResult; a positive id opens PersonalActivity for that id after saving.
     */
    private long targetId;


    /**
     * Only passed through to PersonalActivity.toPersonalDetail after a successful save.
     */
    private boolean heHasImagePath;


    /**
     * Kept as a field so the long-click listener can start drags on it.
     */
    private ItemTouchHelper itemTouchHelper;


    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_complete_album));

    }


    @Override
    protected void initBody() {
        super.initBody();
        initData();
        initAdapter();


    }


    private void initData() {
        this.targetId = getIntent().getLongExtra("user_id", 0);
        this.heHasImagePath = getIntent().getBooleanExtra("he_has_image_path", false);

        tvSubmit.setText(getString(targetId == 0 ? R.string.button_save : R.string.button_done));


        // Saved photos become entries marked as not local, so uploadImg skips them and keeps their
        // stored paths.
        List<DatingUser.PhotosBean> photos = DatingUser.getInstance().getUserPhoto(this);
        for (DatingUser.PhotosBean photoItem : photos) {
            Photos photosTemp = new Photos();

            photosTemp.setDuration(photoItem.getDuration(this));
            photosTemp.setHeight(photoItem.getHeight(this));
            photosTemp.setWidth(photoItem.getWidth(this));
            photosTemp.setPath(photoItem.getPhoto_path(this));
            photosTemp.setLocalPic(false);
            this.totalPhotosList.add(photosTemp);
        }


        tvSubmit.setOnClickListener(v -> {
            uploadOssFile();
        });


        // The presenter sits at fixed index 0, because onActivityResult casts presenters[0] back
        // to CompressPresenter.
        presenters = new IPresenter[1];
        presenters[0] = new CompressPresenter();
        ((CompressPresenter) presenters[0]).setCopressLocalMediaListener(this);
    }


    private void initAdapter() {


        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerViewPhoto.setLayoutManager(manager);
        adapter = new EditAlbumAdapter(this);
        adapter.setmOnAddPicClickListener(this);
        adapter.setSelectMax(9);
        recyclerViewPhoto.setAdapter(adapter);
        adapter.setList(totalPhotosList);


        // 设置item拖动排序
        recyclerViewPhoto.setHasFixedSize(true);
        recyclerViewPhoto.setNestedScrollingEnabled(false);


        // MyItemTouchCallback moves items within the adapter, and onFinishDrag then refreshes the
        // grid through this activity.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerViewPhoto);
        // 对RecyclerView进行点击和长按事件监听
        recyclerViewPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerViewPhoto) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // 只有加在图片数量大于1时，可以拖动
                if (vh.getItemViewType() == 2 && totalPhotosList.size() > 1)
                    itemTouchHelper.startDrag(vh);


            }
        });


    }


    @Override
    public void onFinishDrag() {
        // A full refresh after a drag rebinds every cell, so each cell's position matches the
        // reordered list that delete and preview use as an index.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the album unchanged.
        switch (resultCode) {
            case RESULT_OK:


                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        selectList.clear();
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        selectList.addAll(list);

                        // 处理压缩、区分图片视频,都改为本地图
                        for (LocalMedia media : selectList) {
                            ((CompressPresenter) presenters[0]).checkPhotoSize(media);
                        }

                        // Resets the list and refreshes so that entries appended by
                        // onCompressResult appear in the grid.
                        adapter.setList(totalPhotosList);
                        adapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
                break;
        }
    }


    @Override
    public void onCompressResult(LocalMedia mosaic) {
        // Each compressed item is appended at the end as a local entry, so the next submit uploads
        // it; the long duration is narrowed to int.
        Photos photosTemp = new Photos();
        photosTemp.setDuration((int) mosaic.getDuration());
        photosTemp.setHeight(mosaic.getHeight());
        photosTemp.setWidth(mosaic.getWidth());
        photosTemp.setPath(mosaic.getPath());
        photosTemp.setLocalPic(true);
        this.totalPhotosList.add(photosTemp);
    }


    /**
     * Index of the next entry to check, shared by the whole chain of upload callbacks.
     */
    private int uploadCount;


    /**
     * Shows the progress dialog, which updatePhoto or an upload failure dismisses later.
     */
    private synchronized void uploadOssFile() {

        showPleaseDialog();

        // 上传图片
        if (selectList.size() > 0 && !totalPhotosList.isEmpty()) {


            uploadCount = 0;
            uploadImg(uploadCount, totalPhotosList);
        } else {
            // 直接更新
            updatePhoto();
        }
    }


    /**
     * Walks photos from index onward. A remote entry is skipped at once; a local entry starts a
     * single upload, and the walk resumes in its success callback, so uploads never overlap.
     * Example with [remote A, local B, remote C]: A moves the count to 1, B uploads and moves it
     * to 2, C moves it to 3, which equals the size and calls updatePhoto. On failure the walk
     * stops and B keeps its local path, so a later submit uploads it again.
     */
    private void uploadImg(int index, List<Photos> photos) {
        synchronized (this) {


            if (index < photos.size()) {
                Photos file = photos.get(index);
                if (file.isLocalPic()) {
                    OssFileHelper.uploadOssFile(this, photos.get(index).getPath(), 1, new StringCallback() {
                        @Override
                        public void onSuccess(String obj) {
                            // Stores the key with a leading "/" and marks the entry remote, so a
                            // retry after a later failure does not upload it twice.
                            photos.get(index).setPath("/" + obj);

                            photos.get(index).setLocalPic(false);


                            uploadCount++;
                            if (uploadCount < photos.size()) {
                                uploadImg(uploadCount, photos);
                            } else {
                                updatePhoto();
                            }


                        }

                        @Override
                        public void onFail() {
                            ToastHelper.failed(EditAlbumActivity.this, getString(R.string.toast_upload_failed));
                            dismissPleaseDialog();
                        }
                    });
                } else {
                    uploadCount++;
                    if (uploadCount < photos.size()) {
                        uploadImg(uploadCount, photos);
                    } else {
                        updatePhoto();
                    }
                }
            }
        }


    }


    private List<String> paths = new ArrayList<>();


    private void updatePhoto() {


        // An empty album only shows a warning and sends no request.
        if (totalPhotosList.size() == 0) {
            dismissPleaseDialog();
            ToastHelper.warning(this, getString(R.string.toast_album));
            return;
        }


        Map<String, Object> param = new HashMap<>();


        // 路径，拼接、横视频、竖视频
        paths.clear();
        for (Photos entity : totalPhotosList) {
            // Encodes each entry as path:duration:width:height, for example "/x:0:1080:1920".
            // Entries are joined by commas in list order.
            paths.add(entity.getPath() + ":" + entity.getDuration() + ":" + entity.getWidth() + ":" + entity.getHeight());
        }
        param.put("photo_paths", TextUtils.join(",", paths));


        LogicRequest.apiUpdatePhoto(this, param, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject obj) {


                dismissPleaseDialog();
                // Saves the user data returned by the server and posts "updateMeDetail" on
                // EventBus so that subscribers can refresh.
                DatingUser.getInstance().saveEditUser(EditAlbumActivity.this, obj);

                EventBus.getDefault().post("updateMeDetail");
                // A positive targetId opens that user's detail screen; otherwise the caller
                // receives RESULT_OK. Either way the activity then finishes.
                if (targetId > 0) {
                    PersonalActivity.toPersonalDetail(EditAlbumActivity.this, targetId, heHasImagePath);
                } else {
                    setResult(RESULT_OK);
                }


                finish();


            }

            @Override
            public void onFail(int code, String msg) {
                dismissPleaseDialog();
                ToastHelper.failed(EditAlbumActivity.this, msg);
            }
        });

    }


    @Override
    protected int getChildrenView() {
        return R.layout.activity_album_layout;
    }

    @Override
    public void onAddPicClick() {
        //单独打开gallery
        DatingUtil.openGalleryAll(this, PictureMimeType.ofAll(), 9 - totalPhotosList.size(), false);
    }

    @Override
    public void onDeletePicClick(String media, int index) {
        // Removes the entry by its adapter position, then refreshes the whole grid so later
        // positions shift down.
        totalPhotosList.remove(index);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickVideo(Photos media, ImageView ivCover, int pos) {
        // Local entries play from the device path through PictureSelector; uploaded entries play
        // their server path through DatingUtil.
        if (media.isLocalPic()) {
            PictureSelector.create(this).externalPictureVideo(media.getPath());
        } else {
            DatingUtil.playSingleVideo(this, media.getPath());
        }
    }

    @Override
    public void onClickPhoto(Photos media, ImageView iv, int position) {
        // Collects every entry's path so the image viewer can page through the album starting at
        // the tapped position.
        ArrayList<String> paths = new ArrayList<>();
        for (Photos entity : totalPhotosList) {
            paths.add(entity.getPath());
        }


        ImageWatcherActivity.start(EditAlbumActivity.this, position, paths, false, iv);
    }
}
