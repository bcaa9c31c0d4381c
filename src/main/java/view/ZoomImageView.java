package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片控件: 缩放, 拖动和双击由附加在它上面的 view.photoview.PhotoViewAttacher 处理
 * (new PhotoViewAttacher(zoomImageView))
 */
public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
