/*
 * Connects ArtistActivity's fields to views found by id in the source view, and wires the
 * edit-tags, rename and search-tags buttons to the matching activity methods. The three @Nullable
 * fields are looked up with c_2.a and the rest with c_2.b. unbind reverses all of it: it nulls the
 * fields and detaches the click listeners, and it may run only once.
 */
package com.evrizo.chuprin.tageditor.artist.view;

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
import butterknife.a.a_2;
import butterknife.a.c_2;

import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;

public class ArtistActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared; unbind checks it.
   */
  private ArtistActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View editTagsView;

  private View renameView;

  private View searchTagsView;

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
    view = c_2.a(source, R.id.fabActionEditTags, "method 'onEditTagsClicked'");
    editTagsView = view;
    // The anonymous listeners capture target, so they hold the activity until unbind removes them.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onEditTagsClicked();
      }
    });
    view = c_2.a(source, R.id.fabActionRename, "method 'onRenameClicked'");
    renameView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onRenameClicked();
      }
    });
    view = c_2.a(source, R.id.fabActionSearchTags, "method 'onSearchTagsClicked'");
    searchTagsView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onSearchTagsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArtistActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a failure further down leaves the bindings
    // marked as cleared.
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

    // Detaching the listeners drops the views' references to the activity through the captured
    // target.
    editTagsView.setOnClickListener(null);
    editTagsView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    searchTagsView.setOnClickListener(null);
    searchTagsView = null;
  }
}
