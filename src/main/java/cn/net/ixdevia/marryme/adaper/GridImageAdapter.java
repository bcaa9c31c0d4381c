/*
 * Backs a RecyclerView grid of picked LocalMedia items, where each filled cell shows a rounded
 * thumbnail, an optional duration label and a delete button. One extra trailing cell opens the
 * picker through onAddPicClickListener. getItemCount and getItemViewType must agree on that
 * trailing cell: it exists only while fewer than selectMax items are held and the first item is
 * not a video. setList stores the caller's list by reference, and deletion and drag reordering
 * (reported through MyItemTouchCallback) change that list in place.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.GlideRoundTransform;
import library.ScreenUtils;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder>
        implements MyItemTouchCallback.ItemTouchAdapter {
    private Context context;
    private onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Upper bound on held items; once list.size() reaches it, no add cell is counted. Defaults to
     * 9 and can be changed through setSelectMax.
     */
    private int selectMax = 9;

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    OnItemClickListener mItemClickListener;


    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }
    /**
     * Moves the dragged item by swapping neighbours one step at a time, so moving from 0 to 2
     * swaps (0,1) then (1,2) and the items in between shift back by one. A target at or past
     * list.size() is the add cell and is ignored, which keeps the add cell last.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (toPosition>=list.size()){
            return;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                if (i + 1 < list.size()) {
                    Collections.swap(list, i, i + 1);
                }
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                if (i - 1 >= 0) {
                    Collections.swap(list, i, i - 1);
                }
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        notifyItemRemoved(position);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * With selectMax 9: 3 photos give 4 cells (the last is the add cell), 9 photos give 9, and a
     * lone video (first item's duration > 0) gives 1, so no add cell follows a video.
     */
    @Override
    public int getItemCount() {
        if (list.size() < selectMax) {
            if (list.size()>0&&list.get(0).getDuration()>0){
                return list.size();
            }
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_feedback_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Position list.size() is the add cell (TYPE_CAMERA) unless the first item is a video. Keeping
     * this in step with getItemCount stops list.get(position) from being called for the slot past
     * the end.
     */
    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            if (list.size()>0&&list.get(0).getDuration()>0){
                return TYPE_PICTURE;
            }
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }
    /**
     * True only for the slot just after the last item, the one getItemCount adds for the add cell.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //未选满时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.ico_upload_pic);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            holder.iv_del.setVisibility(View.INVISIBLE);

        } else {
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_del.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界,具体可参考getAdapterPosition()源码，
                // 通过源码分析应该是bindViewHolder()暂未绘制完成导致
                if (index != RecyclerView.NO_POSITION) {
                    // The count is taken before removal for the comparison below. For example,
                    // with 9 of 9 held, count is 9; removal leaves 8 items plus an add cell, still
                    // 9, so the add cell at position 8 is reported as inserted.
                    int count = getItemCount();
                    list.remove(index);
                    notifyItemRemoved(index);
                    // A full grid (or a lone video) shows the add cell again, so the count stays.
                    if (getItemCount() == count) {
                        notifyItemInserted(list.size());
                    }
                    // Rebinds the cells that shifted up so their content matches the shortened
                    // list.
                    notifyItemRangeChanged(index, list.size());
                }
            });

            LocalMedia media = list.get(position);
            String path ="";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // The label is hidden for still images (duration 0 or less). Values above 1000 go
            // through DateUtils.timeParse; smaller values are padded to two digits, so 7 shows
            // "0:07" and 42 shows "0:42".
            long duration =media.getDuration();
            holder.tv_duration.setVisibility(duration <= 0 ? View.GONE : View.VISIBLE);
            if (duration>1000L) {
                holder.tv_duration.setText(DateUtils.timeParse(duration));
            }else{
                holder.tv_duration.setText(duration > 9 ? "0:" + duration : "0:0" + duration);
            }
            // Center-cropped thumbnail rounded with radius 4 by GlideRoundTransform, with a grey
            // placeholder while loading. DiskCacheStrategy.ALL caches both the source and the
            // transformed result.
            RequestOptions options =
                    new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color666)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .transform(new GlideRoundTransform(context,4));
            Glide.with(holder.itemView.getContext()).load(path).apply(options).into(holder.mImg);

            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Position is read at click time, not bind time, so a reorder or deletion after
                // binding still reports the current index.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
        // Square cells a third of (screen width minus 70dp): at 1080px wide and density 3 this is
        // 0.33 * (1080 - 210) = 287px. The context must be an Activity for this cast.
        int width = (int) ((0.33) * (ScreenUtils.getScreenWidth((Activity) context) - (ScreenUtils.dp2px(context, 70))));//转为int
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.mImg.setLayoutParams(layoutParams);
    }


    /**
     * Lifts the cell with elevation 25 when a drag starts and drops it back to 0 when the drag
     * ends.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MyItemTouchCallback.IItemTouchHelperViewHolder {
        ImageView mImg;
        ImageView iv_del;
        TextView tv_duration;

        ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_fiv);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        }

        @Override
        public void onItemSelected(){
            itemView.setTranslationZ(25);

        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Cells bound while no listener is set get no itemView click handler, so set it before the
     * list is shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
