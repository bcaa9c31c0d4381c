/*
 * Binds the four views of the block list screen from the layout into the activity's fields, and
 * clears them again. inject looks each id up as a required view and casts it to its field's type.
 * reset nulls the same four fields so the activity stops holding the views.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class BlockListAcivity$$ViewInjector<T extends BlockListAcivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.rcBlockList, "field 'rcBlockList'");
    target.rcBlockList = finder.castView(view, R.id.rcBlockList, "field 'rcBlockList'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.ivLoading, "field 'ivLoading'");
  }

  @Override public void reset(T target) {
    target.rcBlockList = null;
    target.footer = null;
    target.refreshLayout = null;
    target.ivLoading = null;
  }
}
