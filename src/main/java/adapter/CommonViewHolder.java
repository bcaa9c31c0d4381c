/*
 * Row holder for CommonAdapter: it inflates the row layout once, stores itself in the row's tag so
 * a recycled row gives it back, and caches child views by id so each findViewById runs once per
 * row. The setters look a child up through getView and return the holder so calls can be chained.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * CommonAdapter 的行视图缓存
 */
public class CommonViewHolder {
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list recycles the row.
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 中的 ViewHolder, 没有则新建
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        // A reused row keeps its view cache but takes the new position.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过控件的Id获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: T comes from the caller's assignment, so a wrong target type fails with
        // ClassCastException where the result is used.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * 把资源图片解码为 Bitmap 设置给 ImageView (不是位图的资源, 如 xml, 直接设置)
     */
    public CommonViewHolder setImageBitmap(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        // decodeResource returns null for resources that are not bitmaps, e.g. a vector or shape
        // drawable, which then go through setImageResource.
        Bitmap bitmap = BitmapFactory.decodeResource(mConvertView.getResources(), drawableId);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(drawableId);
        }
        return this;
    }

    /**
     * 加载本地图片
     */
    public CommonViewHolder setImageByUrl(int viewId, String path) {
        ImageView view = getView(viewId);
        // Glide loads asynchronously; loading into the same ImageView replaces any earlier request
        // for that recycled row.
        Glide.with(view.getContext()).load(path).into(view);
        return this;
    }

    public int getPosition() {
        return mPosition;
    }
}
