/*
 * Binds artist items into rows of a selectable recycler list, choosing one of three
 * artwork-loading paths from the layout resource and the grid flag. Each bind sets the name, with
 * a fallback for unknown artists, plus plural song and album counts. It also starts an image load
 * keyed by the artist name and paints a placeholder background. On the grid path the loaded
 * artwork's color reaches ArtistImageTarget, which animates the text block background and tints
 * the text. The other paths use fixed theme colors. Selection is shown by the base style on the
 * small layout and by dimming the image and text block on the others.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.artists;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtDecoder;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtLoader;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtTarget;
import com.evrizo.chuprin.tageditor.common.glide.CircleTransformation;
import com.evrizo.chuprin.tageditor.common.mvp.model.ResourceProvider;
import com.evrizo.chuprin.tageditor.common.mvp.model.artwork.AlbumArtModel;
import com.evrizo.chuprin.tageditor.common.mvp.model.media.items.artists.ArtistItem;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectionListener;

class ArtistsAdapter extends BaseSelectableAdapter<ArtistsAdapter.ViewHolder, ArtistItem> {

    private final ResourceProvider resourceProvider;
    private final int layoutRes;
    private final boolean embeddedArtEnabled;
    private final int textColor;
    private final boolean smallLayout;
    private final int placeholderColor;
    private boolean gridMode;

    ArtistsAdapter(Context context,
                   SelectionListener selectionListener,
                   boolean gridMode,
                   boolean embeddedArtEnabled,
                   int layoutRes,
                   ResourceProvider resourceProvider) {
        super(context, selectionListener);
        this.gridMode = gridMode;
        this.embeddedArtEnabled = embeddedArtEnabled;
        this.layoutRes = layoutRes;
        this.resourceProvider = resourceProvider;
        // The small layout decides two things: images load as circles, and selection styling is
        // left to the base adapter.
        this.smallLayout = this.layoutRes == R.layout.list_item_artist_small;
        // Both theme colors are read once here, so they stay fixed for the life of this adapter
        // instance.
        this.textColor = ThemeUtils.getTextColor(context);
        this.placeholderColor = ThemeUtils.getPlaceholderColor(context);
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, ArtistItem item, int position) {
        // The base binding runs first; the artist-specific text, counts and artwork are filled in
        // afterwards.
        super.onBindViewHolder(viewHolder, item, position);
        setArtistName(viewHolder, item.getName());
        bindCounts(viewHolder, item.getSongsCount(), item.getAlbumsCount());
        // A null name becomes "" because the name is used as the cache signature and the album-art
        // model key. A null name and an empty name therefore share one cached image.
        bindArtistImage(viewHolder, item.getName() == null ? "" : item.getName());
        // This color shows behind the artwork, for example while the load is still in progress.
        viewHolder.artistImage.setBackgroundColor(placeholderColor);
    }

    @Override
    protected void setSelectionStyle(ViewHolder viewHolder, boolean selected) {
        if (smallLayout) {
            super.setSelectionStyle(viewHolder, selected);
        } else {
            if (selected) {
                // Selected rows drop the image alpha from 255 to 60 and the text block to 0.8
                // opacity. The else branch restores both, which matters because holders are
                // reused.
                viewHolder.artistImage.setImageAlpha(60);
                viewHolder.textBlock.setAlpha(0.8f);
            } else {
                viewHolder.artistImage.setImageAlpha(255);
                viewHolder.textBlock.setAlpha(1f);
            }
        }

    }

    void setGridMode(boolean gridMode) {
        // Only the grid layout can switch modes; on any other layout the call is ignored and
        // nothing is refreshed.
        if (layoutRes == R.layout.list_item_artist_grid) {
            this.gridMode = gridMode;
            // Rebinding lets every visible row pick the image path that matches the new mode.
            refresh();
        }
    }

    private void setArtistName(ViewHolder viewHolder, String name) {
        if (name == null || name.isEmpty()) {
            viewHolder.artistName.setText(R.string.unknown_artist);
        } else {
            viewHolder.artistName.setText(name);
        }
    }

    private void bindCounts(ViewHolder viewHolder, int songsCount, int albumsCount) {
        String songsStr = resourceProvider.getPluralString(R.plurals.songs_plurals, songsCount);
        // Only the album text gets the "  •  " separator, two spaces on each side; the song text
        // is used as returned.
        String albumsStr = resourceProvider.getPluralString(R.plurals.albums_plurals, albumsCount) + "  •  ";
        viewHolder.songsCount.setText(songsStr);
        viewHolder.albumsCount.setText(albumsStr);
    }

    private void bindArtistImage(ViewHolder viewHolder, String artist) {
        // The signature is the artist name, so two rows with the same name share one cache entry,
        // and a new name gets a fresh load.
        StringSignature options = new StringSignature(artist);
        // Small layout goes to the circle path, whatever the grid flag says. Otherwise, true goes
        // to the target-based path and false to the default path.
        if (smallLayout) {
            loadCircleImage(viewHolder, artist, options);
        } else {
            if (gridMode) {
                loadBlurredImage(viewHolder, artist, options);
            } else {
                loadDefaultImage(viewHolder, artist, options);
            }
        }
    }

    private void loadDefaultImage(ViewHolder viewHolder, String artist, StringSignature options) {
        // With embedded art disabled, the model passed to load is null instead of an
        // AlbumArtModel.
        Glide.b(viewHolder.itemView.getContext())
                .load(this.embeddedArtEnabled ? new AlbumArtModel(artist) : null)
                .j()
                .a()
                .signature(options)
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .b(R.drawable.ic_artist_placeholder)
                .into(viewHolder.artistImage);
        // Fixed colors are set on every bind because a recycled holder may still carry colors
        // tinted by an ArtistImageTarget from the grid path.
        viewHolder.textBlock.setBackgroundColor(AlbumArtTarget.getDefaultColor());
        viewHolder.albumsCount.setTextColor(textColor);
        viewHolder.artistName.setTextColor(textColor);
        viewHolder.songsCount.setTextColor(textColor);

    }

    private void loadBlurredImage(ViewHolder viewHolder, String artist, StringSignature options) {
        // Unlike the other two paths, the result goes to an ArtistImageTarget instead of straight
        // to the ImageView, and a transcode step with AlbumArtLoader and AlbumArtDecoder is added.
        // Text colors are then left to the target's callbacks.
        Glide.b(viewHolder.itemView.getContext())
                .load(this.embeddedArtEnabled ? new AlbumArtModel(artist) : null)
                .j()
                .transcode(new AlbumArtLoader(viewHolder.itemView.getContext()), AlbumArtDecoder.class)
                .a()
                .signature(options)
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .b(R.drawable.ic_artist_placeholder)
                .into(new ArtistImageTarget(viewHolder));
    }

    private void loadCircleImage(ViewHolder viewHolder, String artist, StringSignature options) {
        // The circle path applies CircleTransformation and leaves the text colors untouched.
        Glide.b(viewHolder.itemView.getContext())
                .load(this.embeddedArtEnabled ? new AlbumArtModel(artist) : null)
                .j()
                .a()
                .priority(Priority.LOW)
                .signature(options)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CircleTransformation(viewHolder.itemView.getContext()))
                .b(R.drawable.ic_artist_circle)
                .into(viewHolder.artistImage);
    }

    private void animateTextColors(ViewHolder viewHolder, int color) {
        // Each animation frame moves the text block background from the default color toward the
        // artwork color. If both are equal, the background stays constant.
        ValueAnimator artistAnimator = ValueAnimator
                .ofObject(new ArgbEvaluator(), AlbumArtTarget.getDefaultColor(), color);
        artistAnimator.addUpdateListener(animation ->
                viewHolder.textBlock.setBackgroundColor((Integer) animation.getAnimatedValue()));
        artistAnimator.start();

        // The text color is derived from the artwork color and set at once, not animated. This
        // local shadows the theme textColor field.
        int textColor = ThemeUtils.getTintedColor(viewHolder.itemView.getContext(), color);
        viewHolder.albumsCount.setTextColor(textColor);
        viewHolder.artistName.setTextColor(textColor);
        viewHolder.songsCount.setTextColor(textColor);
    }

    /**
     * Fields are filled by ArtistsAdapter$ViewHolder_ViewBinding; the base selectable holder
     * receives the adapter as its click listener.
     */
    static class ViewHolder extends SelectableViewHolder {

        @BindView
        ImageView artistImage;

        @BindView
        TextView artistName;

        @BindView
        TextView albumsCount;

        @BindView
        TextView songsCount;

        @BindView
        RelativeLayout textBlock;

        ViewHolder(View itemView, BaseViewHolder.ItemClickListener listener) {
            super(itemView, listener);
        }

        @Override
        public View getSelectionView() {
            // Returning the image means base selection styling, used on the small layout, acts on
            // the artwork view.
            return artistImage;
        }
    }

    // Tints the text block with the color taken from the loaded artwork.
    private class ArtistImageTarget extends AlbumArtTarget {

        /**
         * The holder is kept so the color callbacks can reach the text views and text block.
         */
        final ViewHolder holder;

        ArtistImageTarget(ViewHolder holder) {
            super(holder.artistImage);
            this.holder = holder;
        }

        @Override
        public void onColorReady(int color) {
            // The artwork color drives both the animated background and the tinted text.
            animateTextColors(holder, color);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // After a failed load, the animation runs from the default color to the default color.
            // The background therefore stays at the default while the text is tinted for it.
            animateTextColors(holder, getDefaultColor());
        }
    }
}
