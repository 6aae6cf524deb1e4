/*
 * Crash screen that lets the user either restart the app or write and send a report. onCreate
 * binds the views, colours them, injects the reporter, network checker and settings, and then
 * attaches listeners built with this activity to the two buttons. Confirming the report dialog
 * sends the dialog text along with a string read from the launch intent. It then shows a "sent"
 * message at once, closes the dialog and schedules a restart half a second later.
 */
package com.evrizo.chuprin.tageditor.crash.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.mvp.model.AppSettings;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.common.utils.NetworkChecker;
import com.evrizo.chuprin.tageditor.crash.di.CrashModule;
import com.evrizo.chuprin.tageditor.crash.model.CrashReporter;
import com.evrizo.chuprin.tageditor.main.view.MainActivity;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class CrashActivity extends AppCompatActivity implements CrashDialogs.CrashDialogListener {
    @Inject CrashReporter crashReporter;
    @Inject NetworkChecker networkChecker;
    @Inject AppSettings presenter;
    @BindView(R.id.writeBtn) Button writeBtn;
    @BindView(R.id.restartBtn) Button restartBtn;
    @BindView(R.id.crashMessage1) TextView textView1;
    @BindView(R.id.crashMessage2) TextView textView2;
    @BindView(R.id.rootLayout) RelativeLayout root;
    /**
     * These colours are chosen in applyThemeColors and reused by showReportDialog, so the dialog
     * matches the screen.
     */
    private int buttonColor;
    private int backgroundColor;
    private int textColor;

    // The result of sending a report is ignored.
    static final void onSendError(Throwable error) {
    }

    static final void onSendSuccess() {
    }

    /**
     * Starts from a white background and black text, then either of the two org.polaric.colorful
     * checks switches to a darker background with white text. For example, when the first check
     * holds, the background becomes cardview_dark_background. The buttons always use the ORANGE
     * entry's colour. This writes to bound views, so it must run after ButterKnife.bind.
     */
    private void applyThemeColors() {
        buttonColor = ContextCompat.getColor(this, org.polaric.colorful.c_2.c_3.ORANGE.a());
        backgroundColor = Color.WHITE;
        textColor = Color.BLACK;

        if (org.polaric.colorful.c_2.a().g()) {
            backgroundColor = ContextCompat.getColor(this, R.color.cardview_dark_background);
            textColor = Color.WHITE;
        } else if (org.polaric.colorful.c_2.a().h()) {
            backgroundColor = Color.BLACK;
            textColor = Color.WHITE;
        }

        root.setBackgroundColor(backgroundColor);
        textView1.setTextColor(textColor);
        textView2.setTextColor(textColor);
        writeBtn.setTextColor(buttonColor);
        restartBtn.setTextColor(buttonColor);
    }

    /**
     * Hands MainActivity.class and this activity to the cat.ereza.customactivityoncrash classes.
     * The restart button and onRestartRequested both end up here.
     */
    private void restartApp() {
        cat.ereza.customactivityoncrash.a.a_2 config = cat.ereza.customactivityoncrash.a_2.a();
        config.a(MainActivity.class);
        cat.ereza.customactivityoncrash.a_2.a(this, config);
    }

    private void showReportDialog() {
        CrashDialogs.show(CrashActivity.this, textColor, buttonColor, backgroundColor);
    }

    final void onRestartClick(View view) {
        restartApp();
    }

    @Override
    public void onReportConfirmed(MaterialDialog dialog) {
        // Without a connection nothing is sent and the dialog stays open, so the user can try
        // again.
        if (!networkChecker.isConnected()) {
            MessageUtils2.showMessage(this, R.string.check_your_connection, 1);
        } else {
            // The log stays empty when there is no intent, and the report is still sent.
            String log = "";
            if (getIntent() != null) {
                log = cat.ereza.customactivityoncrash.a_2.a(getIntent());
            }

            // The send is not awaited, so the message, dismissal and delayed restart below run
            // straight away whatever the outcome.
            crashReporter.sendReport(dialog.g().getText().toString(), log)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(SendSuccessAction.action, SendErrorAction.action);

            MessageUtils2.showMessage(this, R.string.crash_message_sent, 0);

            dialog.dismiss();
            // The restart runnable is posted to this thread's looper and runs 500 ms after the
            // dialog is dismissed.
            new Handler().postDelayed(new RestartRunnable(this), 500);
        }
    }

    final void onReportClick(View view) {
        showReportDialog();
    }

    final void onRestartRequested() {
        restartApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        // Binding must come before applyThemeColors, because that method writes to the bound
        // views.
        ButterKnife.bind(this);
        applyThemeColors();

        // Injection fills crashReporter, networkChecker and presenter. The click listeners are
        // attached only after this, since the report path reads these fields.
        TagEditorApplication.getAppComponent().plus(new CrashModule()).inject(this);
        presenter.load();

        writeBtn.setOnClickListener(new ReportClickListener(this));
        restartBtn.setOnClickListener(new RestartClickListener(this));
    }
}
