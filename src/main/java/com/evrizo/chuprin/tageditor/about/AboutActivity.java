/*
 * Screen with app information: a toolbar with a back arrow, a list of the libraries used, a
 * translators entry, a translate link and a rate button. openMarket and handleClick are
 * package-private so the listener objects built with this activity can reach them, and handleClick
 * routes every library or translator click through onItemClicked. Each routed click either opens a
 * URL in an app chooser or shows the translators dialog. Divider colors come from the current
 * theme.
 */
package com.evrizo.chuprin.tageditor.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.common.utils.ViewUtils;

import org.polaric.colorful.d_2;

public class AboutActivity extends d_2 {

    final void openMarket(View v) {
        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), ""));
        Analytics.logAction("Go to market");
    }

    /**
     * Package-visible entry to the private onItemClicked, which holds all the routing by view id.
     */
    final void handleClick(View v) {
        onItemClicked(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initToolbar();
        initViews();
        findViewById(R.id.rateBtn).setOnClickListener(new RateClickListener(this));
        // Logs the screen only on a fresh start, not when the activity is recreated from saved
        // state after a configuration change.
        if (savedInstanceState == null) {
            Analytics.logScreen("About app");
        }
    }

    /**
     * Every link on this screen goes through this method, so each one shows a chooser with an
     * empty title instead of opening a default handler directly.
     */
    private void openUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Maps each known view id to its site URL string resource. The translators id shows a
     * TranslatorsDialog tagged with its class name, and the translate-text id opens a fixed URL
     * and logs the click. Ids not listed fall through and do nothing.
     */
    private void onItemClicked(View v) {
        switch (v.getId()) {
            case R.id.lib_butter:
                openUrl(getString(R.string.about_lib_butterknife_site));
                break;
            case R.id.lib_dagger:
                openUrl(getString(R.string.about_lib_dagger_site));
                break;
            case R.id.lib_bottomsheet:
                openUrl(getString(R.string.about_lib_bottomsheet_site));
                break;
            case R.id.lib_jaudiotagger:
                openUrl(getString(R.string.about_lib_jaudiotagger_site));
                break;
            case R.id.lib_rxandroid:
                openUrl(getString(R.string.about_lib_rxandroid_site));
                break;
            case R.id.lib_rxjava:
                openUrl(getString(R.string.about_lib_rxjava_site));
                break;
            case R.id.lib_dialogs:
                openUrl(getString(R.string.about_lib_dialogs_site));
                break;
            case R.id.lib_colorful:
                openUrl(getString(R.string.about_lib_colorful_site));
                break;
            case R.id.lib_clansfab:
                openUrl(getString(R.string.about_lib_clansfab_site));
                break;
            case R.id.lib_commons:
                openUrl(getString(R.string.about_lib_commonsio_site));
                break;
            case R.id.lib_storio:
                openUrl(getString(R.string.about_lib_storio_site));
                break;
            case R.id.lib_retrofit:
                openUrl(getString(R.string.about_lib_retrofit_site));
                break;
            case R.id.translators:
                TranslatorsDialog dialog = new TranslatorsDialog();
                dialog.a(e(), TranslatorsDialog.class.getSimpleName());
                break;
            case R.id.translateText:
                openUrl("https://tageditor-translations.example/collaboration/project?id=PROJECT_ID");
                Analytics.logClick("Help to translate");
                break;
            case R.id.lib_toasty:
                openUrl(getString(R.string.about_lib_toasty_site));
                break;
        }
    }

    private void initToolbar() {
        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The support action bar is null-checked before it is configured with the about title
        // resource.
        if (getSupportActionBar() != null) {
            getSupportActionBar().b(true);
            getSupportActionBar().a(R.string.about_title);
        }
        ViewUtils.setNavigationIconColor(toolbar, Color.WHITE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // After finish is requested for the home item, the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        // The theme divider color is read once and reused for the standalone divider and for every
        // libsLayout child whose content description is "divider".
        int color = ThemeUtils.getDividerColor(this);
        findViewById(R.id.divider).setBackgroundColor(color);
        findViewById(R.id.translateText).setOnClickListener(new TranslateClickListener(this));
        findViewById(R.id.translators).setOnClickListener(new TranslatorsClickListener(this));

        LinearLayout libsLayout = (LinearLayout) findViewById(R.id.libsLayout);
        // Each TextView child gets its own LibraryClickListener. The two checks are independent,
        // so a TextView marked "divider" would be both clickable and recolored.
        for (int i = 0; i < libsLayout.getChildCount(); i++) {
            View view = libsLayout.getChildAt(i);
            if (view instanceof TextView) {
                view.setOnClickListener(new LibraryClickListener(this));
            }
            if (TextUtils.equals(view.getContentDescription(), "divider")) {
                view.setBackgroundColor(color);
            }
        }
    }

}
