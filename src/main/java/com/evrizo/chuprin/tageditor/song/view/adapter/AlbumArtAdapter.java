/*
 * Shows a list of image sources, one per position, each loaded with Glide into the item's image
 * view while a tinted progress spinner is visible. setItems replaces a per-position loaded flag
 * array with an all-false one. The image target sets a position's flag once its bitmap is
 * displayed, and bindItemView forwards to the base adapter only for flagged positions. The tint
 * color is read from the theme accent when a holder is inflated, so it is set before loadAlbumArt
 * runs for that holder.
 */
package com.evrizo.chuprin.tageditor.song.view.adapter;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class AlbumArtAdapter extends BaseAdapter{


    /**
     * Indexed by item position; null until setItems first runs, then replaced with a new array of
     * matching length on every call.
     */
    private boolean[] loadedFlags;
    /**
     * Theme accent color, refreshed on each inflateViewHolder and applied to the spinner drawable.
     */
    private int tintColor;

    // Only forwarded once the album art at this position has been loaded
    @Override
    public void bindItemView(int position, View view) {
        if(loadedFlags[position]) {
            super.bindItemView(position, view);
        }
    }


    private RequestListener<String,Bitmap>

    createImageLoadListener(final ViewHolder viewHolder){
        return new RequestListener<String, Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Hides the spinner on success; returning false lets Glide go on to hand the
                // bitmap to the target.
                viewHolder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Hides the spinner on failure too; returning false keeps Glide's normal error
                // handling.
                viewHolder.progressBar.setVisibility(View.GONE);
                return false;
            }
        };
    }



    protected AlbumArtAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_art,parent,false);
        // Read here so that the tint is set before any bind uses it.
        tintColor = ThemeUtils.accentColor(parent.getContext());
        return new ViewHolder(view,this);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        loadAlbumArt((ViewHolder)holder,(String)item,position);
    }

    protected void loadAlbumArt(final ViewHolder viewHolder, String item, final int position){
        // MULTIPLY blends the accent into the spinner's indeterminate drawable, which is shown
        // before the request starts.
        viewHolder.progressBar.getIndeterminateDrawable()
                .setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        viewHolder.progressBar.setVisibility(View.VISIBLE);

        // Captures the array current at request time. A callback finishing after setItems then
        // marks the old array, not the replacement. The position is valid for that old array, so a
        // shorter new list cannot push it out of bounds.
        final boolean[] flags = loadedFlags;
        Glide
                .with(viewHolder.itemView.getContext())
                .a(item)
                .j()
                .c(R.drawable.ic_album_placeholder_thumb)
                .a()
                .a(android.R.anim.fade_in)
                .a(DiskCacheStrategy.SOURCE)
                .a(createImageLoadListener(viewHolder))
                .a(new ImageViewTarget<Bitmap>(viewHolder.albumArtImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        viewHolder.albumArtImageView.setImageBitmap(resource);
                        // Set only after the bitmap is displayed. From then on, bindItemView
                        // forwards this position to the base adapter.
                        flags[position] = true;
                    }
                });
    }


    @Override
    public void setItems(List items) {
        super.setItems(items);
        loadedFlags = new boolean[getItems().size()];
        // Every position starts unloaded, so nothing is forwarded until its art arrives.
        Arrays.fill(loadedFlags,false);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * The generated binding class assigns these two fields from the item view by id.
     */
    static class ViewHolder extends BaseViewHolder{

        @BindView(R.id.imageView)
        ImageView albumArtImageView;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public ViewHolder(View view, Owner owner) {
            super(view, owner);
            attachView(albumArtImageView);
        }
    }
}
