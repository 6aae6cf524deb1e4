/*
 * Shows songs as selectable cards with title, artist, album and a circular album-art thumbnail.
 * Both onBindViewHolder overloads cast their arguments and call bindSong. bindSong first runs the
 * base binding for the selection highlight and then fills each field, using resource strings or a
 * name derived from the file path when tags are empty. Holders get the adapter itself as their
 * click listener, so the base class's selection handling decides what a click does.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.songs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.util.MessageUtils2;
import com.evrizo.chuprin.tageditor.common.glide.CircleTransformation;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.items.ListItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.items.song.Song;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectionListener;

public class SongsAdapter extends BaseSelectableAdapter {

    private final int thumbSize;

    public SongsAdapter(Context context, SelectionListener listener) {
        super(context, listener);

        // Artwork is requested at 100 dp converted to pixels for both width and height.
        thumbSize = MessageUtils2.dpToPx(context, 100);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_song, parent, false);
        // Passing the adapter as listener routes row clicks into BaseSelectableAdapter.onItemClick
        // and onItemLongClick.
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        // The casts require each item to be a Song and each holder to come from inflateViewHolder;
        // anything else throws ClassCastException.
        bindSong((ViewHolder) holder, (Song) item, position);
    }

    @Override
    protected void onBindViewHolder(SelectableViewHolder holder, ListItem item, int position) {
        bindSong((ViewHolder) holder, (Song) item, position);
    }

    protected void bindSong(ViewHolder holder, Song song, int position) {
        // The base call applies the selected or unselected card styling before the song fields are
        // set.
        super.onBindViewHolder(holder, song, position);
        bindTitle(holder, song);
        bindArtist(holder, song.getArtist());
        bindAlbum(holder, song.getAlbum());
        bindAlbumArt(holder, song);
    }

    private void bindTitle(ViewHolder holder, Song song) {
        // Fall back to a name derived from the file path when there is no title tag
        if (TextUtils.isEmpty(song.getTitle())) {
            holder.title.setText(org.apache.commons.io.b_2.d(song.getPath()));
        } else {
            holder.title.setText(song.getTitle());
        }
    }

    private void bindAlbum(ViewHolder holder, String album) {
        if (TextUtils.isEmpty(album)) {
            holder.album.setText(R.string.unknown_album);
        } else {
            holder.album.setText(album);
        }
    }

    private void bindAlbumArt(ViewHolder holder, final Song song) {
        // Disk caching is off, and the signature combines path and modification date, so an edited
        // file gets a new cache key and its artwork is loaded again.
        Glide.with(holder.itemView.getContext())
                .load(song.getAlbumArtUri())
                .override(thumbSize, thumbSize)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(song.getPath() + song.getDateModified()))
                .transform(new CircleTransformation(holder.itemView.getContext()))
                .b(R.drawable.ic_album_placeholder_thumb)
                .into(holder.albumArt);
    }

    private void bindArtist(ViewHolder holder, String artist) {
        if (TextUtils.isEmpty(artist)) {
            // Empty or null artist tags show the unknown-artist string, the same way bindAlbum
            // handles albums.
            holder.artist.setText(R.string.unknown_artist);
        } else {
            holder.artist.setText(artist);
        }
    }

    /**
     * Holder for list_item_song rows. Its views are set by SongsAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends SelectableViewHolder {
        @BindView(R.id.titleTextView) TextView title;
        @BindView(R.id.albumTextView) TextView album;
        @BindView(R.id.imageView) ImageView albumArt;
        @BindView(R.id.artistTextView) TextView artist;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
        }

        @Override
        public View getTransitionView() {
            return albumArt;
        }
    }
}
