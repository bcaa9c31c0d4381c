/*
 * Binds the settings screen's five notification switches into the activity's fields and sends
 * every tap on them to the single onViewClicked handler. Each lookup is required, so a layout
 * missing one of these ids fails at inject; reset drops the five references.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

// Generated code from Butter Knife. Do not modify!
public class MessageNotifyActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.MessageNotifyActivity> implements ButterKnife.Injector<T> {
  /**
   * A click listener is used rather than a checked-change listener, so the handler sees user taps
   * only and not the setChecked calls made by initData.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The switch flips its own checked state before this listener runs; onViewClicked chooses the
    // request from the stored flag, not from that state.
    view = finder.findRequiredView(source, R.id.swSystemMessage, "field 'swSystemMessage' and method 'onViewClicked'");
    target.swSystemMessage = finder.castView(view, R.id.swSystemMessage, "field 'swSystemMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swVisitMessage, "field 'swVisitMessage' and method 'onViewClicked'");
    target.swVisitMessage = finder.castView(view, R.id.swVisitMessage, "field 'swVisitMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swChatMessage, "field 'swChatMessage' and method 'onViewClicked'");
    target.swChatMessage = finder.castView(view, R.id.swChatMessage, "field 'swChatMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swLikeMessage, "field 'swLikeMessage' and method 'onViewClicked'");
    target.swLikeMessage = finder.castView(view, R.id.swLikeMessage, "field 'swLikeMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swMatchMessage, "field 'swMatchMessage' and method 'onViewClicked'");
    target.swMatchMessage = finder.castView(view, R.id.swMatchMessage, "field 'swMatchMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only nulls the fields; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.swSystemMessage = null;
    target.swVisitMessage = null;
    target.swChatMessage = null;
    target.swLikeMessage = null;
    target.swMatchMessage = null;
  }
}
