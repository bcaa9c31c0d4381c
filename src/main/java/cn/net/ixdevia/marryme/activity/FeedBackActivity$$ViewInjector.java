/*
 * Binds five feedback-screen views into FeedBackActivity fields through ButterKnife and routes
 * submit clicks to onViewClicked. If any view is missing, findRequiredView fails and names the
 * field. reset clears all five field references.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etFeedBack, "field 'etFeedBack'");
    target.etFeedBack = finder.castView(view, R.id.etFeedBack, "field 'etFeedBack'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    // The listener is attached to the submit view just found, before view is reassigned.
    // DebouncingOnClickListener drops rapid repeat taps, so one tap gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.llRootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.llRootView, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'");
    target.recyclerViewPhoto = finder.castView(view, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'");
  }

  /**
   * Only the field references are cleared; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.etFeedBack = null;
    target.tvCount = null;
    target.tvSubmit = null;
    target.llRootView = null;
    target.recyclerViewPhoto = null;
  }
}
