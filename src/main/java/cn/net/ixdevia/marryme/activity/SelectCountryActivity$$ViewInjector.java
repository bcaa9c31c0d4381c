/*
 * Binds SelectCountryActivity's single required RecyclerView by id for ButterKnife and nulls it in
 * reset. A missing id makes inject fail with the quoted description.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class SelectCountryActivity$$ViewInjector<T extends SelectCountryActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void reset(T activity) {
        activity.recyclerView = null;
    }
}
