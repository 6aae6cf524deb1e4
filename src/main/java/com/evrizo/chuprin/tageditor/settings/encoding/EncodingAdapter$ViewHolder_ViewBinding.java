/*
 * Binds the encoding and value text views of an EncodingAdapter.ViewHolder from a row view and
 * nulls them again on unbind.
 */
package com.evrizo.chuprin.tageditor.settings.encoding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class EncodingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EncodingAdapter.ViewHolder target;

  public EncodingAdapter$ViewHolder_ViewBinding(EncodingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.encoding = butterknife.a.c_2.b(source, R.id.encoding, "field 'encoding'", TextView.class);
    target.value = butterknife.a.c_2.b(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    EncodingAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.encoding = null;
    target.value = null;
  }
}
