/*
 * A popup list of image folders built on BasePopupWindowForListView, which supplies context and
 * mDatas. Each row shows the folder name, its first image and its count with "张" appended. Tapping
 * a row records its position as the checked one and passes that folder to the OnImageDirSelected
 * listener.
 */
package view;

import adapter.CommonAdapter;
import adapter.CommonViewHolder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.net.ixdevia.R;

import dbmodels.ImageFloderResult;

import java.util.List;

/**
 * Description：<自定义文件夹弹窗>
 */
public class ListImageDirPopupWindow extends
        BasePopupWindowForListView<ImageFloderResult> {

    private ListView mListDir;
    /**
     * Position of the last tapped row; -1 means no folder is chosen and no row shows the check.
     */
    private int index = -1;

    public ListImageDirPopupWindow(int width, int height,
                                   List<ImageFloderResult> datas, View convertView) {
        super(convertView, width, height, true, datas);
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }

    @Override
    public void initViews() {
        mListDir = (ListView) findViewById(R.id.id_list_dir);
        mListDir.setAdapter(new CommonAdapter<ImageFloderResult>(context,
                mDatas, R.layout.ixdevia_list_dir_item) {
            @Override
            public void convert(CommonViewHolder helper, ImageFloderResult item) {
                helper.setText(R.id.dir_item_name, item.getName());
                helper.setImageByUrl(R.id.id_dir_item_image, item.getFirstImagePath());
                helper.setText(R.id.id_dir_item_count, item.getCount() + "张");

                ImageView checkView = (ImageView) helper.getView(R.id.id_image_check);
                // Rows are recycled, so the check is hidden explicitly on every row not matching
                // index; setAlpha(int) uses the 0 to 255 scale.
                if (index != -1 && index == helper.getPosition()) {
                    helper.setImageBitmap(R.id.id_image_check, R.drawable.icon_dir_choose);
                    checkView.setAlpha(255);
                } else {
                    checkView.setAlpha(0);
                }
            }

        });

    }

    @Override
    public void initEvents() {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // index is stored before the callback; the check marks follow it only when rows
                // are bound again.
                index = position;
                // Without a listener the tap only updates index.
                if(mImageDirSelected != null)
                    mImageDirSelected.selected(mDatas.get(position));
            }
        });
    }

    @Override
    public void init() {

    }


    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public interface OnImageDirSelected {
        void selected(ImageFloderResult floder);
    }

    private OnImageDirSelected mImageDirSelected;

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

}
