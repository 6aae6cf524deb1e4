/*
 * Binds PathSegmentsAdapter.ViewHolder. textView is found by id in the row, and divider is loaded
 * as a drawable from the row's context. unbind releases the target and textView.
 */
package com.evrizo.chuprin.tageditor.main.lists.folders.view.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class PathSegmentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PathSegmentsAdapter.ViewHolder target;

  public PathSegmentsAdapter$ViewHolder_ViewBinding(PathSegmentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.b(source, R.id.textView, "field 'textView'", TextView.class);
    target.divider = ContextCompat.a(source.getContext(), R.drawable.ic_path_arrow);
  }

  @Override
  public void unbind() {
    PathSegmentsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

  }
}
