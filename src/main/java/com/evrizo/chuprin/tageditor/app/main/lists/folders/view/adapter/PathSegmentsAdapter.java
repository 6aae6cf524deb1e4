/*
 * Shows a folder path as a row of segments, one list item per PathSegment, each labelled with its
 * last name component and followed by an arrow except for the final one. The base adapter calls
 * createItemViewHolder and onBindItem, which route to the segment-specific methods here.
 * updateItems swaps the list and reports the changes through DiffUtil instead of a full refresh.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.folders.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseListAdapter;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.model.entity.PathSegment;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.view.PathSegmentsDiffCallback;

import java.io.File;
import java.util.List;

public class PathSegmentsAdapter extends BaseListAdapter {

    protected ViewHolder createSegmentViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_path_segment, parent, false);
        // The adapter passes itself as the holder's listener, so row events come back to this
        // adapter.
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, Object item, int position) {
        // Every item must be a PathSegment and every holder this adapter's ViewHolder, otherwise
        // the casts throw ClassCastException.
        bindSegment((ViewHolder) viewHolder, (PathSegment) item, position);
    }

    protected void bindSegment(ViewHolder viewHolder, PathSegment segment, int position) {
        if (segment.isRoot()) {
            viewHolder.textView.setText("/");
        } else {
            // getName returns only the last component, so a path such as /storage/music shows as
            // music.
            viewHolder.textView.setText(new File(segment.getPath()).getName());
        }

        // The last segment gets no arrow after it
        if (position == (getItemCount() - 1)) {
            viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_path_arrow, 0);
        }
    }

    @Override
    public void updateItems(List newList) {
        List<PathSegment> oldList = getItems();
        // The diff is computed before setItems so the callback still sees the old list;
        // dispatchUpdatesTo runs after it so the notified rows are bound from the new one.
        DiffUtil.DiffResult diffUtil = DiffUtil.calculateDiff(new PathSegmentsDiffCallback(oldList, newList));
        setItems(newList);
        diffUtil.dispatchUpdatesTo(this);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createSegmentViewHolder(parent, viewType);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.textView)
        TextView textView;

        @BindDrawable(R.drawable.ic_path_arrow)
        Drawable divider;

        /**
         * textView is passed to registerView after super has run, so it must already hold the
         * bound view at that point.
         */
        ViewHolder(View itemView, BaseViewHolder.Listener listener) {
            super(itemView, listener);
            registerView(textView);
        }
    }
}
