/*
 * Binds the views of CommentActivity's layout into the activity's fields, wires three of them to
 * its click handler, and clears those fields again on reset. inject looks up each id in source
 * through the ButterKnife Finder and casts the result to the field's type. llZan, llPinlun and
 * rlDeleteDynamic also get a debounced listener that forwards to target.onViewClicked. reset nulls
 * every field that inject assigned. The quoted descriptions name the field or method, and
 * ButterKnife reports them when a view is missing or has the wrong type.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets the same injector serve CommentActivity or any subclass of it. The
 * fields it writes must stay visible within this package for these direct assignments to compile.
 */
public class CommentActivity$$ViewInjector<T extends CommentActivity> implements ButterKnife.Injector<T> {
  /**
   * Views are looked up and cast one at a time in this order, so a missing required id stops
   * injection at that view with its description. target is final because the anonymous click
   * listeners below capture it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.ivLoading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.rlLoading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rlLoading, "field 'rlLoading'");
    view = finder.findRequiredView(source, R.id.rlGender, "field 'rlGender'");
    target.rlGender = finder.castView(view, R.id.rlGender, "field 'rlGender'");
    view = finder.findRequiredView(source, R.id.commentRecyclerView, "field 'commentRecyclerView'");
    target.commentRecyclerView = finder.castView(view, R.id.commentRecyclerView, "field 'commentRecyclerView'");
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.ivGender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.ivGender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.ivIdentity, "field 'ivIdentity'");
    target.ivIdentity = finder.castView(view, R.id.ivIdentity, "field 'ivIdentity'");
    view = finder.findRequiredView(source, R.id.ivOfficial, "field 'ivOfficial'");
    target.ivOfficial = finder.castView(view, R.id.ivOfficial, "field 'ivOfficial'");
    view = finder.findRequiredView(source, R.id.ivPinlun, "field 'ivPinlun'");
    target.ivPinlun = finder.castView(view, R.id.ivPinlun, "field 'ivPinlun'");
    view = finder.findRequiredView(source, R.id.ivZan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.ivZan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.ivChat, "field 'ivChat'");
    target.ivChat = finder.castView(view, R.id.ivChat, "field 'ivChat'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvZan, "field 'tvZan'");
    target.tvZan = finder.castView(view, R.id.tvZan, "field 'tvZan'");
    view = finder.findRequiredView(source, R.id.tvPinglun, "field 'tvPinglun'");
    target.tvPinglun = finder.castView(view, R.id.tvPinglun, "field 'tvPinglun'");
    view = finder.findRequiredView(source, R.id.tvOtherInfo, "field 'tvOtherInfo'");
    target.tvOtherInfo = finder.castView(view, R.id.tvOtherInfo, "field 'tvOtherInfo'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    // The description names both the field and onViewClicked because this one view feeds both the
    // field and the click binding.
    view = finder.findRequiredView(source, R.id.llZan, "field 'llZan' and method 'onViewClicked'");
    target.llZan = finder.castView(view, R.id.llZan, "field 'llZan'");
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a quick double tap reaches onViewClicked once. The three bound views share the same
    // handler, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // After the first successful load, setDatingDetail gives llPinlun its own click listener,
    // which replaces this one.
    view = finder.findRequiredView(source, R.id.llPinlun, "field 'llPinlun' and method 'onViewClicked'");
    target.llPinlun = finder.castView(view, R.id.llPinlun, "field 'llPinlun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPictureGroup, "field 'llPictureGroup'");
    target.llPictureGroup = finder.castView(view, R.id.llPictureGroup, "field 'llPictureGroup'");
    view = finder.findRequiredView(source, R.id.llRootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.llRootView, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.rlMoreAction, "field 'rlMoreAction'");
    target.rlMoreAction = finder.castView(view, R.id.rlMoreAction, "field 'rlMoreAction'");
    // Whether this delete view is shown is decided later in setDatingDetail. It only becomes
    // visible when the post belongs to the current user.
    view = finder.findRequiredView(source, R.id.rlDeleteDynamic, "field 'rlDeleteDynamic' and method 'onViewClicked'");
    target.rlDeleteDynamic = finder.castView(view, R.id.rlDeleteDynamic, "field 'rlDeleteDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.likeRecyclerView, "field 'likeRecyclerView'");
    target.likeRecyclerView = finder.castView(view, R.id.likeRecyclerView, "field 'likeRecyclerView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.llBaseDynamic, "field 'llBaseDynamic'");
    target.llBaseDynamic = finder.castView(view, R.id.llBaseDynamic, "field 'llBaseDynamic'");
    // The layout id is tv_sendmsg while the field is tvSendmsg. The description uses the field
    // name, so error messages name the field.
    view = finder.findRequiredView(source, R.id.tv_sendmsg, "field 'tvSendmsg'");
    target.tvSendmsg = finder.castView(view, R.id.tv_sendmsg, "field 'tvSendmsg'");
  }

  /**
   * reset only drops the field references. The click listeners attached in inject stay on the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.ivLoading = null;
    target.rlLoading = null;
    target.rlGender = null;
    target.commentRecyclerView = null;
    target.ivHead = null;
    target.ivGender = null;
    target.ivIdentity = null;
    target.ivOfficial = null;
    target.ivPinlun = null;
    target.ivZan = null;
    target.ivChat = null;
    target.tvName = null;
    target.tvZan = null;
    target.tvPinglun = null;
    target.tvOtherInfo = null;
    target.tvAge = null;
    target.tvComment = null;
    target.llZan = null;
    target.llPinlun = null;
    target.llPictureGroup = null;
    target.llRootView = null;
    target.rlMoreAction = null;
    target.rlDeleteDynamic = null;
    target.etComment = null;
    target.likeRecyclerView = null;
    target.scrollView = null;
    target.llBaseDynamic = null;
    target.tvSendmsg = null;
  }
}
