/*
 * Fills the two filename TextView fields of a RenamingPreviewAdapter.ViewHolder from its row view,
 * looked up by view id, and later clears them. The constructor does the lookups once. unbind nulls
 * the same fields and marks the binding as spent, so each binding can be unbound only once.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.view.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.evrizo.chuprin.tageditor.R;

public class RenamingPreviewAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private RenamingPreviewAdapter.ViewHolder target;

  @UiThread
  public RenamingPreviewAdapter$ViewHolder_ViewBinding(RenamingPreviewAdapter.ViewHolder target, View source)
  {
    this.target = target;

    target.oldFilenameTv = c_2.b(source, R.id.oldFilenameTextView, "field 'oldFilenameTv'", TextView.class);
    target.newFilenameTv = c_2.b(source, R.id.newFilenameTextView, "field 'newFilenameTv'", TextView.class);
  }

  @Override
  public void unbind()
  {
    RenamingPreviewAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null here and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldFilenameTv = null;
    target.newFilenameTv = null;
  }
}
