/*
 * Binds the reason input and the delete button of DeleteAccoutActivity by view id, failing when
 * either view is missing; reset sets both fields back to null.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class DeleteAccoutActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.DeleteAccoutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etContent, "field 'etContent'"), R.id.etContent, "field 'etContent'");
    target.tvDelete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDelete, "field 'tvDelete'"), R.id.tvDelete, "field 'tvDelete'");
  }

  @Override public void reset(T target) {
    target.etContent = null;
    target.tvDelete = null;
  }
}
