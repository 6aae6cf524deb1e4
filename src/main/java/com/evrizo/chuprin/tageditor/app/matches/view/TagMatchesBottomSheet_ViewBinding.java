/*
 * Fills a TagMatchesBottomSheet's recycler view, progress layout, progress bar and text switcher
 * from a source View, using c_2.b with each layout id, a label naming the field and the expected
 * class. unbind detaches the target and then nulls all four fields.
 */
package com.evrizo.chuprin.tageditor.app.matches.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.evrizo.chuprin.tageditor.R;

public class TagMatchesBottomSheet_ViewBinding implements Unbinder {
  private TagMatchesBottomSheet target;

  public TagMatchesBottomSheet_ViewBinding(TagMatchesBottomSheet target, View source) {
    this.target = target;

    target.recyclerView = c_2.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressLayout = c_2.b(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.progressBar = c_2.b(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textSwitcher = c_2.b(source, R.id.textSwitcher, "field 'textSwitcher'", TextSwitcher.class);
  }

  @Override
  public void unbind() {
    TagMatchesBottomSheet target = this.target;
    // The reference is cleared before the fields, so a second unbind finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressLayout = null;
    target.progressBar = null;
    target.textSwitcher = null;
  }
}
