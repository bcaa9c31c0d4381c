/*
 * Binds the five view fields of a MyDynamicFragment to views found by id in a source object, and
 * clears them again. inject looks up each required view through the Finder, casts it to the
 * field's type and assigns it. reset sets the same five fields back to null, so the fragment may
 * only touch them between inject and reset.
 */
package cn.net.ixdevia.marryme.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyDynamicFragment$$ViewInjector<T extends MyDynamicFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup and cast passes a field description, so a view that is missing or has the wrong
     * type is reported against that field's name rather than failing later in the fragment.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.datingRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.datingRecyclerView, "field 'datingRecyclerView'"), R.id.datingRecyclerView, "field 'datingRecyclerView'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.ivLoading = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'"), R.id.ivLoading, "field 'ivLoading'");
        target.rlLoading = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlLoading, "field 'rlLoading'"), R.id.rlLoading, "field 'rlLoading'");
        target.llNextComment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llNextComment, "field 'llNextComment'"), R.id.llNextComment, "field 'llNextComment'");
    }

    /**
     * Dropping the references stops the fragment from holding its views; any use of these fields
     * after this and before the next inject sees null.
     */
    @Override public void reset(T target) {
        target.datingRecyclerView = null;
        target.refreshLayout = null;
        target.ivLoading = null;
        target.rlLoading = null;
        target.llNextComment = null;
    }
}
