/*
 * Connects ArtistActivity to its inflated layout: it fills the activity's view fields by resource
 * id and wires the three floating-menu action views to onEditTagsClicked, onRenameClicked and
 * onDeleteClicked. The three fields marked @Nullable in the activity are looked up through c_2.a,
 * and the others through c_2.b. unbind reverses the constructor by clearing the fields and
 * detaching the click listeners, and it may run only once.
 */
package com.evrizo.chuprin.tageditor.app.artist.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;

public class ArtistActivity_ViewBinding implements Unbinder {
  private ArtistActivity target;

  /**
   * The action views are kept so that unbind can detach their listeners.
   */
  private View editTagsView;
  private View renameView;
  private View deleteView;

  public ArtistActivity_ViewBinding(final ArtistActivity target, View source) {
    this.target = target;

    View view;
    target.artistImageView = c_2.b(source, R.id.artistImageView, "field 'artistImageView'", ImageView.class);
    target.songsRecyclerView = c_2.b(source, R.id.artistsRecyclerView, "field 'songsRecyclerView'", RecyclerView.class);
    target.albumsRecyclerView = c_2.b(source, R.id.albumsRecyclerView, "field 'albumsRecyclerView'", RecyclerView.class);
    target.nestedScrollView = c_2.b(source, R.id.content, "field 'nestedScrollView'", NestedScrollView.class);
    target.albumsCountTextView = c_2.b(source, R.id.albumsCountTextView, "field 'albumsCountTextView'", TextView.class);
    target.songsCountTextView = c_2.b(source, R.id.songsCountTextView, "field 'songsCountTextView'", TextView.class);
    target.artistNameTextView = c_2.b(source, R.id.artistNameTextView, "field 'artistNameTextView'", TextView.class);
    target.blurredImageView = c_2.b(source, R.id.blurredImageView, "field 'blurredImageView'", ImageView.class);
    target.textBlock = c_2.b(source, R.id.textBlock, "field 'textBlock'", RelativeLayout.class);
    target.collapsingToolbar = c_2.b(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarRight = c_2.a(source, R.id.landToolbarRight, "field 'toolbarRight'", Toolbar.class);
    target.appBarRight = c_2.a(source, R.id.landAppBarRight, "field 'appBarRight'", AppBarLayout.class);
    target.appBarPortrait = c_2.a(source, R.id.appBar, "field 'appBarPortrait'", AppBarLayout.class);
    target.fabMenu = c_2.b(source, R.id.fabMenu, "field 'fabMenu'", FloatingActionMenu.class);
    // Each action view gets a listener that only forwards the click to the matching activity
    // method.
    view = c_2.a(source, R.id.fabActionEditTags, "method 'onEditTagsClicked'");
    editTagsView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onEditTagsClicked();
      }
    });
    view = c_2.a(source, R.id.fabActionRename, "method 'onRenameClicked'");
    renameView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onRenameClicked();
      }
    });
    view = c_2.a(source, R.id.fabActionDelete, "method 'onDeleteClicked'");
    deleteView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArtistActivity target = this.target;
    // A second call fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistImageView = null;
    target.songsRecyclerView = null;
    target.albumsRecyclerView = null;
    target.nestedScrollView = null;
    target.albumsCountTextView = null;
    target.songsCountTextView = null;
    target.artistNameTextView = null;
    target.blurredImageView = null;
    target.textBlock = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.toolbarRight = null;
    target.appBarRight = null;
    target.appBarPortrait = null;
    target.fabMenu = null;

    // Removing the listeners drops their references to the activity held through the captured
    // target.
    editTagsView.setOnClickListener(null);
    editTagsView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
