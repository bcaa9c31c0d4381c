/*
 * Binds the head-update screen's views: inject finds the required image view and stores it in the
 * target's ivHead field, then routes clicks on the save view through ButterKnife's debouncing
 * listener to the target's onViewClicked. reset clears ivHead again.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class UpdateHeadActivity$$ViewInjector<T extends UpdateHeadActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'"), R.id.ivHead, "field 'ivHead'");
        ((View) finder.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.ivHead = null;
    }
}
