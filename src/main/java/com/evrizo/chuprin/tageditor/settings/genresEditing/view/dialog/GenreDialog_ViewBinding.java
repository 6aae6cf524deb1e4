/*
 * Binds GenreDialog's genreEditText and genreTil fields from the custom dialog view, and nulls
 * them on unbind; a second unbind throws.
 */
package com.evrizo.chuprin.tageditor.settings.genresEditing.view.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class GenreDialog_ViewBinding implements Unbinder {
  private GenreDialog target;

  public GenreDialog_ViewBinding(GenreDialog target, View source) {
    this.target = target;

    // Both fields are set here in the constructor, so they are bound only once a binding for the
    // dialog's view exists.
    target.genreEditText = butterknife.a.c_2.b(source, R.id.genreEditText, "field 'genreEditText'", EditText.class);
    target.genreTil = butterknife.a.c_2.b(source, R.id.genreTil, "field 'genreTil'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    GenreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind fails the null check instead of nulling the
    // fields twice.
    this.target = null;

    target.genreEditText = null;
    target.genreTil = null;
  }
}
