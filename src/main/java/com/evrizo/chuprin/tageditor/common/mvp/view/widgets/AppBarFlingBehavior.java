package com.evrizo.chuprin.tageditor.common.mvp.view.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/** Reports a fling on a RecyclerView as consumed unless the list is at its top and the vertical velocity is not positive. */
public class AppBarFlingBehavior extends AppBarLayout.Behavior {
    public AppBarFlingBehavior() {
    }

    public AppBarFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Only RecyclerView targets are changed here; any other target passes the caller's
        // consumed flag through unchanged.
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // The fling counts as consumed if velocityY is positive or the list is scrolled away
            // from its top. So the base behavior sees consumed == false only for a non-positive
            // fling that starts at offset 0.
            consumed = velocityY > 0 || (recyclerView.computeVerticalScrollOffset() > 0);
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
