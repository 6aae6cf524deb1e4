/*
 * Connects BaseSelectableListFragment's annotated fields and click handlers to views found under
 * the fragment's root view, and undoes that wiring in unbind. Each required view is looked up by
 * id, and the lookup fails with the field or method name in its message if the view is missing.
 * The four clickable views are kept so their listeners can be removed later. Clicks go through
 * DebouncingOnClickListener, which filters out rapid repeated clicks before calling the fragment's
 * handler.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;

public class BaseSelectableListFragment_ViewBinding implements Unbinder {
  private BaseSelectableListFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * fragment's permissionBtn field.
   */
  private View permissionBtnView;

  private View editTagsView;

  private View renameView;

  private View deleteView;

  public BaseSelectableListFragment_ViewBinding(final BaseSelectableListFragment target,
      View source) {
    this.target = target;

    View view;
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fab'", FloatingActionMenu.class);
    // One lookup serves both the permissionBtn field and the onPermissionBtnClick handler.
    view = Utils.findRequiredView(source, R.id.grantPermissionBtn, "field 'permissionBtn' and method 'onPermissionBtnClick'");
    target.permissionBtn = Utils.castView(view, R.id.grantPermissionBtn, "field 'permissionBtn'", Button.class);
    permissionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionBtnClick();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // The FAB action views are not stored in the fragment, only kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.fabActionEditTags, "method 'editTagsClicked'");
    editTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTagsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabActionRename, "method 'renameClicked'");
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.renameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabActionDelete, "method 'onDeleteClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    // Loaded from the view's context; unbind leaves this field set.
    target.storageImage = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_storage);
  }

  @Override
  public void unbind() {
    BaseSelectableListFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTextView = null;
    target.recyclerView = null;
    target.fab = null;
    target.permissionBtn = null;
    target.root = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    permissionBtnView.setOnClickListener(null);
    permissionBtnView = null;
    editTagsView.setOnClickListener(null);
    editTagsView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
