/*
 * Binds the text field and its TextInputLayout from the inflated dialog layout into GenreDialog's
 * fields, failing if a required view is missing. unbind nulls both fields and drops the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.evrizo.chuprin.tageditor.app.settings.genres.view.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class GenreDialog_ViewBinding implements Unbinder {
   private GenreDialog target;

   public GenreDialog_ViewBinding(GenreDialog target, View source) {
      this.target = target;

      target.genreEditText = Utils.findRequiredViewAsType(source, R.id.genreEditText, "field 'genreEditText'", EditText.class);
      target.genreTil = Utils.findRequiredViewAsType(source, R.id.genreTil, "field 'genreTil'", TextInputLayout.class);
   }

   @Override public void unbind() {
      GenreDialog target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.genreEditText = null;
      target.genreTil = null;
   }
}
