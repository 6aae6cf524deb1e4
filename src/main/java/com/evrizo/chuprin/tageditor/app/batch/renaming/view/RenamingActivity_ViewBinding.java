/*
 * Binds RenamingActivity's toolbar, viewPager and tabLayout fields by id and sends saveFab clicks
 * to renameFiles. unbind nulls those fields, removes the click listener and drops the target.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class RenamingActivity_ViewBinding implements Unbinder {
  private RenamingActivity target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View saveFabView;

  public RenamingActivity_ViewBinding(final RenamingActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = butterknife.a.c_2.b(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = butterknife.a.c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = butterknife.a.c_2.b(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = butterknife.a.c_2.a(source, R.id.saveFab, "method 'renameFiles'");
    saveFabView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        // The clicked view is ignored, and every click calls renameFiles on the activity.
        target.renameFiles();
      }
    });
  }

  @Override
  public void unbind() {
    RenamingActivity target = this.target;
    // target is nulled up front, so unbind must run at most once; a second call reads a null
    // target.
    this.target = null;

    target.tabLayout = null;
    target.toolbar = null;
    target.viewPager = null;

    saveFabView.setOnClickListener(null);
    saveFabView = null;
  }
}
