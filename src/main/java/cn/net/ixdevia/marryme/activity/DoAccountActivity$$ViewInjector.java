/*
 * Binds DoAccountActivity's phone, code, send-code and country-code views by id, failing when a
 * required view is missing. Clicks on the send-code and next buttons go to onViewClicked through
 * debouncing listeners.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class DoAccountActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.DoAccountActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The phone view is looked up by the etPhoneNum id but held as a TextView.
    target.tvPhoneNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.etPhoneNum, "field 'tvPhoneNum'"), R.id.etPhoneNum, "field 'tvPhoneNum'");
    target.etCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etCode, "field 'etCode'"), R.id.etCode, "field 'etCode'");
    View view = (View) finder.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = (TextView) finder.castView(view, R.id.tvSendCode, "field 'tvSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCountryCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode'"), R.id.tvCountryCode, "field 'tvCountryCode'");
    // The next button gets only a click handler and no field, so reset has nothing to clear for
    // it; reset also leaves both click listeners attached.
    view = (View) finder.findRequiredView(source, R.id.tvNext, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvPhoneNum = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.tvCountryCode = null;
  }
}
