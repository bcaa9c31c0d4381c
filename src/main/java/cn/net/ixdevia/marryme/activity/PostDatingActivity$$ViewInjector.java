/*
 * Binds every view field of PostDatingActivity to the view with the matching id found in a source
 * through a ButterKnife Finder, and later clears those fields. inject finds each id as a required
 * view and casts it to the field's type. The cancel and post views also get debounced click
 * listeners that hand the click to the activity's onViewClicked. reset sets the same fourteen
 * fields back to null, so the activity no longer holds references to the views.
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

public class PostDatingActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.PostDatingActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so the layout must contain all fourteen ids, including the rows the
   * activity later hides. The description string names the field, and for the two clickable views
   * also the method, so a missing view or a failed cast reports which binding broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tvLength, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tvLength, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'");
    target.recyclerViewPhoto = finder.castView(view, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'");
    // The view found here is both stored in tvCancel and given the listener. The debouncing
    // listener drops a click that comes right after another, so a quick double tap calls
    // onViewClicked only once.
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // The clicked view is passed on so that onViewClicked can tell cancel from post by the
          // view's id.
          target.onViewClicked(clicked);
        }
      });
    // tvPost shares onViewClicked with tvCancel. The debounce keeps a fast double tap from
    // starting the post checks twice.
    view = finder.findRequiredView(source, R.id.tvPost, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = finder.castView(view, R.id.tvPost, "field 'tvPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDatingTime, "field 'tvDatingTime'");
    target.tvDatingTime = finder.castView(view, R.id.tvDatingTime, "field 'tvDatingTime'");
    view = finder.findRequiredView(source, R.id.llDatingTime, "field 'llDatingTime'");
    target.llDatingTime = finder.castView(view, R.id.llDatingTime, "field 'llDatingTime'");
    view = finder.findRequiredView(source, R.id.tvJoinEndTime, "field 'tvJoinEndTime'");
    target.tvJoinEndTime = finder.castView(view, R.id.tvJoinEndTime, "field 'tvJoinEndTime'");
    view = finder.findRequiredView(source, R.id.llJoinEndTime, "field 'llJoinEndTime'");
    target.llJoinEndTime = finder.castView(view, R.id.llJoinEndTime, "field 'llJoinEndTime'");
    view = finder.findRequiredView(source, R.id.tvActivityTime, "field 'tvActivityTime'");
    target.tvActivityTime = finder.castView(view, R.id.tvActivityTime, "field 'tvActivityTime'");
    view = finder.findRequiredView(source, R.id.llActivityTime, "field 'llActivityTime'");
    target.llActivityTime = finder.castView(view, R.id.llActivityTime, "field 'llActivityTime'");
    view = finder.findRequiredView(source, R.id.etJoinCount, "field 'etJoinCount'");
    target.etJoinCount = finder.castView(view, R.id.etJoinCount, "field 'etJoinCount'");
    view = finder.findRequiredView(source, R.id.llJoinCount, "field 'llJoinCount'");
    target.llJoinCount = finder.castView(view, R.id.llJoinCount, "field 'llJoinCount'");
    view = finder.findRequiredView(source, R.id.llRootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.llRootView, "field 'llRootView'");
  }

  /**
   * Only the field references are cleared. The click listeners set in inject stay attached to the
   * tvCancel and tvPost views.
   */
  @Override public void reset(T target) {
    target.etContent = null;
    target.tvLength = null;
    target.recyclerViewPhoto = null;
    target.tvCancel = null;
    target.tvPost = null;
    target.tvDatingTime = null;
    target.llDatingTime = null;
    target.tvJoinEndTime = null;
    target.llJoinEndTime = null;
    target.tvActivityTime = null;
    target.llActivityTime = null;
    target.etJoinCount = null;
    target.llJoinCount = null;
    target.llRootView = null;
  }
}
