/*
 * Connects RenamingActivity's four view fields and the save button's click handler to an inflated
 * view, then undoes both on unbind. Each field is filled from its id in the source view. The
 * button is kept so unbind can detach its listener, and the listener calls renameFiles on the
 * target captured at construction.
 */
package com.evrizo.chuprin.tageditor.batchRenaming.view;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class RenamingActivity_ViewBinding implements Unbinder {
    private RenamingActivity target;

    /**
     * Held only so unbind can remove the click listener from the same button.
     */
    private View saveFab;

    public RenamingActivity_ViewBinding(final RenamingActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = butterknife.a.c_2.b(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.toolbar = butterknife.a.c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = butterknife.a.c_2.b(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.coordinatorLayout = butterknife.a.c_2.b(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        view = butterknife.a.c_2.a(source, R.id.saveFab, "method 'renameFiles'");
        saveFab = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View clickedView) {
                target.renameFiles();
            }
        });
    }

    @Override
    public void unbind() {
        RenamingActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tabLayout = null;
        target.toolbar = null;
        target.viewPager = null;
        target.coordinatorLayout = null;

        // Removing the listener drops the button's reference to this anonymous listener and,
        // through it, to the activity.
        saveFab.setOnClickListener(null);
        saveFab = null;

        // Clearing the target last is what lets the null check catch a repeated unbind.
        this.target = null;
    }
}
