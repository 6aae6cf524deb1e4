/*
 * Binds the numerating dialog's list view to its recyclerView field and clears that field on
 * unbind. The lookup throws if the layout lacks the id, and a second unbind throws
 * IllegalStateException.
 */
package com.evrizo.chuprin.tageditor.album.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class NumeratingDialog_ViewBinding implements Unbinder {
  private NumeratingDialog target;

  public NumeratingDialog_ViewBinding(NumeratingDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NumeratingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
