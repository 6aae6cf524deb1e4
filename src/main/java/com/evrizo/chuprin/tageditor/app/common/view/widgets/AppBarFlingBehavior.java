/*
 * Changes how an AppBarLayout reacts to a fling that a nested scrolling view passes on. When that
 * view is a RecyclerView, the consumed flag sent to the base behavior is recomputed from the fling
 * direction and the list's scroll offset. Flings from any other view pass through unchanged.
 */
package com.evrizo.chuprin.tageditor.app.common.view.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AppBarFlingBehavior extends AppBarLayout.Behavior {

    public AppBarFlingBehavior() {
    }

    /**
     * This two-argument constructor lets the behavior be named in a layout file and created from
     * its attributes.
     */
    public AppBarFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                     float velocityX, float velocityY, boolean consumed) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // Treat the fling as consumed unless flinging up while the list is already at its top
            boolean isFling = velocityY > 0 || recyclerView.computeVerticalScrollOffset() > 0;
            return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, isFling);
        } else {
            return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }
    }
}
