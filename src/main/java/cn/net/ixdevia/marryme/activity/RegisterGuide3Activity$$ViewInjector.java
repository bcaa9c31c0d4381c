/*
 * Binds RegisterGuide3Activity's clickable views for ButterKnife. inject finds ivUpload,
 * ivDeletePhoto and tvNext in the given source. It stores the two image views in the target's
 * fields and sends clicks on all three views to the target's single onViewClicked, which tells
 * them apart by view id. reset nulls the two stored fields so the activity no longer holds those
 * views.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class RegisterGuide3Activity$$ViewInjector<T extends RegisterGuide3Activity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so a
        // renamed id breaks injection when the screen starts.
        view = (View) finder.findRequiredView(source, R.id.ivUpload, "field 'ivUpload' and method 'onViewClicked'");
        target.ivUpload = (ImageView) finder.castView(view, R.id.ivUpload, "field 'ivUpload'");
        // ButterKnife's debouncing listener ignores a tap that follows another too quickly, so a
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ivDeletePhoto, "field 'ivDeletePhoto' and method 'onViewClicked'");
        target.ivDeletePhoto = (ImageView) finder.castView(view, R.id.ivDeletePhoto, "field 'ivDeletePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvNext only gets a click listener and is not stored in a field, so reset has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.tvNext, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.ivUpload = null;
        target.ivDeletePhoto = null;
    }
}
