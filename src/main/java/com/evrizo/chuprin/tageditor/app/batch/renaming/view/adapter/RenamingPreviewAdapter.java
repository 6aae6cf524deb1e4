/*
 * Shows each FilenamePair as one row that holds its old and its new filename. The base adapter
 * calls onCreateItemViewHolder and onBindViewHolder, which hand off to inflateViewHolder and
 * bindItem. The cast in onBindViewHolder relies on every holder having been made by
 * inflateViewHolder.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.view.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseAdapter;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.domain.entity.FilenamePair;

public class RenamingPreviewAdapter extends BaseAdapter<FilenamePair> {

    @NonNull
    protected RenamingPreviewAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false inflates the row with the parent's layout params but leaves attaching it
        // to the list itself.
        View v = layoutInflater.inflate(R.layout.list_item_rename_preview, parent, false);
        // The adapter itself is passed as the holder's VhEvents callback.
        return new RenamingPreviewAdapter.ViewHolder(v, this);
    }

    /**
     * Both texts are overwritten on every bind, so a recycled row never keeps the previous pair's
     * names.
     */
    protected void bindItem(@NonNull ViewHolder holder, FilenamePair item, int position) {
        holder.newFilenameTv.setText(item.getNewFilename());
        holder.oldFilenameTv.setText(item.getOldFilename());
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, FilenamePair item, int position) {
        bindItem((ViewHolder) holder, item, position);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The ViewBinding class for this holder assigns these two fields from oldFilenameTextView and
     * newFilenameTextView.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.oldFilenameTextView)
        TextView oldFilenameTv;

        @BindView(R.id.newFilenameTextView)
        TextView newFilenameTv;

        ViewHolder(View itemView, VhEvents callback) {
            super(itemView, callback);
        }
    }
}
