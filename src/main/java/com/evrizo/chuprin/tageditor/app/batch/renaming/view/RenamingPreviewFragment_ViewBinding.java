/*
 * Binds recyclerView and progressLayout into RenamingPreviewFragment by id. unbind nulls both
 * fields and drops the target.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.view;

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
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, showProgress and hideProgress meet a null progressLayout.
    target.recyclerView = null;
    target.progressLayout = null;
  }
}
