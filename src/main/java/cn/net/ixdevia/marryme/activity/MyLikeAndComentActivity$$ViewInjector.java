/*
 * Binds the pull-to-refresh layout, the comment list and the loading overlay with its image to a
 * MyLikeAndComentActivity by resource id, and sets all four references back to null on reset.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyLikeAndComentActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.MyLikeAndComentActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup goes through findRequiredView, so a layout that lacks any of these ids stops
		// injection with an error that names the field.
		target.refreshLayout = (SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"),R.id.refreshLayout, "field 'refreshLayout'");
		target.commentRecyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.commentRecyclerView, "field 'commentRecyclerView'"),R.id.commentRecyclerView, "field 'commentRecyclerView'");
		target.rlLoading = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlLoading, "field 'rlLoading'"),R.id.rlLoading, "field 'rlLoading'");
		target.ivLoading = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'"),R.id.ivLoading, "field 'ivLoading'");
	}

	@Override
	public void reset(T target) {
		// After reset, the activity no longer holds references to any of the four views.
		target.refreshLayout = null;
		target.commentRecyclerView = null;
		target.rlLoading = null;
		target.ivLoading = null;
	}
}
