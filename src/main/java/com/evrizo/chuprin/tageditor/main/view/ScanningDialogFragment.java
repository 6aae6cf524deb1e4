/*
 * Shows scan progress in a dialog that cannot be cancelled, kept under a fixed tag so the static
 * showDialog and updateProgress can find the single instance. state moves from 0 (waiting) to 1 on
 * the first progress update, and to 2 (completed) once progress equals the maximum. refreshViews
 * sets the wait text, progress bar, title and close button for the current state. State and
 * progress are saved when state is nonzero and restored when the dialog is built.
 */
package com.evrizo.chuprin.tageditor.main.view;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.evrizo.chuprin.tageditor.R;

public class ScanningDialogFragment extends AppCompatDialogFragment {

	private static final String TAG = ScanningDialogFragment.class.getName() + "_TAG";

	private int                   maxProgress;
	private int                   progress;
	private int                   state = 0;

	@BindView
	ProgressBar    progressBar;
	@BindView
	LinearLayout   waitBlockLayout;
	@BindView
	TextView       waitBeforeScanTextView;

	/**
	 * A new dialog is created only when none exists under TAG, so repeated calls during a scan do
	 * not stack dialogs.
	 */
	public static void showDialog(FragmentActivity activity) {
		DialogFragment prev = (DialogFragment) activity.e().a(TAG);
		if (prev == null) {
			ScanningDialogFragment fragment = new ScanningDialogFragment();
			fragment.show(activity.e(), TAG);
		}
	}

	/**
	 * Does nothing for a null activity or when no dialog is found under TAG.
	 */
	public static void updateProgress(FragmentActivity activity, int progress, int max) {
		if (activity != null) {
			DialogFragment prev = (DialogFragment) activity.e().a(TAG);
			if (prev != null && prev.p()) {
				ScanningDialogFragment fragment = ((ScanningDialogFragment) prev);
				fragment.setProgressValues(progress, max);
			}
		}
	}

	@Override
	public Dialog a(Bundle savedInstanceState) {
		View contentView = l().getLayoutInflater().inflate(R.layout.dialog_scan_progress, null);

		ButterKnife.bind(this, contentView);
		if (savedInstanceState != null) {
			maxProgress = savedInstanceState.getInt("maxProgress");
			progress = savedInstanceState.getInt("progress");
			state = savedInstanceState.getInt("state");
		}
		MaterialDialog dialog = new MaterialDialog.Builder(l())
                .a(titleResId())
				.customView(contentView, false)
				.d(false)
				.f(R.string.dialog_cancel)
				.a(new ScanCancelListener(this))
				.c();
		return dialog;
	}

	@Override
	public void e() {
		super.e();
		Dialog dialog = b();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		if (dialog.getWindow() != null) {
			// On a landscape tablet the window gets half the screen width, rounded up by width -
			// width / 2; for example, 1281 px gives 641. Otherwise it fills the width.
			if (i_().getBoolean(R.bool.md_is_tablet) && l().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				int width = l().getResources().getDisplayMetrics().widthPixels;
				int finalWidth = width - width / 2;
				dialog.getWindow().setLayout(finalWidth, WindowManager.LayoutParams.WRAP_CONTENT);
			} else {
				dialog.getWindow().setLayout(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
			}
			// Runs after the window layout so restored state shows at once.
			refreshViews();
		}
	}

	@Override
	public void e(Bundle outState) {
		super.e(outState);
		// Nothing is saved in state 0, which matches what is restored when the keys are missing,
		// because getInt returns 0.
		if (state != 0) {
			outState.putInt("state", state);
			outState.putInt("maxProgress", maxProgress);
			outState.putInt("progress", progress);
		}
	}

	private int titleResId() {
		// States 0 and 1 share the wait title; 2 and any other value get the completed title.
		switch (state) {
			case 0:
			case 1:
				return R.string.scan_wait_title;
			default:
				return R.string.scan_completed_title;
		}
	}

	private void refreshViews() {
		// Returns early while the content views are unbound.
		if (waitBlockLayout == null) return;
		switch (state) {
			case 0:
				waitBeforeScanTextView.setVisibility(View.VISIBLE);
				waitBlockLayout.setVisibility(View.GONE);
			// Title and button changes need the dialog itself; without it, only the inner views
			// change.
			if (b() != null) {
					b().setTitle(R.string.scan_wait_title);
				positiveButton().setVisibility(View.GONE);
			}
			break;
			case 1:
				waitBeforeScanTextView.setVisibility(View.GONE);
				waitBlockLayout.setVisibility(View.VISIBLE);
				progressBar.setMax(maxProgress);
				progressBar.setProgress(progress);

			if (b() != null) {
					b().setTitle(R.string.scan_wait_title);
				positiveButton().setVisibility(View.GONE);
			}
			break;
			case 2:
				// The completed state shows the progress block and hides the wait text.
				waitBeforeScanTextView.setVisibility(View.GONE);
				waitBlockLayout.setVisibility(View.VISIBLE);
				progressBar.setMax(maxProgress);
				progressBar.setProgress(progress);

			if (b() != null) {
					b().setTitle(R.string.scan_completed_title);
				positiveButton().setVisibility(View.VISIBLE);
				positiveButton().setText(a(R.string.dialog_close));
			}
			break;
			default:
				break;
		}
	}

	final void onPositiveClicked(MaterialDialog dialog,
								 DialogAction which) {
		// The positive button acts only in state 2, the only state in which refreshViews makes it
		// visible.
		if (state == 2) {
			this.a();
		}
	}

	private MDButton positiveButton() {
		return ((MaterialDialog) b()).getActionButton(DialogAction.POSITIVE);
	}

	/**
	 * Any update moves state 0 to 1, and progress equal to max then moves it to 2. For example,
	 * (50, 50) completes at once while (10, 50) stays at 1. A later update below max leaves state
	 * 2 unchanged.
	 */
	private void setProgressValues(int progress, int max) {
		this.maxProgress = max;
		this.progress = progress;
		if (this.state == 0) {
			this.state = 1;
		}
		if (this.progress == this.maxProgress) {
			this.state = 2;
		}
		refreshViews();
	}
}
