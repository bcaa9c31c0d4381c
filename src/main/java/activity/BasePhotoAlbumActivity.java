/*
 * Lets the user pick several photos from the device, grouped by folder. initBody clears the shared
 * selection and starts ScanImagesTask. The task reads image paths from MediaStore, newest first,
 * on a background thread and groups the file names by parent folder. onPostExecute copies those
 * groups into mFloderImages, builds one ImageFloderResult per folder, shows the largest folder and
 * only then creates the folder popup. Picking a folder in the popup calls selected, which rebuilds
 * the grid adapter for that folder, and the finish button returns a copy of
 * BaseImageFloderAdapter.mSelectedImage.
 */
package activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.BaseImageFloderAdapter;

import cn.net.ixdevia.R;

import dbmodels.ImageFloderResult;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import view.ListImageDirPopupWindow;

/**
 * 相册多选: 按文件夹显示手机中的图片, 底部可切换文件夹; 点"完成"返回
 * RESULT_OK 和 "image_folder" (选中图片路径的 ArrayList)
 */
public class BasePhotoAlbumActivity extends BaseActivity implements BaseImageFloderAdapter.HeadChangeListener,
        ListImageDirPopupWindow.OnImageDirSelected {
    private GridView mGirdView;
    private RelativeLayout mBottomLy;
    private TextView mChooseDir;
    private TextView mImageCount;
    private ListImageDirPopupWindow mListImageDirPopupWindow;

    // 所有图片文件夹, 以及每个文件夹中的图片文件名 (按修改时间从新到旧)
    private final List<ImageFloderResult> mImageFloders = new ArrayList<>();
    /**
     * Keyed by absolute folder path; the LinkedHashMap keeps folders in the order the newest-first
     * scan first met them, which is also the order of mImageFloders and so of the popup.
     */
    private final Map<String, List<String>> mFloderImages = new LinkedHashMap<>();
    private int mScreenHeight;
    private ScanImagesTask scanImagesTask;

    @Override
    protected int getChildrenView() {
        return R.layout.ixdevia_photo_album_layout;
    }

    @Override
    protected void initHead() {
        tvTitle.setText("相册");
        ivReturn.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        tvRight.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The static selection is copied into a fresh ArrayList because
            // putStringArrayListExtra takes an ArrayList.
            intent.putStringArrayListExtra("image_folder", new ArrayList<>(BaseImageFloderAdapter.mSelectedImage));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initBody() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        mScreenHeight = outMetrics.heightPixels;
        // 每次打开相册重新选择
        BaseImageFloderAdapter.mSelectedImage.clear();

        mBottomLy.setOnClickListener(v -> {
            // Null until a scan finds at least one folder, so taps on the bar before then, or when
            // there are no images, do nothing.
            if (mListImageDirPopupWindow != null) {
                // Anchored bottom-left and lifted by the bar's own height, so the popup opens just
                // above the bar.
                mListImageDirPopupWindow.showAtLocation(mBottomLy, Gravity.BOTTOM | Gravity.LEFT, 0, mBottomLy.getHeight());
            }
        });

        showPleaseDialog(false);
        scanImagesTask = new ScanImagesTask();
        scanImagesTask.execute();
    }

    /**
     * 后台扫描 MediaStore 中的图片, 按所在文件夹分组
     */
    private class ScanImagesTask extends AsyncTask<Void, Void, Map<String, List<String>>> {
        @Override
        protected Map<String, List<String>> doInBackground(Void... voids) {
            Map<String, List<String>> floders = new LinkedHashMap<>();
            // Only the DATA column is requested, so index 0 below is the file path; sorting by
            // DATE_MODIFIED descending makes each folder's name list newest first.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor yields an empty map, which onPostExecute shows as 没有图片.
            if (cursor == null) {
                return floders;
            }
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    File parent = new File(path).getParentFile();
                    // A path with no parent, such as a bare file name, cannot be grouped and is
                    // skipped.
                    if (parent == null) {
                        continue;
                    }
                    String dir = parent.getAbsolutePath();
                    List<String> names = floders.get(dir);
                    if (names == null) {
                        names = new ArrayList<>();
                        floders.put(dir, names);
                    }
                    names.add(new File(path).getName());
                }
            } finally {
                // Closed in finally so an exception while reading rows does not leak the cursor.
                cursor.close();
            }
            return floders;
        }

        @Override
        protected void onPostExecute(Map<String, List<String>> floders) {
            dismissPleaseDialog();
            // The scan can finish after the user has left; then the views are not touched.
            if (isFinishing()) {
                return;
            }
            mFloderImages.clear();
            mFloderImages.putAll(floders);
            mImageFloders.clear();
            ImageFloderResult biggest = null;
            for (Map.Entry<String, List<String>> entry : floders.entrySet()) {
                ImageFloderResult floder = new ImageFloderResult();
                floder.setDir(entry.getKey());
                // A folder's list is created only when its first name is added, so get(0) never
                // fails; with the newest-first order it is the folder's most recent image, e.g.
                // /sdcard/DCIM with IMG_2.jpg gives /sdcard/DCIM/IMG_2.jpg.
                floder.setFirstImagePath(entry.getKey() + "/" + entry.getValue().get(0));
                floder.setCount(entry.getValue().size());
                mImageFloders.add(floder);
                // Strict > keeps the earlier folder on a tie: with A holding 5 images and met
                // before B with 5, A is shown.
                if (biggest == null || floder.getCount() > biggest.getCount()) {
                    biggest = floder;
                }
            }
            if (biggest == null) {
                mChooseDir.setText("没有图片");
                return;
            }
            // 默认显示图片最多的文件夹
            showFloder(biggest);
            // Built only here, after mImageFloders is filled, because the popup is given that
            // list.
            initListDirPopupWindw();
        }
    }

    private void showFloder(ImageFloderResult floder) {
        List<String> images = mFloderImages.get(floder.getDir());
        // A new adapter per folder; it receives the bare file names and the folder path
        // separately.
        mGirdView.setAdapter(new BaseImageFloderAdapter(this, images, R.layout.ixdevia_photo_album_item,
                floder.getDir(), this, false, 0));
        mChooseDir.setText(floder.getName());
        mImageCount.setText(floder.getCount() + "张");
    }

    private void initListDirPopupWindw() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.ixdevia_list_dir, null);
        mListImageDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mScreenHeight * 0.7), mImageFloders, contentView);
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    @Override
    public void selected(ImageFloderResult floder) {
        showFloder(floder);
        mListImageDirPopupWindow.dismiss();
    }

    @Override
    public void onChangePhotoView(List<String> mHeadPath, int maxCount) {
        // Shows progress against the limit, e.g. 3 picked of 9 gives 完成(3/9); an empty selection
        // restores plain 完成.
        tvRight.setText(mHeadPath.isEmpty() ? "完成" : "完成(" + mHeadPath.size() + "/" + maxCount + ")");
    }

    @Override
    public void onDestroy() {
        if (scanImagesTask != null) {
            // cancel(true) interrupts a running scan and keeps onPostExecute from running on the
            // destroyed activity.
            scanImagesTask.cancel(true);
            scanImagesTask = null;
        }
        super.onDestroy();
    }
}
