/*
 * Screen for buying or restoring the pro purchase, acting as the view half of a presenter pair.
 * Button clicks and onResume are forwarded to the injected PurchasePresenter, which calls back
 * through the PurchaseView methods to show progress, toasts, error dialogs and button text. Its
 * dependency component is built in m() from the app component plus a PurchaseModule carrying the
 * autostart flag read from the launch intent.
 */
package com.evrizo.chuprin.tageditor.purchases.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.b.e;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.purchases.PurchaseComponent;
import com.evrizo.chuprin.tageditor.purchases.PurchaseModule;
import com.evrizo.chuprin.tageditor.purchases.presenter.PurchasePresenter;

public class PurchaseActivity extends e<PurchasePresenter> implements PurchaseView {

    /**
     * Key of the boolean extra written by start and read back in m().
     */
    private static final String BUNDLE_AUTOSTART = "BUNDLE_AUTOSTART";

    @Inject
    PurchasePresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.purchaseBtn)
    AppCompatButton purchaseBtn;

    @BindView(R.id.orText)
    TextView orText;

    @BindView(R.id.restoreBtn)
    AppCompatButton restoreBtn;

    private MaterialDialog progressDialog;

    /**
     * Launch entry point; autostart travels through the intent and ends up in the PurchaseModule
     * when the component is built.
     */
    public static void start(final Context context, final boolean autostart) {
        final Intent starter = new Intent(context, PurchaseActivity.class);
        starter.putExtra(BUNDLE_AUTOSTART, autostart);
        context.startActivity(starter);
    }

    final void onPurchaseClicked(final View v) {
        presenter.purchase();
    }

    @Override
    protected int j() {
        return R.layout.activity_purchase;
    }

    @Override
    public void setPurchaseText(final String str) {
        purchaseBtn.setText(str);
    }

    final void onRestoreClicked(View v) {
        presenter.restorePurchases();
    }

    @Override
    public void showProgress() {
        // The dialog is built lazily and reused on repeated calls until hideProgress drops the
        // reference.
        if (progressDialog == null) {
            final MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .a(R.string.dialog_wait)
                    .c(R.string.purchases_dialog_progress)
                    .b(false)
                    .a(true, 0)
                    .c();
            progressDialog = dialog;
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // The dialog is cancelled only when it exists and progressDialog.i() is false; otherwise
        // the reference is kept and the next showProgress reuses it.
        if (progressDialog != null && !progressDialog.i()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden restore button and the "or" text take no
        // layout space; the purchase button itself is never hidden here.
        final int visibility = visible ? View.VISIBLE : View.GONE;
        restoreBtn.setVisibility(visibility);
        orText.setVisibility(visibility);
    }

    @Override
    public void showToast(final int stringRes) {
        b.a.a.b_2.a(this,
                getString(stringRes))
                .show();
    }

    @Override
    public void showErrorDialog(int messageText) {
        new MaterialDialog.Builder(this)
                .a(R.string.purchases_dialog_info_title)
                .c(messageText)
                .f(R.string.dialog_ok)
                .d();
    }

    @Override
    public Object m() {
        // Defaults to false when the activity was started without the extra.
        boolean autoStart = getIntent().getBooleanExtra(BUNDLE_AUTOSTART, false);
        return TagEditorApplication.getAppComponent().plus(new PurchaseModule(autoStart));
    }

    @Override
    public Class<?> n() {
        return PurchaseComponent.class;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.a("");
            ab.b(true);
        }

        MessageUtils2.tintOverflowIcon(toolbar, Color.WHITE);
        MessageUtils2.tintNavigationIcon(toolbar, Color.WHITE);

        purchaseBtn.setOnClickListener(new PurchaseClickListener(this));
        restoreBtn.setOnClickListener(new RestoreClickListener(this));

        // Logged only on first creation, not when the activity is recreated from saved state, such
        // as after rotation.
        if (savedInstanceState == null) {
            Analytics.logScreen("Purchase");
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home, the up arrow enabled in onCreate, acts as back; the item still falls through to
        // the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onViewResumed();
    }
}
