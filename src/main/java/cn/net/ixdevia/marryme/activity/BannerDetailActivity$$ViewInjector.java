/*
 * Looks up the required web view by its id, casts it and stores it in the banner detail activity's
 * field; no click handlers are bound, and reset clears the field.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class BannerDetailActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.BannerDetailActivity> implements ButterKnife.Injector<T> {
    public BannerDetailActivity$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.agreementWebView = (WebView)finder.castView((View)finder.findRequiredView(source, R.id.agreementWebView, "field 'agreementWebView'"), R.id.agreementWebView, "field 'agreementWebView'");
    }

    public void reset(T target) {
        target.agreementWebView = null;
    }
}
