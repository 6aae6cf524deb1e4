/*
 * Fills the dialog's wait layout, wait text and progress bar from the inflated content view and
 * clears them in unbind; once cleared, refreshViews returns early.
 */
package com.evrizo.chuprin.tageditor.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class ScanningDialogFragment_ViewBinding implements Unbinder {
	private ScanningDialogFragment target;

	public ScanningDialogFragment_ViewBinding(ScanningDialogFragment target, View source) {
		this.target = target;

		target.waitBlockLayout = Utils.b(source, R.id.waitLinearLayout, "field 'waitBlockLayout'", LinearLayout.class);
		target.waitBeforeScanTextView = Utils.b(source, R.id.scanTextView, "field 'waitBeforeScanTextView'", TextView.class);
		target.progressBar = Utils.b(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		ScanningDialogFragment target = this.target;
		// target is cleared on the first call, so unbinding twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.waitBlockLayout = null;
		target.waitBeforeScanTextView = null;
		target.progressBar = null;
	}
}
