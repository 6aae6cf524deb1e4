/*
 * Fills BatchSearchActivity's bound fields. The constructor sets the five view fields from source
 * using their R.id values, then resolves colorGreen once from the source view's context. unbind
 * drops the target and clears the five view references; colorGreen is a primitive and keeps its
 * value.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class BatchSearchActivity_ViewBinding implements Unbinder {
  private BatchSearchActivity target;

  public BatchSearchActivity_ViewBinding(BatchSearchActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.b(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.b(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.coordinator = Utils.b(source, R.id.coordinatorLayout, "field 'coordinator'", CoordinatorLayout.class);
    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.percentage = Utils.b(source, R.id.percentageText, "field 'percentage'", TextView.class);
    Context context = source.getContext();
    target.colorGreen = ContextCompat.c(context, R.color.green);
  }

  @Override
  public void unbind() {
    BatchSearchActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.coordinator = null;
    target.toolbar = null;
    target.percentage = null;
  }
}
