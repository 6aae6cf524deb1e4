/*
 * Binds a path segment row's text view and arrow drawable into its view holder, and clears the
 * text view on unbind.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.folders.view.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class PathSegmentsAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PathSegmentsAdapter.ViewHolder target;

    public PathSegmentsAdapter$ViewHolder_ViewBinding(PathSegmentsAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);

        // The drawable comes from the row's own context, so it follows that context's theme and
        // resources.
        target.divider = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_path_arrow);
    }

    @Override
    public void unbind() {
        PathSegmentsAdapter.ViewHolder target = this.target;
        // Only one unbind per binding is allowed; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
