/*
 * Shows a folder path as a row of segments, one Folder per item. Each segment is labelled by its
 * last path component, or "/" for the root. swapItems diffs the old and new lists with
 * PathSegmentsDiffCallback, so only changed segments get update notifications. bindSegment decides
 * per position whether a row gets the trailing arrow.
 */
package com.evrizo.chuprin.tageditor.main.lists.folders.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.main.lists.folders.model.entity.Folder;
import com.evrizo.chuprin.tageditor.main.lists.folders.view.PathSegmentsDiffCallback;

import java.io.File;
import java.util.List;

public class PathSegmentsAdapter extends BaseRecyclerAdapter {

    protected PathSegmentsAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_path_segment, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        bindSegment((ViewHolder) holder, (Folder) item, position);
    }

    protected void bindSegment(ViewHolder holder, Folder segment, int position) {
        if (segment.isRoot()) {
            holder.textView.setText("/");
        } else {
            // File.getName returns the last name component, so /storage/Music/Rock shows as Rock.
            holder.textView.setText(new File(segment.getPath()).getName());
        }
        // Only the row at a() - 1 gets no arrow; every other row gets ic_path_arrow on the right
        // side. A 0 argument means no drawable on that side.
        if (position == a() - 1) {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_path_arrow, 0);
        }
    }

    @Override
    public void swapItems(List items) {
        List<Folder> oldItems = getItems();
        // The diff must be computed while getItems still returns the old list. setItems then
        // installs the new list before the updates are dispatched, so any rebind reads the new
        // items.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PathSegmentsDiffCallback(oldItems, items));
        setItems(items);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.textView)
        TextView textView;
        @BindDrawable(R.drawable.ic_path_arrow)
        Drawable divider;

        public ViewHolder(View view, ItemClickListener itemClickListener) {
            super(view, itemClickListener);
            // Uses textView right after super returns, so the field must already be bound by then.
            setClickableView(textView);
        }

    }
}
