/*
 * Wires a MainActivity to its inflated layout. The constructor fills the target's toolbar, drawer,
 * navigation, title and bottom-bar fields from the source View, each through c_2.b with the layout
 * id, a label naming the field and the expected class, and it also sets backImg from a drawable
 * resource. unbind later nulls the view fields and detaches the target, so it can be called only
 * once.
 */
package com.evrizo.chuprin.tageditor.app.main.view;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.a.a_2;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.evrizo.chuprin.tageditor.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = c_2.b(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = c_2.b(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbarSubtitle = c_2.b(source, R.id.toolbarSubtitleTextView, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = c_2.b(source, R.id.toolbarTitleTextView, "field 'toolbarTitle'", TextView.class);
    target.toolbarContent = c_2.b(source, R.id.toolbarContent, "field 'toolbarContent'", LinearLayout.class);
    target.bottomNavigation = c_2.b(source, R.id.bottomBar, "field 'bottomNavigation'", AHBottomNavigation.class);
    // backImg comes from a drawable resource rather than from the layout, so it is fetched with
    // the source view's Context instead of by view id.
    Context context = source.getContext();
    target.backImg = a_2.a(context, R.drawable.md_nav_back);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check above and throws
    // instead of running again.
    this.target = null;

    target.toolbar = null;
    target.navigationView = null;
    target.drawerLayout = null;
    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
    target.toolbarContent = null;
    target.bottomNavigation = null;
  }
}
