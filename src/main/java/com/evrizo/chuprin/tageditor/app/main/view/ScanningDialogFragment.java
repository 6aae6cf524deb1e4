/*
 * Shows a non-cancelable progress dialog for a scan that moves through three states: initial,
 * waiting with a progress bar, and complete with a close button. Callers never hold the instance;
 * show and updateProgress find it in the fragment manager by FRAGMENT_TAG. setProgress advances
 * the state and then calls updateViews to redraw. a(Bundle) inflates the layout and restores saved
 * state before building the dialog, e(Bundle) saves that state, and f() brings the widgets up to
 * date whenever it runs.
 */
package com.evrizo.chuprin.tageditor.app.main.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v4.app.i;
import android.support.v7.app.n;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.internal.MDButton;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.common.util.Toaster;

public class ScanningDialogFragment extends n {

  /**
   * show and updateProgress both look the dialog up by this key, so it must stay the same for both
   * or progress updates will miss the dialog.
   */
  private static final String FRAGMENT_TAG = ScanningDialogFragment.class.getName() + "_TAG";

  // Dialog states: no progress yet, scan in progress, scan finished
  private static final int STATE_INITIAL = 0;
  private static final int STATE_WAITING = 1;
  private static final int STATE_COMPLETE = 2;

  @BindView(R.id.waitLinearLayout)
  LinearLayout waitBlockLayout;

  @BindView(R.id.intermediateProgress)
  ProgressBar waitBeforeScanTextView;

  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  private int maxProgress;
  private int progress;
  private int state = STATE_INITIAL;

  /**
   * A new dialog is added only when none is registered under FRAGMENT_TAG, so repeated calls do
   * not stack duplicates.
   */
  public static void show(final i supportFragmentManager) {

    h f = supportFragmentManager.f().a(FRAGMENT_TAG);
    if (f == null) {
      ScanningDialogFragment fragment = new ScanningDialogFragment();
      fragment.a(supportFragmentManager.f(), FRAGMENT_TAG);
    }
  }

  /**
   * Returns quietly on a null manager or a missing dialog, and forwards only when v() returns
   * true. The found fragment is cast to ScanningDialogFragment, so no other fragment may use the
   * same tag.
   */
  public static void updateProgress(final i supportFragmentManager, int progress, int maxProgress) {

    if (supportFragmentManager == null) return;

    h fragment = supportFragmentManager.f().a(FRAGMENT_TAG);
    if (fragment != null) {
      if (fragment.v()) {
        ((ScanningDialogFragment) fragment).setProgress(progress, maxProgress);
      }
    }
  }

  /**
   * The positive button acts only once the scan is complete; in the other states updateViews keeps
   * it hidden.
   */
  private void onPositiveClick(f_2 dialog, com.afollestad.materialdialogs.b_2 which) {
    if (this.state == STATE_COMPLETE) {
      b();
    }
  }

  private int titleResId() {
    switch (state) {
      case STATE_INITIAL:
      case STATE_WAITING:
        return R.string.scan_wait_title;
      default:
        return R.string.scan_completed_title;
    }
  }

  private void updateViews() {

    // waitBlockLayout stays null until the view fields are assigned, so earlier calls do nothing,
    // and f() calls this method again later to catch up.
    if (this.waitBlockLayout == null) {
      return;
    }

    switch (state) {
      case STATE_INITIAL:
        this.waitBeforeScanTextView.setVisibility(View.VISIBLE);
        this.waitBlockLayout.setVisibility(View.GONE);

        if(c() != null) {
          c().setTitle(R.string.scan_wait_title);
          getPositiveButton().setVisibility(View.GONE);
        }
        break;

      case STATE_WAITING:
        this.waitBeforeScanTextView.setVisibility(View.GONE);
        this.waitBlockLayout.setVisibility(View.VISIBLE);

        this.progressBar.setMax(maxProgress);
        this.progressBar.setProgress(progress);

        if(c() != null) {
          c().setTitle(R.string.scan_wait_title);
          getPositiveButton().setVisibility(View.GONE);
        }
        break;

      // The completed state shows the progress block and hides the wait text.
      case STATE_COMPLETE:
        this.waitBeforeScanTextView.setVisibility(View.GONE);
        this.waitBlockLayout.setVisibility(View.VISIBLE);

        this.progressBar.setMax(maxProgress);
        this.progressBar.setProgress(progress);

        if(c() != null) {
          c().setTitle(R.string.scan_completed_title);
          getPositiveButton().setVisibility(View.VISIBLE);
          getPositiveButton().setText(a(R.string.dialog_close));
        }
        break;
    }
  }

  private MDButton getPositiveButton() {
    return ((f_2) c()).a(com.afollestad.materialdialogs.b_2.POSITIVE);
  }

  /**
   * The state only moves forward. For example, setProgress(3, 10) from initial gives waiting,
   * setProgress(10, 10) then gives complete, and a later setProgress(4, 10) leaves it complete. A
   * first call of (0, 0) jumps straight to complete.
   */
  private void setProgress(int progress, int maxProgress) {
    this.maxProgress = maxProgress;
    this.progress = progress;

    if (this.state == STATE_INITIAL) this.state = STATE_WAITING;
    if (this.progress == this.maxProgress) this.state = STATE_COMPLETE;

    updateViews();
  }

  @Override
  public Dialog a(Bundle savedInstanceState) {

    LayoutInflater inflater = p().getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.dialog_scan_progress, null);
    ButterKnife.a(this, dialogView);

    // State is restored before the builder runs because titleResId() reads it. Bundle.getInt
    // returns 0 for absent keys, which gives STATE_INITIAL with zero progress.
    if (savedInstanceState != null) {
      this.maxProgress = savedInstanceState.getInt("maxProgress");
      this.progress    = savedInstanceState.getInt("progress");
      this.state       = savedInstanceState.getInt("state");
    }

    f_2.a_2 builder = new f_2.a_2(p())
      .a(titleResId())
      .a(dialogView, false)
      .d(false)
      .d(R.string.dialog_cancel)
      .a((dialog, which) -> this.onPositiveClick(dialog, which));

    return builder.c();
  }

  @Override
  public void e(Bundle outState) {
    super.e(outState);

    // Skipping the initial state loses nothing, because the values it would save all equal the
    // defaults of 0.
    if (this.state != STATE_INITIAL) {
      outState.putInt("state", this.state);
      outState.putInt("maxProgress", this.maxProgress);
      outState.putInt("progress", this.progress);
    }
  }

  @Override
  public void f() {
    super.f();

    if (this.p_() == null) return;

    if (this.c() == null) return;

    c().setCancelable(false);

    Dialog dialog = this.c();

    Toaster.setupDialog(dialog, this.p_().getResources());

    // Brings the widgets in line with state, which may have been restored or changed before the
    // views existed.
    updateViews();
  }
}
