/*
 * Shows a preview list of batch renames, one row per RenameEntry, with the old filename and the
 * new filename side by side. BaseRecyclerAdapter asks this class for rows through
 * inflateViewHolder and fills them through bind, and ButterKnife supplies the row's two TextViews.
 */
package com.evrizo.chuprin.tageditor.batchRenaming.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.batchRenaming.model.entity.RenameEntry;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;

public class RenamingPreviewAdapter extends BaseRecyclerAdapter<RenameEntry, RenamingPreviewAdapter.ViewHolder> {
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.oldFilenameTextView) TextView oldFilenameTv;
        @BindView(R.id.newFilenameTextView) TextView newFilenameTv;

        public ViewHolder(View view, ItemClickListener itemClickListener) {
            super(view, itemClickListener);
        }
    }

    @Override
    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rename_preview, parent, false);
        // The adapter passes itself as the row's ItemClickListener, so clicks reported by the
        // holder come back to this adapter.
        return new ViewHolder(view, this);
    }

    @Override
    protected void bind(ViewHolder holder, RenameEntry renameEntry, int position) {
        // Both texts are overwritten on every bind, so a recycled row never keeps names from an
        // earlier entry.
        holder.newFilenameTv.setText(renameEntry.getNewFilename());
        holder.oldFilenameTv.setText(renameEntry.getOldFilename());
    }
}
