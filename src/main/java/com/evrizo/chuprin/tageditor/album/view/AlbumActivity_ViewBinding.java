/*
 * Wires the album screen's views into an AlbumActivity and routes four floating-action-menu
 * buttons to the activity's handler methods. The constructor looks up each view under the given
 * root and assigns it to a field of the target. It also attaches a debouncing click listener to
 * each action button and keeps those buttons so that unbind can detach them later. unbind may run
 * only once after construction: it nulls every field it set and removes the four listeners, which
 * drops the binding's references to the view tree.
 */
package com.evrizo.chuprin.tageditor.album.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind call is detected.
   */
  private AlbumActivity target;

  /**
   * These four button fields exist only so that unbind can remove their click listeners, because
   * the activity has no fields for these buttons.
   */
  private View numerateActionView;

  private View renameActionView;

  private View editTagsActionView;

  private View searchTagsActionView;

  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type; the quoted string
    // names the member in that error message.
    target.albumNameTextView = Utils.findRequiredViewAsType(source, R.id.albumNameTextView, "field 'albumNameTextView'", TextView.class);
    target.artistNameTextView = Utils.findRequiredViewAsType(source, R.id.artistNameTextView, "field 'artistNameTextView'", TextView.class);
    // An optional lookup leaves the field null when the layout has no view with this id, so any
    // code that uses songsCountTextView must handle null.
    target.songsCountTextView = Utils.findOptionalViewAsType(source, R.id.songsCountTextView, "field 'songsCountTextView'", TextView.class);
    target.albumArtistTextView = Utils.findRequiredViewAsType(source, R.id.albumArtistTextView, "field 'albumArtistTextView'", TextView.class);
    target.blurredImageView = Utils.findRequiredViewAsType(source, R.id.blurredImageView, "field 'blurredImageView'", ImageView.class);
    target.albumArtImageView = Utils.findRequiredViewAsType(source, R.id.albumArtImageView, "field 'albumArtImageView'", ImageView.class);
    target.yearTextView = Utils.findRequiredViewAsType(source, R.id.yearTextView, "field 'yearTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.artistLabel = Utils.findRequiredViewAsType(source, R.id.artistLabel, "field 'artistLabel'", TextView.class);
    target.albumArtistLabel = Utils.findRequiredViewAsType(source, R.id.albumArtistLabel, "field 'albumArtistLabel'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // These three app-bar and toolbar lookups are optional, so a layout that lacks any of them
    // still binds, and each missing one stays null.
    target.appBarPortrait = Utils.findOptionalViewAsType(source, R.id.appBar, "field 'appBarPortrait'", AppBarLayout.class);
    target.toolbarRight = Utils.findOptionalViewAsType(source, R.id.landToolbarRight, "field 'toolbarRight'", Toolbar.class);
    target.appBarRight = Utils.findOptionalViewAsType(source, R.id.landAppBarRight, "field 'appBarRight'", AppBarLayout.class);
    target.textBlock = Utils.findRequiredViewAsType(source, R.id.textBlock, "field 'textBlock'", RelativeLayout.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FloatingActionMenu.class);
    // The local view is reused for each button, so the field copy is the only reference that
    // unbind can later use.
    view = Utils.findRequiredView(source, R.id.fabActionNumerate, "method 'onNumerateClicked'");
    numerateActionView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumerateClicked();
      }
    });
    // The same pattern repeats for the remaining buttons. target is final so the anonymous
    // listeners can capture it.
    view = Utils.findRequiredView(source, R.id.fabActionRename, "method 'onRenameClicked'");
    renameActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRenameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabActionEditTags, "method 'onEditTagsClicked'");
    editTagsActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTagsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabActionSearchTags, "method 'onSearchClicked'");
    searchTagsActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below can still reach the
    // activity.
    AlbumActivity target = this.target;
    // A repeated call fails here rather than dereferencing the fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumNameTextView = null;
    target.artistNameTextView = null;
    target.songsCountTextView = null;
    target.albumArtistTextView = null;
    target.blurredImageView = null;
    target.albumArtImageView = null;
    target.yearTextView = null;
    target.recyclerView = null;
    target.artistLabel = null;
    target.albumArtistLabel = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.content = null;
    target.appBarPortrait = null;
    target.toolbarRight = null;
    target.appBarRight = null;
    target.textBlock = null;
    target.fabMenu = null;

    // Removing the listeners releases the anonymous classes, which hold references to the
    // activity.
    numerateActionView.setOnClickListener(null);
    numerateActionView = null;
    renameActionView.setOnClickListener(null);
    renameActionView = null;
    editTagsActionView.setOnClickListener(null);
    editTagsActionView = null;
    searchTagsActionView.setOnClickListener(null);
    searchTagsActionView = null;
  }
}
