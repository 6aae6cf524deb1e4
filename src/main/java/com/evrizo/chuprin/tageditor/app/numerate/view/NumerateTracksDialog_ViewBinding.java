/*
 * Sets NumerateTracksDialog.recyclerView from a given view by the recyclerView resource id, and
 * clears it again in unbind.
 */
package com.evrizo.chuprin.tageditor.app.numerate.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.Utils;

import com.evrizo.chuprin.tageditor.R;

public class NumerateTracksDialog_ViewBinding implements Unbinder {
    private NumerateTracksDialog target;

    public NumerateTracksDialog_ViewBinding(NumerateTracksDialog target, View view) {
        this.target = target;

        target.recyclerView = Utils.b(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NumerateTracksDialog target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
