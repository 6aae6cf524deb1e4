/*
 * Fills MainActivity's view fields by resource id from a source view, loads the back icon
 * drawable, and clears the view fields again in unbind.
 */
package com.evrizo.chuprin.tageditor.main.view;

import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class MainActivity_ViewBinding implements Unbinder {
	private MainActivity target;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		// Each field is assigned through Utils.b with its view id, a label naming the field, and
		// the expected view class.
		target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.navigationView = Utils.b(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
		target.drawerLayout = Utils.b(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
		target.searchView = Utils.b(source, R.id.searchView, "field 'searchView'", MaterialSearchView.class);
		target.toolbarSubtitle = Utils.b(source, R.id.toolbarSubtitleTextView, "field 'toolbarSubtitle'", TextView.class);
		target.toolbarTitle = Utils.b(source, R.id.toolbarTitleTextView, "field 'toolbarTitle'", TextView.class);
		// backBtn comes from the md_nav_back resource rather than the layout, and unbind leaves it
		// set.
		target.backBtn = ContextCompat.getDrawable(source.getContext(), R.drawable.md_nav_back);
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// target is cleared on the first call, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.navigationView = null;
		target.drawerLayout = null;
		target.searchView = null;
		target.toolbarSubtitle = null;
		target.toolbarTitle = null;
	}
}
