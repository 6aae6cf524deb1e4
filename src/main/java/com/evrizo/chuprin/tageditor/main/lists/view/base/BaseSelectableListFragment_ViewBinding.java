/*
 * Connects the list fragment's fields and click handlers to its inflated layout. Four views are
 * assigned to fields by id, and the grant-permission button and three floating-menu actions each
 * get a listener that calls the matching fragment method. A drawable is also assigned to
 * storageImage. unbind undoes all of this and nulls the target first, so a second unbind throws
 * IllegalStateException.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.base;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;

public class BaseSelectableListFragment_ViewBinding implements Unbinder {
  private BaseSelectableListFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View grantPermissionView;

  private View editTagsView;

  private View renameView;

  private View searchTagsView;

  public BaseSelectableListFragment_ViewBinding(final BaseSelectableListFragment target,
      View source) {
    this.target = target;

    View view;
    target.emptyTextView = Utils.b(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.recyclerView = Utils.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.b(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.fab = Utils.b(source, R.id.fabMenu, "field 'fab'", FloatingActionMenu.class);
    // The permission button is looked up once and used both as the fragment field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.grantPermissionBtn, "field 'permissionBtn' and method 'onPermissionBtnClick'");
    target.permissionBtn = Utils.c(view, R.id.grantPermissionBtn, "field 'permissionBtn'", Button.class);
    grantPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onPermissionBtnClick();
      }
    });
    // The floating-menu actions have no fragment field; only their click handlers are wired.
    view = Utils.findRequiredView(source, R.id.fabActionEditTags, "method 'editTagsClicked'");
    editTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.editTagsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabActionRename, "method 'renameClicked'");
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.renameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabActionSearchTags, "method 'searchTagsClicked'");
    searchTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.searchTagsClicked();
      }
    });
    target.storageImage = ContextCompat.a(source.getContext(), R.drawable.ic_storage);
  }

  @Override
  public void unbind() {
    BaseSelectableListFragment target = this.target;
    // Reaching here with a null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.emptyTextView = null;
    target.recyclerView = null;
    target.coordinatorLayout = null;
    target.fab = null;
    target.permissionBtn = null;

    target.storageImage = null;

    // Removing the listeners stops a later click from calling methods on the fragment.
    grantPermissionView.setOnClickListener(null);
    grantPermissionView = null;
    editTagsView.setOnClickListener(null);
    editTagsView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    searchTagsView.setOnClickListener(null);
    searchTagsView = null;
  }
}
