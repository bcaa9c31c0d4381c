/*
 * Binds the six RegisterGuide2Activity fields to their layout views, failing with the quoted field
 * name when an id is missing or has the wrong type; reset nulls the same six fields. No click
 * handlers are bound here, since the activity sets the tvNext listener itself in initBody.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class RegisterGuide2Activity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.RegisterGuide2Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.rbMale, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rbMale, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rbFemale, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rbFemale, "field 'rbFemale'");
    // radioGroup is bound, but the activity reads the checked state of the two buttons directly.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
  }

  @Override public void reset(T target) {
    target.etUserName = null;
    target.tvAge = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.radioGroup = null;
    target.tvNext = null;
  }
}
