/*
 * Binds the album screen's photo grid and submit label into EditAlbumActivity through ButterKnife.
 * Binding fails with the field name in the message if either view is missing.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

public class EditAlbumActivity$$ViewInjector<T extends EditAlbumActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'");
    target.recyclerViewPhoto = finder.castView(view, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
  }

  /**
   * Clears both view references so the activity no longer holds the views once they are unbound.
   */
  @Override public void reset(T target) {
    target.recyclerViewPhoto = null;
    target.tvSubmit = null;
  }
}
