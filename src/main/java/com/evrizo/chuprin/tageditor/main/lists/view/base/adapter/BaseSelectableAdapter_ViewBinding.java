/*
 * Sets the adapter's cardLightColor from the colour resource using a Context; there are no views
 * to bind, so unbind has nothing to release.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class BaseSelectableAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public BaseSelectableAdapter_ViewBinding(BaseSelectableAdapter target, View source) {
        // This form only forwards the view's context.
        this(target, source.getContext());
    }

    public BaseSelectableAdapter_ViewBinding(BaseSelectableAdapter target, Context context) {
        target.cardLightColor = ContextCompat.getColor(context, R.color.cardview_light_background);
    }

    public void unbind() {
    }
}
