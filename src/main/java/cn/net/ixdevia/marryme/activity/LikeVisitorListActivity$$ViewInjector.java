/*
 * Wires the like/visit list layout into LikeVisitorListActivity through ButterKnife's Finder.
 * inject looks up each required view id, casts it to the type of the matching field and assigns
 * it. For the two radio buttons it also routes clicks to target.onViewClicked. reset sets the same
 * six fields back to null.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LikeVisitorListActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.LikeVisitorListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails with the given description if the id is missing from the layout.
        // castView uses its description in the same way when the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.rb0, "field 'rb0' and method 'onViewClicked'");
        target.rb0 = (RadioButton) finder.castView(view, R.id.rb0, "field 'rb0'");
        // ButterKnife's debouncing listener drops a repeated click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Both tab buttons share one handler, which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
        target.rb1 = (RadioButton) finder.castView(view, R.id.rb1, "field 'rb1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The group is only bound; tab changes reach the activity through the button clicks above.
        view = (View) finder.findRequiredView(source, R.id.rbGroup, "field 'rbGroup'");
        target.rbGroup = (RadioGroup) finder.castView(view, R.id.rbGroup, "field 'rbGroup'");

        view = (View) finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'");
        target.ivLoading = (ImageView) finder.castView(view, R.id.ivLoading, "field 'ivLoading'");

        view = (View) finder.findRequiredView(source, R.id.visitorRecyclerView, "field 'visitorRecyclerView'");
        target.visitorRecyclerView = (RecyclerView) finder.castView(view, R.id.visitorRecyclerView, "field 'visitorRecyclerView'");

        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");

    }

    @Override
    public void reset(T target) {
        // Releases the view references so the target no longer holds them after unbinding.
        target.rb0 = null;
        target.rb1 = null;
        target.rbGroup = null;
        target.ivLoading = null;
        target.visitorRecyclerView = null;
        target.refreshLayout = null;

    }
}
