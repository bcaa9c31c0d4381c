/*
 * Finds the fragment's eight view fields by id in the given source, casts them and assigns them.
 * It also wires three of them (tvLeftTitle, rlRightIco, ivFabu) to the fragment's onViewClicked
 * through debouncing click listeners. reset clears the same eight fields. inject has to run before
 * the fragment touches these fields, because initBaseData and initRefresh read them.
 */
package cn.net.ixdevia.marryme.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GuangChangFragment$$ViewInjector<T extends GuangChangFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names this field and method when the id is missing
    // from source, so a layout without the view cannot be bound silently.
    view = finder.findRequiredView(source, R.id.tvLeftTitle, "field 'tvLeftTitle' and method 'onViewClicked'");
    target.tvLeftTitle = finder.castView(view, R.id.tvLeftTitle, "field 'tvLeftTitle'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a fast double tap reaches
    // onViewClicked once. The title's double-tap logic depends on two separate deliveries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRightIco, "field 'rlRightIco' and method 'onViewClicked'");
    target.rlRightIco = finder.castView(view, R.id.rlRightIco, "field 'rlRightIco'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivTopRight is only assigned and gets no click listener; initBaseData hides it.
    view = finder.findRequiredView(source, R.id.ivTopRight, "field 'ivTopRight'");
    target.ivTopRight = finder.castView(view, R.id.ivTopRight, "field 'ivTopRight'");
    view = finder.findRequiredView(source, R.id.ivFabu, "field 'ivFabu' and method 'onViewClicked'");
    target.ivFabu = finder.castView(view, R.id.ivFabu, "field 'ivFabu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.ivLoading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.rlLoading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rlLoading, "field 'rlLoading'");
    view = finder.findRequiredView(source, R.id.datingRecyclerView, "field 'datingRecyclerView'");
    target.datingRecyclerView = finder.castView(view, R.id.datingRecyclerView, "field 'datingRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls every field that inject set, so the fragment stops holding views after unbinding. Any
   * later access to these fields throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.tvLeftTitle = null;
    target.rlRightIco = null;
    target.ivTopRight = null;
    target.ivFabu = null;
    target.ivLoading = null;
    target.rlLoading = null;
    target.datingRecyclerView = null;
    target.refreshLayout = null;
  }
}
