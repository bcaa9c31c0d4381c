/*
 * Binds the views of a PlayPostActivity layout by resource id into the activity's package-visible
 * fields, and hooks five of them to the activity's single onViewClicked handler. inject runs once
 * the layout is in place and reset nulls the same fields again. Each lookup's description string
 * names the field and method, and that text appears in the error raised when a required view is
 * missing. The click handlers are ButterKnife's debouncing listeners, which drop a click arriving
 * while another click is still being handled. The handler tells the sources apart by view id.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class PlayPostActivity$$ViewInjector<T extends PlayPostActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The video view is stored as a field and also closes the screen through onViewClicked.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onViewClicked'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id ivPhoto is stored in the field photoView, and the two names differ on purpose.
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'photoView' and method 'onViewClicked'");
    target.photoView = finder.castView(view, R.id.ivPhoto, "field 'photoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through tvOtherInfo, each view is only stored in a field and gets no click
    // handler.
    view = finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tvUsername, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.ivGender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.ivGender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.rlGender, "field 'rlGender'");
    target.rlGender = finder.castView(view, R.id.rlGender, "field 'rlGender'");
    view = finder.findRequiredView(source, R.id.ivIdentity, "field 'ivIdentity'");
    target.ivIdentity = finder.castView(view, R.id.ivIdentity, "field 'ivIdentity'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvOtherInfo, "field 'tvOtherInfo'");
    target.tvOtherInfo = finder.castView(view, R.id.tvOtherInfo, "field 'tvOtherInfo'");
    // The view with id ivChat goes into the field ivLike, and onViewClicked turns a click on this
    // id into a like request.
    view = finder.findRequiredView(source, R.id.ivChat, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = finder.castView(view, R.id.ivChat, "field 'ivLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivHi is wired only for clicks and gets no field, so reset has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.ivHi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the eleven fields set in inject. The click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.videoView = null;
    target.photoView = null;
    target.ivHead = null;
    target.tvUsername = null;
    target.ivGender = null;
    target.tvAge = null;
    target.rlGender = null;
    target.ivIdentity = null;
    target.tvDistance = null;
    target.tvOtherInfo = null;
    target.ivLike = null;
  }
}
