/*
 * Binds the viewPager view of a MoreDynamicActivity from its layout by resource id when injecting,
 * and sets that reference back to null on reset.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class MoreDynamicActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.MoreDynamicActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		target.viewPager = (ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"),R.id.viewPager, "field 'viewPager'");
	}

	@Override
	public void reset(T target) {
		target.viewPager = null;
	}
}
