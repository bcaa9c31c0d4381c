/*
 * Base for popup windows that show a list. The constructor stores the content view, its context
 * and the data list, then calls the subclass hooks beforeInitWeNeedSomeParams, initViews,
 * initEvents and init in that order. Between the first hook and the rest it sets a transparent
 * background and turns on touch and outside-touch handling.
 */
package view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 列表弹窗基类: 构造时依次调用 beforeInitWeNeedSomeParams, initViews, initEvents, init
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {
    /**
     * 布局文件的最外层View
     */
    protected View mContentView;
    protected Context context;
    /**
     * ListView的数据集
     */
    protected List<T> mDatas;

    public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable, List<T> mDatas) {
        super(contentView, width, height, focusable);
        this.mContentView = contentView;
        this.context = contentView.getContext();
        this.mDatas = mDatas;

        // Called with no arguments from the superclass constructor, so none of the hooks can see
        // subclass fields set by initializers or by the subclass constructor, because those have
        // not run yet.
        beforeInitWeNeedSomeParams();

        // A colour with alpha 0, so only the content view's own layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
        // 点击弹窗外部时关闭
        setOutsideTouchable(true);
        initViews();
        initEvents();
        init();
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    /**
     * Searches the popup's content view rather than an activity, so initViews can reach the
     * popup's own widgets.
     */
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
