/*
 * Binds ReportPersonActivity's views for ButterKnife. inject looks up the feedback box, character
 * counter, submit button, root layout and photo grid by id in the source, then casts each one and
 * stores it in the target's fields. Only the submit button's clicks are wired, to the target's
 * onViewClicked. reset nulls all five fields so the activity stops holding the views.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class ReportPersonActivity$$ViewInjector<T extends ReportPersonActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with its quoted description if the id is missing; castView
        // then checks that the view has the expected type.
        target.etFeedBack = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etFeedBack, "field 'etFeedBack'"), R.id.etFeedBack, "field 'etFeedBack'");
        target.tvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'"), R.id.tvCount, "field 'tvCount'");
        view = (View) finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = (TextView) finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
        // The debouncing listener drops a tap that follows another too quickly, so a double tap on
        // submit calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The root layout is stored so the activity can attach its keyboard-hiding touch listener
        // to it.
        target.llRootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llRootView, "field 'llRootView'"), R.id.llRootView, "field 'llRootView'");
        target.recyclerViewPhoto = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'"), R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'");
    }

    @Override
    public void reset(T target) {
        target.etFeedBack = null;
        target.tvCount = null;
        target.tvSubmit = null;
        target.llRootView = null;
        target.recyclerViewPhoto = null;
    }
}
