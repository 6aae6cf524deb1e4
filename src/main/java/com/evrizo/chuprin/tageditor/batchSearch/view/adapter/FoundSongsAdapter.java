/*
 * Lists songs whose tags were found during a batch search, one BatchTagSelection per row. Each row
 * shows the title, artist, album and round artwork, and an applied mark when the tag or the file
 * has been applied. Items arrive through addSong, or through updateItem, which also goes through
 * addSong. Each item is therefore added once: one already in the list by equals is not touched.
 * Both the row and its menu icon are registered for clicks.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.batchSearch.model.entity.BatchTagSelection;
import com.evrizo.chuprin.tageditor.common.glide.CircleTransformation;
import com.evrizo.chuprin.tageditor.common.mvp.model.song.data.entity.Song;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;

import org.apache.commons.io.FilenameUtils;

public class FoundSongsAdapter extends BaseRecyclerAdapter<BatchTagSelection, FoundSongsAdapter.ViewHolder> {
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.imageView) ImageView albumArt;
        @BindView(R.id.titleTextView) TextView title;
        @BindView(R.id.artistTextView) TextView artist;
        @BindView(R.id.albumTextView) TextView album;
        @BindView(R.id.menu) ImageView menu;
        @BindView(R.id.appliedLabel) ImageView appliedLabel;

        public ViewHolder(View view, ItemClickListener itemClickListener) {
            super(view, itemClickListener);
            addClickListener(view);
            // Adding the menu icon as well lets a menu tap be reported separately from a tap on
            // the row.
            addClickListener(menu);
        }
    }

    private void bindTitle(ViewHolder holder, Song song) {
        // A null or empty title falls back to text taken from the song's file path through
        // FilenameUtils.d, so the row is never blank.
        if (song.getTitle() == null || song.getTitle().isEmpty()) {
            holder.title.setText(FilenameUtils.d(song.getFilePath()));
        } else {
            holder.title.setText(song.getTitle());
        }
    }

    private void bindAlbum(ViewHolder holder, String album) {
        if (album == null || album.isEmpty()) {
            holder.album.setText(R.string.unknown_album);
        } else {
            holder.album.setText(album);
        }
    }

    private void bindAlbumArt(ViewHolder holder, Song song) {
        // The Glide cache key joins path and size with no separator; for example, "/music/a.mp3"
        // of 4096 bytes gives "/music/a.mp34096". A change in file size therefore changes the key,
        // so artwork cached for the old file is not reused.
        StringSignature signature = new StringSignature(song.getFilePath() + song.getFileSize());
        // bind song album artwork
        Glide.b(holder.itemView.getContext())
                .a(song.getAlbumArtUrl())
                .a(signature)
                .a(new CircleTransformation(holder.itemView.getContext()))
                .b(R.drawable.ic_album_placeholder_thumb)
                .a(holder.albumArt);
    }

    private void bindArtist(ViewHolder holder, String artist) {
        if (artist == null || artist.isEmpty()) {
            holder.artist.setText(R.string.unknown_artist);
        } else {
            holder.artist.setText(artist);
        }
    }

    @Override
    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_song_matches,
                parent, false);
        return new ViewHolder(view, this);
    }

    public void addSong(BatchTagSelection song) {
        // A null list is treated as empty, so the first song always goes through. After that, a
        // song equal to one already listed is skipped.
        if (getItems() == null || !getItems().contains(song)) {
            // super.updateItem is called directly because this class's own updateItem calls
            // addSong, and calling it here would recurse endlessly.
            super.updateItem(song);
        }
    }

    @Override
    protected void bind(ViewHolder holder, BatchTagSelection tagSelection, int position) {
        Song songItem = tagSelection.getSong();
        bindTitle(holder, songItem);
        bindArtist(holder, songItem.getArtist());
        bindAlbum(holder, songItem.getAlbum());
        bindAlbumArt(holder, songItem);

        // bind applied label visibility
        if (tagSelection.isTagApplied() || tagSelection.isFileApplied()) {
            holder.appliedLabel.setVisibility(View.VISIBLE);
        } else {
            holder.appliedLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateItem(BatchTagSelection item) {
        // Updates follow the add rule, so an item equal to one already listed does not reach the
        // base updateItem.
        addSong(item);
    }
}
