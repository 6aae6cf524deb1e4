/*
 * Turns AlbumItem entries into album rows whose layout is fixed by the constructor: the list
 * layout or another layout such as the grid. Each bind sets the name, artist and year, then loads
 * the cover by one of three routes. The list layout gets a circular thumbnail; other layouts get a
 * color-extracting HolderArtTarget when artwork is enabled, or a plain image when it is not.
 * HolderArtTarget calls back into animateTextColor, which animates the text block from the default
 * color to the extracted one and switches the text to a contrasting color.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.albums;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtDecoder;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtLoader;
import com.evrizo.chuprin.tageditor.common.glide.AlbumArtTarget;
import com.evrizo.chuprin.tageditor.common.glide.CircleTransformation;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.BaseItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.album.AlbumItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.index.PositionIndex;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.common.util.ThemeUtils;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectionListener;

import javax.inject.Inject;

public class AlbumsAdapter extends BaseSelectableAdapter {

    /**
     * Theme colors are read once at construction, so rows keep those colors for the adapter's
     * lifetime.
     */
    private final int artBackgroundColor;
    /**
     * True only for list_item_album_list. It takes precedence over artworkEnabled in bindArtwork
     * and selects the base selection drawing in setItemSelected.
     */
    private final boolean listLayout;
    private final int layoutResId;
    /**
     * Chooses between the color-extracting cover load and the plain one. After construction, only
     * setArtworkEnabled changes it, and only for the grid layout.
     */
    private boolean artworkEnabled = true;
    private final int textColor;

    @Inject PositionIndex positionIndex;

    /**
     * Injection must run before any bind, since bindArtwork reads positionIndex.
     */
    public AlbumsAdapter(Context context, SelectionListener selectionListener, boolean artworkEnabled, int layoutResId) {
        super(context, selectionListener);
        TagEditorApplication.getAppComponent().inject(this);
        this.layoutResId = layoutResId;
        this.artworkEnabled = artworkEnabled;
        this.listLayout = this.layoutResId == R.layout.list_item_album_list;
        this.textColor = ThemeUtils.getTextColor(context);
        this.artBackgroundColor = ThemeUtils.getArtBackgroundColor(context);
    }

    private void bindYear(ViewHolder holder, int year) {
        if (holder.yearTextView != null) {
            // A year of 0 shows unknown_year; any other value shows as digits, so 1999 shows
            // "1999".
            if (year == 0) {
                String unknownYear = holder.itemView.getContext().getString(R.string.unknown_year);
                holder.yearTextView.setText(unknownYear);
            } else {
                holder.yearTextView.setText(String.valueOf(year));
            }
        }
    }

    /**
     * Applies one color to the text block. The animator argument plays no part in the result.
     */
    final static void setTextBlockColor(ViewHolder holder, int color, ValueAnimator animation) {
        holder.textBlock.setBackgroundColor(color);
    }

    private void bindArtwork(ViewHolder holder, AlbumItem albumItem) {
        // The same cache key from positionIndex is passed to whichever load route runs.
        String cacheKey = positionIndex.getCacheKey(albumItem.getId());
        // The list layout wins over artworkEnabled. A list row always gets the circular thumbnail,
        // another row with artwork on gets HolderArtTarget, and another row with artwork off gets
        // loadFullArt.
        if (listLayout) {
            loadThumbnailArt(holder, albumItem, cacheKey);
        } else if (artworkEnabled) {
            loadArtworkTarget(holder, albumItem, cacheKey);
        } else {
            loadFullArt(holder, albumItem, cacheKey);
        }
    }

    private void loadFullArt(ViewHolder holder, AlbumItem albumItem, String cacheKey) {
        // The plain route has no color callback. Without the resets below, a recycled row would
        // keep the colors left by an earlier HolderArtTarget animation.
        Glide.b(holder.itemView.getContext())
                .a(albumItem.getCover())
                .j()
                .a()
                .a(new com.bumptech.glide.h.b_2(cacheKey))
                .b(R.drawable.ic_album_placeholder)
                .a(DiskCacheStrategy.NONE)
                .a(holder.albumArt);
        // reset the text block to the default colors
        holder.textBlock.setBackgroundColor(AlbumArtTarget.getDefaultColor());
        // Text colors go back to the theme color captured at construction.
        holder.albumArtist.setTextColor(textColor);
        holder.albumName.setTextColor(textColor);
    }

    private void bindArtist(ViewHolder holder, String artist) {
        // TextUtils.isEmpty treats null and "" alike, so both show unknown_artist.
        if (TextUtils.isEmpty(artist)) {
            holder.albumArtist.setText(R.string.unknown_artist);
        } else {
            holder.albumArtist.setText(artist);
        }
    }

    private void animateTextColor(ViewHolder holder, int color) {
        // Animates from AlbumArtTarget's default color to the extracted one. ArgbEvaluator blends
        // channel by channel over the animator's default duration.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                AlbumArtTarget.getDefaultColor(),
                color);
        colorAnimation.addUpdateListener(
                new TextBlockColorListener(holder, color));
        colorAnimation.start();
        // Text color is not animated. It is set at once to a contrast color for the final block
        // color, so it matches the end state of the block rather than its start.
        int contrastColor = ThemeUtils.getContrastTextColor(holder.itemView.getContext(), color);
        holder.albumArtist.setTextColor(contrastColor);
        holder.albumName.setTextColor(contrastColor);
    }

    /**
     * HolderArtTarget receives the result, so its onColorReady and onLoadFailed overrides can
     * restyle the row. AlbumArtLoader and AlbumArtDecoder appear on this route only.
     */
    private void loadArtworkTarget(ViewHolder holder, AlbumItem albumItem, String cacheKey) {
        Glide.b(holder.itemView.getContext())
                .a(albumItem.getCover())
                .j()
                .a(new AlbumArtLoader(holder.itemView.getContext()), AlbumArtDecoder.class)
                .a()
                .a(new com.bumptech.glide.h.b_2(cacheKey))
                .b(R.drawable.ic_album_placeholder)
                .a(DiskCacheStrategy.NONE)
                .a(new HolderArtTarget(holder));
    }

    private void bindAlbumName(ViewHolder holder, String albumName) {
        // A null or empty name shows unknown_album.
        if (TextUtils.isEmpty(albumName)) {
            holder.albumName.setText(R.string.unknown_album);
        } else {
            holder.albumName.setText(albumName);
        }
    }

    /**
     * The only route with CircleTransformation, used for every list-layout row.
     */
    private void loadThumbnailArt(ViewHolder holder, AlbumItem albumItem, String cacheKey) {
        Glide.b(holder.itemView.getContext())
                .a(albumItem.getCover())
                .j()
                .a()
                .a(new com.bumptech.glide.h.b_2(cacheKey))
                .a(new BitmapTransformation[]{new CircleTransformation(holder.itemView.getContext())})
                .b(R.drawable.ic_album_placeholder_thumb)
                .a(DiskCacheStrategy.NONE)
                .a(holder.albumArt);
    }

    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates layoutResId, and the adapter is each holder's click listener.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false),
                this);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        bindItem((ViewHolder) holder, (AlbumItem) item, position);
    }

    protected void bindItem(ViewHolder holder, AlbumItem albumItem, int position) {
        // Base binding runs first, then the text, then the artwork.
        super.onBindViewHolder(holder, albumItem, position);
        bindAlbumName(holder, albumItem.getName());
        bindArtist(holder, albumItem.getArtist());
        bindYear(holder, albumItem.getYear());
        bindArtwork(holder, albumItem);
        // The art view's background color is set on every bind, behind whatever the cover load
        // shows.
        holder.albumArt.setBackgroundColor(artBackgroundColor);
    }

    protected void setItemSelected(ViewHolder holder, boolean selected) {
        // The list layout keeps the base selection drawing, while other layouts dim instead. A
        // selected row gets image alpha 60 of 255 (about 24%) and text block alpha 0.8;
        // deselecting restores 255 and 1.0.
        if (listLayout) {
            super.setHolderSelected(holder, selected);
        } else if (selected) {
            holder.albumArt.setImageAlpha(60);
            holder.textBlock.setAlpha(0.8f);
        } else {
            holder.albumArt.setImageAlpha(255);
            holder.textBlock.setAlpha(1.0f);
        }
    }

    @Override
    protected void onBindViewHolder(SelectableViewHolder holder, BaseItem item, int position) {
        bindItem((ViewHolder) holder, (AlbumItem) item, position);
    }

    @Override
    protected void setHolderSelected(SelectableViewHolder holder, boolean selected) {
        // Routes base selection calls through setItemSelected, so holders must be this adapter's
        // ViewHolder.
        setItemSelected((ViewHolder) holder, selected);
    }

    public void setArtworkEnabled(boolean show) {
        // Ignored unless the layout is list_item_album_grid. The new flag only matters to
        // bindArtwork on later binds.
        if (layoutResId == R.layout.list_item_album_grid) {
            this.artworkEnabled = show;
            f();
        }
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class ViewHolder extends SelectableViewHolder {

        @BindView(R.id.imageView)
        ImageView albumArt;
        @BindView(R.id.albumTextView)
        TextView albumName;
        @BindView(R.id.artistTextView)
        TextView albumArtist;
        @BindView(R.id.textBlock)
        RelativeLayout textBlock;
        /**
         * Some layouts lack this view; bindYear checks it for null.
         */
        @Nullable
        @BindView(R.id.yearTextView)
        TextView yearTextView;

        ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }

        @Override
        public View getSelectionView() {
            return albumArt;
        }

    }

    /**
     * An inner class so its callbacks can reach animateTextColor. It hands holder.albumArt to
     * AlbumArtTarget and keeps the holder for restyling.
     */
    private class HolderArtTarget extends AlbumArtTarget {

        final AlbumsAdapter.ViewHolder holder;

        HolderArtTarget(AlbumsAdapter.ViewHolder holder) {
            super(holder.albumArt);
            this.holder = holder;
        }

        @Override
        public void onColorReady(int color) {
            // The extracted color arrives here and starts the text block animation.
            animateTextColor(holder, color);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // After the base failure handling runs, the block animates from the default color to
            // itself, so the block shows no change. The text still gets the contrast color for the
            // default.
            super.onLoadFailed(e, errorDrawable);
            animateTextColor(holder, getDefaultColor());
        }
    }
}
