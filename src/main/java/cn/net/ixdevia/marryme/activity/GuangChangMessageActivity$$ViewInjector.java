/*
 * Binds the message list and refresh layout of a GuangChangMessageActivity to its fields, and
 * clears them on reset. findRequiredView reports the named field when an id is missing from the
 * layout, and castView checks the found view against the field's type.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GuangChangMessageActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.GuangChangMessageActivity> implements ButterKnife.Injector<T> {

  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.messageRecycleView, "field 'messageRecycleView'");
    target.messageRecycleView = (RecyclerView) finder.castView(view, R.id.messageRecycleView, "field 'messageRecycleView'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * After reset both fields are null, so any code that touches the list or layout before the next
   * inject will fail.
   */
  public void reset(T target) {
    target.messageRecycleView = null;
    target.refreshLayout = null;
  }
}
