/*
 * Binds MeetFragment's layout views to its fields and wires two click handlers, in the ButterKnife
 * injector form. inject looks up each id in the source, casts the view to the field's declared
 * type and stores it on the target. reset nulls the same ten fields. The fields it writes must
 * stay reachable from this same-package class, so they cannot be made private.
 */
package cn.net.ixdevia.marryme.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class MeetFragment$$ViewInjector<T extends MeetFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required. If the id is missing from the inflated layout, the finder fails
        // with the quoted description naming the field, so renaming or removing a view in the
        // layout breaks injection here.
        view = finder.findRequiredView(source, R.id.nearRecyclerView, "field 'nearRecyclerView'");
        target.nearRecyclerView = finder.castView(view, R.id.nearRecyclerView, "field 'nearRecyclerView'");
        view = finder.findRequiredView(source, R.id.tvLeftTitle, "field 'tvLeftTitle' and method 'onViewClicked'");
        target.tvLeftTitle = finder.castView(view, R.id.tvLeftTitle, "field 'tvLeftTitle'");
        // Both clickable views route to the single onViewClicked method, which tells them apart by
        // view id. The debouncing listener suppresses repeat clicks that arrive in quick
        // succession before they reach it.
        view.setOnClickListener(
                new DebouncingOnClickListener(){ 
                @Override
                public void doClick(View view){
                      target.onViewClicked(view);
                }
          });
        view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
        view = finder.findRequiredView(source, R.id.ivTopRight, "field 'ivTopRight'");
        target.ivTopRight = finder.castView(view, R.id.ivTopRight, "field 'ivTopRight'");
        view = finder.findRequiredView(source, R.id.ivFabu, "field 'ivFabu'");
        target.ivFabu = finder.castView(view, R.id.ivFabu, "field 'ivFabu'");
        view = finder.findRequiredView(source, R.id.rlRightIco, "field 'rlRightIco' and method 'onViewClicked'");
        target.rlRightIco = finder.castView(view, R.id.rlRightIco, "field 'rlRightIco'");
        view.setOnClickListener(
                new DebouncingOnClickListener(){ 
                @Override
                public void doClick(View view){
                      target.onViewClicked(view);
                }
          });
        view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
        target.footer = finder.castView(view, R.id.footer, "field 'footer'");
        view = finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'");
        target.ivLoading = finder.castView(view, R.id.ivLoading, "field 'ivLoading'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rlLoading, "field 'rlLoading'");
        target.rlLoading = finder.castView(view, R.id.rlLoading, "field 'rlLoading'");
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is cleared here, so a newly bound view must be added to both
        // methods.
        target.nearRecyclerView = null;
        target.tvLeftTitle = null;
        target.llNoData = null;
        target.ivTopRight = null;
        target.ivFabu = null;
        target.rlRightIco = null;
        target.footer = null;
        target.ivLoading = null;
        target.refreshLayout = null;
        target.rlLoading = null;
    }
}
