/*
 * Shows candidate album artwork as a grid or list of AlbumArtItems, keeping exactly one item
 * marked as chosen. setItems picks the first item when none is selected, and selectItem clears
 * every other item's flag. bind shows the check overlay only on the selected item, and
 * getSelectedUrl reads the chosen URL back out. Images load through Glide over a background tinted
 * with the theme's primary color.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.mvp.model.albumArt.AlbumArtItem;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;

import java.util.List;

public class ChooseAlbumArtAdapter extends BaseRecyclerAdapter<AlbumArtItem, ChooseAlbumArtAdapter.ViewHolder> {
    /**
     * The primary color is read once from the Context given to the constructor and is then reused
     * as the image background for every row.
     */
    private final int color;

    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_art_checked,
                parent, false);
        return new ViewHolder(view, this);
    }

    public ChooseAlbumArtAdapter(Context context) {
        super();
        color = ThemeUtils.getPrimaryColor(context);
    }

    protected void bind(ViewHolder holder, AlbumArtItem item, int position) {
        // Using GONE rather than INVISIBLE takes unselected overlays out of the layout entirely.
        holder.checkLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.albumArtImageView.setBackgroundColor(color);
        Glide.b(holder.itemView.getContext())
                .a(item.getUrl())
                .j()
                .b(R.drawable.ic_album_placeholder)
                .a()
                .a(DiskCacheStrategy.SOURCE)
                .a(holder.albumArtImageView);
    }

    @Override
    public void selectItem(AlbumArtItem item) {
        // The lookup relies on AlbumArtItem.equals; an item that is not in the list leaves the
        // selection and the view untouched.
        int index = getItems().indexOf(item);
        if (index != -1) {
            // The stored entry is replaced by the passed instance, so the caller's copy, with its
            // own selected flag, becomes the one kept. For example, with A, B and C where B is
            // selected, selectItem(C) stores the given C and clears B, leaving C as the only
            // selected item.
            getItems().set(index, item);
            // deselect every other item
            for (AlbumArtItem artItem : getItems()) {
                if (!artItem.equals(item)) {
                    artItem.setSelected(false);
                }
            }
            // The list is refreshed only after all flags have changed, so one redraw shows both
            // the new check and the removed one.
            refresh();
        }
    }

    @Override
    public void setItems(List<AlbumArtItem> items) {
        // Pre-selection runs on the list as stored by super.setItems, and it mutates the first
        // item itself.
        super.setItems(items);
        // pre select the first element when nothing is selected
        boolean isSelected = false;
        for (AlbumArtItem i : getItems()) {
            if (i.isSelected()) {
                isSelected = true;
                break;
            }
        }
        // For a non-empty list this means at least one item is selected after setItems, so
        // getSelectedUrl has an answer.
        if (!isSelected && !getItems().isEmpty()) {
            getItem(0).setSelected(true);
        }
    }

    /**
     * Returns the URL of the first selected item, and null when the list is empty or no item is
     * selected.
     */
    public String getSelectedUrl() {
        for (AlbumArtItem i : getItems()) {
            if (i.isSelected()) {
                return i.getUrl();
            }
        }
        return null;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.imageView) ImageView albumArtImageView;
        @BindView(R.id.checkLayout) RelativeLayout checkLayout;

        public ViewHolder(View view, ItemClickListener itemClickListener) {
            super(view, itemClickListener);
            // The whole row view is registered, so a tap anywhere on an artwork tile reaches the
            // adapter as an item click.
            addClickListener(view);
        }
    }
}
