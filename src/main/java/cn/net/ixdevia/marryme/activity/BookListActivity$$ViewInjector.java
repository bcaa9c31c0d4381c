/*
 * Binds the book list screen's RecyclerView and SmartRefreshLayout from the layout into the
 * activity's fields by id, casting each to its field type. reset clears both fields.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class BookListActivity$$ViewInjector<T extends BookListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcBookList, "field 'rcBookList'");
    target.rcBookList = finder.castView(view, R.id.rcBookList, "field 'rcBookList'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.rcBookList = null;
    target.smartRefreshLayout = null;
  }
}
