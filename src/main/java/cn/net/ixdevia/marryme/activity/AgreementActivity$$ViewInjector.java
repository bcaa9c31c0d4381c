/*
 * Binds the agreement screen's service icon and agreement text from the inflated layout into the
 * activity's fields. It sends debounced taps on the icon to the activity's onViewClicked, and
 * reset nulls both fields again.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class AgreementActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.AgreementActivity> implements ButterKnife.Injector<T> {
    public AgreementActivity$$ViewInjector() {
    }

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.ivService, "field 'ivService' and method 'onViewClicked'");
        target.ivService = (ImageView)finder.castView(view, R.id.ivService, "field 'ivService'");
        // The listener captures target, so taps keep calling onViewClicked on the same activity
        // instance that was injected.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvAgreement = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement'"), R.id.tvAgreement, "field 'tvAgreement'");
    }

    public void reset(T target) {
        target.ivService = null;
        target.tvAgreement = null;
    }
}
