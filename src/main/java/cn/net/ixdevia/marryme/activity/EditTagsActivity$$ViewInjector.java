/*
 * Binds the tag editor's flow layout into EditTagsActivity.tagFlowLayout through ButterKnife,
 * failing if the view is missing, and clears the field again in reset.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class EditTagsActivity$$ViewInjector<T extends EditTagsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tagFlowLayout, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.tagFlowLayout, "field 'tagFlowLayout'");
  }

  @Override public void reset(T target) {
    target.tagFlowLayout = null;
  }
}
