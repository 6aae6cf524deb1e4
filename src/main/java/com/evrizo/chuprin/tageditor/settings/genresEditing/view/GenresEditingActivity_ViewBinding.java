/*
 * Binds the activity's emptyState field to the view with id emptyTextView, and nulls it on unbind,
 * which throws once the bindings are already cleared.
 */
package com.evrizo.chuprin.tageditor.settings.genresEditing.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class GenresEditingActivity_ViewBinding implements Unbinder {
  private GenresEditingActivity target;

  public GenresEditingActivity_ViewBinding(GenresEditingActivity target, View source) {
    this.target = target;

    // The field name and the view id differ, so a rename on either side has to be carried over to
    // this lookup.
    target.emptyState = butterknife.a.c_2.b(source, R.id.emptyTextView, "field 'emptyState'", TextView.class);
  }

  @Override
  public void unbind() {
    GenresEditingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyState = null;
  }
}
