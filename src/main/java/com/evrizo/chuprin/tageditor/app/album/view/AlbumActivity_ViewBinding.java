/*
 * Binds the album screen's views and four floating-action-menu buttons from a root view into an
 * AlbumActivity, and later releases them. The constructor writes each looked-up view straight into
 * the activity's fields and attaches a click listener to each menu action that calls the matching
 * activity handler. unbind undoes this: it clears the activity's fields, detaches the listeners
 * and drops its own references. It may run only once per binding; a second call throws.
 */
package com.evrizo.chuprin.tageditor.app.album.view;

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
     * Held only so unbind knows which activity to clear; set to null there, which marks the
     * binding as spent.
     */
    private AlbumActivity target;

    /**
     * The four button views are kept so unbind can remove the listeners attached to them in the
     * constructor.
     */
    private View renameButton;
    private View editTagsButton;
    private View deleteButton;
    private View numerateButton;

    /**
     * The source view is searched for every id below, so the activity's fields must already be
     * reachable from this package and the layout must be inflated before this runs.
     */
    public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
        this.target = target;

        target.albumNameTextView = Utils.b(source, R.id.albumNameTextView, "field 'albumNameTextView'", TextView.class);
        target.artistNameTextView = Utils.b(source, R.id.artistNameTextView, "field 'artistNameTextView'", TextView.class);
        target.songsCountTextView = Utils.a(source, R.id.songsCountTextView, "field 'songsCountTextView'", TextView.class);
        target.albumArtistTextView = Utils.b(source, R.id.albumArtistTextView, "field 'albumArtistTextView'", TextView.class);
        target.blurredImageView = Utils.b(source, R.id.blurredImageView, "field 'blurredImageView'", ImageView.class);
        target.albumArtImageView = Utils.b(source, R.id.albumArtImageView, "field 'albumArtImageView'", ImageView.class);
        target.yearTextView = Utils.b(source, R.id.yearTextView, "field 'yearTextView'", TextView.class);
        target.recyclerView = Utils.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.artistLabel = Utils.b(source, R.id.artistLabel, "field 'artistLabel'", TextView.class);
        target.albumArtistLabel = Utils.b(source, R.id.albumArtistLabel, "field 'albumArtistLabel'", TextView.class);
        target.collapsingToolbar = Utils.b(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.content = Utils.b(source, R.id.content, "field 'content'", LinearLayout.class);
        target.appBarPortrait = Utils.a(source, R.id.appBar, "field 'appBarPortrait'", AppBarLayout.class);
        target.toolbarRight = Utils.a(source, R.id.landToolbarRight, "field 'toolbarRight'", Toolbar.class);
        target.appBarRight = Utils.a(source, R.id.landAppBarRight, "field 'appBarRight'", AppBarLayout.class);
        target.textBlock = Utils.b(source, R.id.textBlock, "field 'textBlock'", RelativeLayout.class);
        target.fabMenu = Utils.b(source, R.id.fabMenu, "field 'fabMenu'", FloatingActionMenu.class);

        View view;
        // findRequiredView throws when the id is absent from source; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.fabActionRename, "method 'onRenameClicked'");
        renameButton = view;
        // A debouncing listener ignores further clicks until the current one has been handled, so
        // a fast double tap on a menu action calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The final target parameter is captured here, so this listener keeps a reference
                // to the activity until unbind detaches it.
                target.onRenameClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.fabActionEditTags, "method 'onEditTagsClicked'");
        editTagsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEditTagsClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.fabActionDelete, "method 'onDeleteClicked'");
        deleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDeleteClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.fabActionNumerate, "method 'onNumerateClicked'");
        numerateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNumerateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AlbumActivity target = this.target;
        // A second unbind finds target already null and fails instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so any later unbind call hits the check above.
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

        // Detaching the listeners drops the anonymous listeners, and with them their captured
        // reference to the activity, from views that may outlive it.
        renameButton.setOnClickListener(null);
        renameButton = null;
        editTagsButton.setOnClickListener(null);
        editTagsButton = null;
        deleteButton.setOnClickListener(null);
        deleteButton = null;
        numerateButton.setOnClickListener(null);
        numerateButton = null;
    }
}
