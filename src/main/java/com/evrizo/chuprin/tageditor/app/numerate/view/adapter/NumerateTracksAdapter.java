/*
 * Shows each track as a row with the song name, its new number and, when known, its old number
 * from the tag. BaseAdapter's createHolder and bindHolder hooks lead here to newViewHolder and
 * bindTrack, and moveItem is the entry point for reordering.
 */
package com.evrizo.chuprin.tageditor.app.numerate.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseAdapter;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.app.numerate.model.NumerateTrackItem;

public class NumerateTracksAdapter extends BaseAdapter {
    /**
     * Set from the numerating_from_tag string when a holder is created, so bindTrack depends on
     * newViewHolder having run at least once before any row is bound.
     */
    private String fromTagFormat;

    public void moveItem(int from, int to) {
        this.swapItems(from, to);
    }

    protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.list_item_numerating_song, parent, false);

        fromTagFormat = parent.getContext().getString(R.string.numerating_from_tag);

        // The adapter itself is passed as the holder's VhEvents.
        return new ViewHolder(view, this);
    }


    @SuppressLint("DefaultLocale")
    @Override
    protected void bindHolder(BaseViewHolder h, Object o, int position) {
        NumerateTracksAdapter.ViewHolder holder = (ViewHolder) h;
        final NumerateTrackItem track = (NumerateTrackItem) o;
        bindTrack(holder, track, position);
    }

    @SuppressLint("DefaultLocale")
    protected void bindTrack(ViewHolder holder, NumerateTrackItem track, int position) {
        holder.songName.setText(track.getName());

        // The new number is printed with a trailing dot, e.g. 7 becomes "7.".
        holder.newTrack.setText(String.format("%d.", track.getNewNumber()));

        // -1 marks a track with no old number; its text is set empty so a reused row does not keep
        // an earlier track's value.
        if (track.getOldNumber() != -1) {
            holder.oldTrack.setText(String.format(fromTagFormat, track.getOldNumber()));
        } else {
            holder.oldTrack.setText("");
        }
    }

    @Override
    protected BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView
        ImageView dragImage;

        @BindView
        TextView songName;

        @BindView
        TextView newTrack;

        @BindView
        TextView oldTrack;

        ViewHolder(View itemView, BaseViewHolder.VhEvents events) {
            super(itemView, events);
        }
    }
}
