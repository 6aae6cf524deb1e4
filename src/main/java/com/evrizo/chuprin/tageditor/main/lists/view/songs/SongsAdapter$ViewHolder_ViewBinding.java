/*
 * Binds a song row: the parent binding first sets cardView, then the four song views are looked up
 * by id and assigned to the holder. findRequiredViewAsType fails at construction if any of them is
 * missing or has another type.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.songs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder_ViewBinding;

public class SongsAdapter$ViewHolder_ViewBinding extends SelectableViewHolder_ViewBinding {
    private SongsAdapter.ViewHolder holder;

    public SongsAdapter$ViewHolder_ViewBinding(SongsAdapter.ViewHolder holder, View view) {
        // The superclass also records the holder, so its unbind clears cardView.
        super(holder, view);
        this.holder = holder;
        holder.album = Utils.findRequiredViewAsType(view, R.id.albumTextView, "field 'album'", TextView.class);
        holder.artist = Utils.findRequiredViewAsType(view, R.id.artistTextView, "field 'artist'", TextView.class);
        // The imageView id becomes albumArt, the view the holder reports as its transition view on
        // clicks.
        holder.albumArt = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'albumArt'", ImageView.class);
        holder.title = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'title'", TextView.class);
    }
}
