/*
 * Fills the bottom sheet's four view fields from a root view by id and clears them in unbind. Each
 * binding can be unbound only once.
 */
package com.evrizo.chuprin.tageditor.common.mvp.tagMatches.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class TagMatchesBottomSheet_ViewBinding implements Unbinder {
  private TagMatchesBottomSheet target;

  public TagMatchesBottomSheet_ViewBinding(TagMatchesBottomSheet target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.textSwitcher, "field 'textSwitcher'", TextSwitcher.class);
  }

  @Override
  public void unbind() {
    TagMatchesBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.recyclerView = null;
    target.progressLayout = null;
    target.progressBar = null;
    target.textSwitcher = null;
  }
}
