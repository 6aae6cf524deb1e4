/*
 * Fills CrashActivity's five view fields from a source view and clears them again on unbind.
 */
package com.evrizo.chuprin.tageditor.crash.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class CrashActivity_ViewBinding implements Unbinder {
    private CrashActivity target;

    /**
     * Each lookup throws an exception naming the field if the id is missing or has the wrong type,
     * instead of leaving the field null.
     */
    public CrashActivity_ViewBinding(CrashActivity target, View source) {
        this.target = target;

        target.writeBtn = Utils.findRequiredViewAsType(source, R.id.writeBtn, "field 'writeBtn'", Button.class);
        target.restartBtn = Utils.findRequiredViewAsType(source, R.id.restartBtn, "field 'restartBtn'", Button.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'root'", RelativeLayout.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.crashMessage1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.crashMessage2, "field 'textView2'", TextView.class);
    }

    @Override
    public void unbind() {
        CrashActivity target = this.target;
        // A second unbind finds the target already cleared and returns, so the fields are nulled
        // only once.
        if (target == null) {
            return;
        }
        this.target = null;

        target.writeBtn = null;
        target.restartBtn = null;
        target.root = null;
        target.textView1 = null;
        target.textView2 = null;
    }
}
