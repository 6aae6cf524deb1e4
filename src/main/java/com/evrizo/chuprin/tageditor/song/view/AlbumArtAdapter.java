/*
 * Shows a list of album art paths as images, each with a tinted progress spinner while it loads.
 * setData resets a per-position flag array. bindViewHolder starts an image load whose target sets
 * that position's flag once the bitmap is shown, and a request listener hides the spinner whether
 * the load succeeds or fails. onItemClick forwards clicks only for flagged positions, so loaded
 * stays null until setData runs.
 */
package com.evrizo.chuprin.tageditor.song.view;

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
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;

import java.util.Arrays;
import java.util.List;

public class AlbumArtAdapter extends BaseRecyclerAdapter<String, AlbumArtAdapter.ViewHolder> {

    /**
     * Read from the theme whenever a holder is created, then reused when binding to tint the
     * spinner.
     */
    private int tintColor;
    // Marks positions whose album art has finished loading; only those react to clicks
    private boolean[] loaded;

    /**
     * Returning false from both callbacks leaves the normal Glide handling of the result in place;
     * the listener only hides the spinner.
     */
    private RequestListener<String, Bitmap> createRequestListener(final ViewHolder viewHolder) {
        return new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                viewHolder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                viewHolder.progressBar.setVisibility(View.GONE);
                return false;
            }
        };
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_art, parent, false);
        tintColor = ThemeUtils.getTintColor(parent.getContext());
        // The adapter itself is the click listener, so every click from a holder goes through the
        // loaded check in onItemClick.
        return new ViewHolder(view, this);
    }


    @Override
    public void onItemClick(int position, View view) {
        // A position whose load failed never gets its flag set, so its item keeps ignoring clicks.
        if (loaded[position]) {
            super.onItemClick(position, view);
        }
    }

    @Override
    protected void bindViewHolder(final ViewHolder viewHolder, String albumArtPath, final int position) {
        // The spinner is shown again on every bind because a recycled holder may have hidden it
        // after an earlier load.
        viewHolder.progressBar.getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        // Captures the array current at bind time, so a load that finishes after setData has
        // replaced it marks the old array, not the new list.
        final boolean[] flags = loaded;
        Glide.b(viewHolder.itemView.getContext())
                .load(albumArtPath)
                .j()
                .c(R.drawable.ic_album_placeholder_thumb)
                .a()
                .a(android.R.anim.fade_in)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(createRequestListener(viewHolder))
                .into(new ImageViewTarget<Bitmap>(viewHolder.albumArtImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        viewHolder.albumArtImageView.setImageBitmap(resource);
                        // The flag is set only when the bitmap is actually placed in the view.
                        flags[position] = true;
                    }
                });
    }

    @Override
    public void setData(List<String> data) {
        super.setData(data);
        // Sized to the new list, for example three paths give three false flags, so loads from the
        // earlier list no longer count.
        loaded = new boolean[getData().size()];
        Arrays.fill(loaded, false);
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.imageView)
        ImageView albumArtImageView;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            setClickableView(albumArtImageView);
        }
    }
}
