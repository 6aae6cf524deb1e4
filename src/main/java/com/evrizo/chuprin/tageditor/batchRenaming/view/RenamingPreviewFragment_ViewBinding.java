/*
 * Fills RenamingPreviewFragment's recycler view and progress layout fields from the root view by
 * id. unbind nulls both fields but keeps the target reference, so a repeated unbind does not
 * throw.
 */
package com.evrizo.chuprin.tageditor.batchRenaming.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class RenamingPreviewFragment_ViewBinding implements Unbinder {
  private RenamingPreviewFragment target;

  public RenamingPreviewFragment_ViewBinding(RenamingPreviewFragment target, View source) {
    this.target = target;

    target.recyclerView = butterknife.a.c_2.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressLayout = butterknife.a.c_2.b(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RenamingPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.progressLayout = null;

  }
}
