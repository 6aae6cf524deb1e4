/*
 * Fills a ScanningDialogFragment's wait layout, indeterminate spinner and progress bar from a
 * source View, using c_2.b with each layout id, a field label and the expected class; unbind nulls
 * those three fields again.
 */
package com.evrizo.chuprin.tageditor.app.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.evrizo.chuprin.tageditor.R;

public class ScanningDialogFragment_ViewBinding implements Unbinder {
  private ScanningDialogFragment target;

  public ScanningDialogFragment_ViewBinding(ScanningDialogFragment target, View source) {
    this.target = target;

    target.waitBlockLayout = c_2.b(source, R.id.waitLinearLayout, "field 'waitBlockLayout'", LinearLayout.class);
    target.waitBeforeScanTextView = c_2.b(source, R.id.intermediateProgress, "field 'waitBeforeScanTextView'", ProgressBar.class);
    target.progressBar = c_2.b(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScanningDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching the target first means a repeated unbind fails on the null check rather than
    // clearing the fields twice.
    this.target = null;

    target.waitBlockLayout = null;
    target.waitBeforeScanTextView = null;
    target.progressBar = null;
  }
}
