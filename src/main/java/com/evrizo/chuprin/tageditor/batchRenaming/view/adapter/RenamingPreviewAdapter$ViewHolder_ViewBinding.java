/*
 * Links a RenamingPreviewAdapter.ViewHolder to its two filename TextViews. The constructor fills
 * oldFilenameTv and newFilenameTv from the inflated row using their R.id values, and unbind clears
 * them again. The target field is the only state, and it is emptied on the first unbind.
 */
package com.evrizo.chuprin.tageditor.batchRenaming.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class RenamingPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RenamingPreviewAdapter.ViewHolder target;

  public RenamingPreviewAdapter$ViewHolder_ViewBinding(RenamingPreviewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.oldFilenameTv = Utils.b(source, R.id.oldFilenameTextView, "field 'oldFilenameTv'", TextView.class);
    target.newFilenameTv = Utils.b(source, R.id.newFilenameTextView, "field 'newFilenameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RenamingPreviewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails the null check above and
    // throws.
    this.target = null;

    target.oldFilenameTv = null;
    target.newFilenameTv = null;
  }
}
