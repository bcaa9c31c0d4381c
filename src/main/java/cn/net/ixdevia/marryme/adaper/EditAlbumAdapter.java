package cn.net.ixdevia.marryme.adaper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.dragcallback.MyItemTouchCallback;
import cn.net.ixdevia.marryme.model.Photos;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.bumptech.glide.Glide;

import constant.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.GlideHelper;
import library.ScreenUtils;

public class EditAlbumAdapter extends RecyclerView.Adapter<EditAlbumAdapter.ViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {
    /**
     * View type of the trailing add tile; TYPE_PICTURE marks photo tiles. Both types inflate the
     * same layout.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private Context mContext;

    public int selectMax = 9;//相册的照片数量
    private List<Photos> list = new ArrayList<>();

    public void setSelectMax(int selectMax) {// 相册的照片数量
        this.selectMax = selectMax;
    }

    /**
     * Keeps the given list object itself rather than a copy, so reordering in onMove changes the
     * caller's list. This method sends no notify call.
     */
    public void setList(List<Photos> list) {
        this.list = list;
    }

    public EditAlbumAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // With 3 photos and selectMax 9, the count is 4 and position 3 is the add tile. With 9
        // photos the count is 9 and no add tile appears.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * The add tile sits at the position right after the last photo. That position only exists when
     * getItemCount has added the extra slot.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.activity_feedback_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            holder.ivPhoto.setImageResource(R.drawable.ico_upload_pic);
            holder.ivPhoto.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            holder.tvSecond.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            Photos photos = list.get(position);
            if (photos.getDuration() > 0) {
                if (photos.isLocalPic()){
                    Glide.with(mContext).load("file://" + photos.getPath()).into(holder.ivPhoto);//显示图片
                }else {
                    DatingUtil.loadVideoImage(mContext, photos.getPath(), holder.ivPhoto, 0, 0);//显示图片
                }
                if (photos.getDuration() < 10){
                    holder.tvSecond.setText("0:0" + photos.getDuration());
                }else {
                    holder.tvSecond.setText("0:" + photos.getDuration());
                }
                holder.tvSecond.setVisibility(View.VISIBLE);
                // A tap passes holder.getAdapterPosition() read at tap time, so the position stays
                // correct after a drag has moved the row.
                holder.ivPhoto.setOnClickListener(view -> {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onClickVideo(photos, holder.ivPhoto, holder.getAdapterPosition());//点击事件
                    }
                });
            } else {
                if (photos.isLocalPic()){
                    Glide.with(mContext).load("file://" + photos.getPath()).into(holder.ivPhoto);//显示图片
                }else {
                    // A remote photo requests the small thumbnail variant by appending
                    // Constant.Picthumb.smallPic to its path.
                    GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, photos.getPath() + Constant.Picthumb.smallPic, holder.ivPhoto, 0, 0);//显示图片
                }
                holder.tvSecond.setVisibility(View.GONE);
                holder.ivPhoto.setOnClickListener(view -> {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onClickPhoto(photos, holder.ivPhoto, holder.getAdapterPosition());//点击事件
                    }
                });
            }

            holder.ivDelete.setOnClickListener(view -> {
                if (mOnAddPicClickListener != null) {
                    // Only the path and current position are reported; removing the entry from the
                    // list is left to the listener.
                    mOnAddPicClickListener.onDeletePicClick(photos.getPath(), holder.getAdapterPosition());
                }

            });
        }
        // Sizes the image square on every bind, for both tile types, at 0.33 of the screen width
        // minus 70 dp. For example, with a 1080 px screen and 70 dp equal to 210 px, the side is
        // (1080 - 210) * 0.33 = 287.1, truncated to 287. The cast requires the Context to be an
        // Activity.
        int itemWidth = (int) ((ScreenUtils.getScreenWidth((Activity) mContext) - ScreenUtils.dp2px(mContext, 70)) * 0.33);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivPhoto.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        holder.ivPhoto.setLayoutParams(layoutParams);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {//逐个相邻交换，把 item 从 fromPosition 移到 toPosition
        // A move onto the add tile is ignored. Moving from 1 to 4 swaps (1,2), (2,3) and (3,4):
        // the item lands at 4 and items 2 to 4 each shift back one place. The list changes before
        // notifyItemMoved is called.
        if (toPosition < list.size()){
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    if (i+1 < list.size())
                        Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    if (i-1 >= 0)
                        Collections.swap(list, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onSwiped(int pos) {//滑动时会接收到的位置的方法
        // Only notifies the RecyclerView; the list itself is not changed here.
        notifyItemRemoved(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements MyItemTouchCallback.IItemTouchHelperViewHolder {
        ImageView ivPhoto;
        TextView tvSecond;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_fiv);
            tvSecond = itemView.findViewById(R.id.tv_duration);
            ivDelete = itemView.findViewById(R.id.iv_del);
        }

        //当长按时被调用 选中时状态
        @Override
        public void onItemSelected() {
            // Raises the dragged tile so it draws above its neighbours; onItemClear sets it back
            // to 0.
            itemView.setTranslationZ(25);
        }

        //当完成了拖动或者侧滑时被调用 取消选中的状态
        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    private OnAddPicClickListener mOnAddPicClickListener;

    public interface OnAddPicClickListener {
        void onAddPicClick();

        void onDeletePicClick(String path, int position);

        void onClickPhoto(Photos path, ImageView ivPhoto, int position);

        void onClickVideo(Photos path, ImageView ivPhoto, int position);

    }

    public void setmOnAddPicClickListener(OnAddPicClickListener mOnAddPicClickListener) {
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

}
