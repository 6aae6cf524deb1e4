/*
 * Shows an album's songs as rows, each with a title and a minutes:seconds duration. The base
 * adapter's untyped create and bind hooks cast to this class's ViewHolder and Song and pass them
 * to the typed methods. Each holder gets this adapter as its item click listener.
 */
package com.evrizo.chuprin.tageditor.album.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.audio.entity.Song;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;

import org.apache.commons.io.FilenameUtils;

public class AlbumSongsAdapter extends BaseRecyclerAdapter {

    protected ViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_album_song, parent, false);
        return new ViewHolder(v, this);
    }

    protected void bindItem(ViewHolder holder, Song song, int position) {
        bindTitle(holder, song);
        bindDuration(holder, song);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder viewHolder, Object item, int position) {
        bindItem((ViewHolder) viewHolder, (Song) item, position);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    private void bindTitle(ViewHolder holder, Song song) {
        // A null or empty title falls back to text that FilenameUtils derives from the song's file
        // path.
        if (song.getTitle() != null && !song.getTitle().isEmpty()) {
            holder.titleTextView.setText(song.getTitle());
        } else {
            String filename = FilenameUtils.d(song.getFilePath());
            holder.titleTextView.setText(filename);
        }
    }

    private void bindDuration(ViewHolder holder, Song song) {
        int duration = song.getDuration();
        // The duration is in milliseconds. For example, 185000 gives 185000 / 60000 = 3 minutes
        // and (185000 % 60000) / 1000 = 5 seconds.
        int minutes = (duration / 60000) % 60000;
        String seconds = String.valueOf((duration % 60000) / 1000);
        // Pads single-digit seconds, so 5 seconds shows as 3:05 rather than 3:5.
        if (seconds.length() == 1) {
            seconds = "0" + seconds;
        }
        holder.durationTextView.setText(String.format("%d:%s", minutes, seconds));
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.durationTextView) TextView durationTextView;
        @BindView(R.id.titleTextView) TextView titleTextView;

        public ViewHolder(View itemView, BaseViewHolder.ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            // Binds the fields before setupItemView runs on the same item view.
            ButterKnife.bind(this, itemView);
            setupItemView(itemView);
        }
    }
}
