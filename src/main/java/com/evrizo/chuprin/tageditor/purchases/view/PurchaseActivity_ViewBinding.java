/*
 * Binds PurchaseActivity's four view fields from a source view by resource id and nulls them on
 * unbind. The constructor fills the fields. unbind can run only once: a second call finds target
 * null and throws.
 */
package com.evrizo.chuprin.tageditor.purchases.view;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
    private PurchaseActivity target;

    public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
        this.target = target;

        target.toolbar = butterknife.a.c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.purchaseBtn = butterknife.a.c_2.b(source, R.id.purchaseBtn, "field 'purchaseBtn'", AppCompatButton.class);
        target.orText = butterknife.a.c_2.b(source, R.id.orText, "field 'orText'", TextView.class);
        target.restoreBtn = butterknife.a.c_2.b(source, R.id.restoreBtn, "field 'restoreBtn'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        PurchaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so that any later unbind fails fast instead of
        // clearing them twice.
        this.target = null;

        target.toolbar = null;
        target.purchaseBtn = null;
        target.orText = null;
        target.restoreBtn = null;
    }
}
