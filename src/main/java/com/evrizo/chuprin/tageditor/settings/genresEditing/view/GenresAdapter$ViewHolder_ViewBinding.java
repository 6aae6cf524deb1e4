/*
 * Binds the genre text view and menu image view of a GenresAdapter.ViewHolder from a row view and
 * nulls both on unbind.
 */
package com.evrizo.chuprin.tageditor.settings.genresEditing.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class GenresAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GenresAdapter.ViewHolder target;

  public GenresAdapter$ViewHolder_ViewBinding(GenresAdapter.ViewHolder target, View source) {
    this.target = target;

    target.genre = butterknife.a.c_2.b(source, R.id.genre, "field 'genre'", TextView.class);
    target.menu = butterknife.a.c_2.b(source, R.id.menu, "field 'menu'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenresAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a repeated unbind fails the null check
    // above instead of running again.
    this.target = null;

    target.genre = null;
    target.menu = null;
  }
}
