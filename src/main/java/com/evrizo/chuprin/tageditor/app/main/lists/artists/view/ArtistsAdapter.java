/*
 * Shows ArtistItems in a selectable list with either a small or a larger row layout, chosen by
 * comparing layoutRes with list_item_artist_small. Each bind sets the name and the plural song and
 * album counts, then loads an image for an ArtistImageModel built from the artist's name. Small
 * rows load a Bitmap thumbnail straight into the image view. Larger rows go through ArtistTarget,
 * which recolors the row as results arrive. The base adapter reaches this class through
 * onBindViewHolder, bindItem and setItemSelected.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.artists.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.bumptech.glide.a_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.app.common.glide.CoverModelLoader;
import com.evrizo.chuprin.tageditor.app.common.glide.CoverTransformation;
import com.evrizo.chuprin.tageditor.app.common.glide.GlideImage;
import com.evrizo.chuprin.tageditor.app.common.glide.ImageTarget;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.app.main.lists.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.app.main.lists.base.adapter.SelectableViewHolder;
import com.evrizo.chuprin.tageditor.app.main.lists.base.adapter.SelectionCallback;
import com.evrizo.chuprin.tageditor.domain.util.StringResolver;
import com.evrizo.chuprin.tageditor.domain.entity.ArtistImageModel;
import com.evrizo.chuprin.tageditor.domain.entity.ArtistItem;
import com.evrizo.chuprin.tageditor.domain.entity.Item;

public class ArtistsAdapter extends BaseSelectableAdapter<ArtistItem> {

    /**
     * Supplies the plural count strings; it is filled by the injection in the constructor.
     */
    @Inject
    StringResolver stringResolver;

    /**
     * Must be injected before artistRequest is built, because that chain is configured with it.
     */
    @Inject
    CoverModelLoader artistLoader;

    /**
     * True only for list_item_artist_small. It selects thumbnails and the base selection look,
     * skips the textBlock background and makes setUseImageSize a no-op.
     */
    private final boolean isSmallLayout;
    private final int backgroundColor;
    private final int placeholderColor;
    private final int textColor;
    private final int layoutRes;
    /**
     * Fixed at construction, it decides on every load whether a model is built at all. When it is
     * false, both chains receive a null model.
     */
    private final boolean loadImages;

    private final a_2<ArtistImageModel, GlideImage> artistRequest;
    private final a_2<ArtistImageModel, Bitmap> thumbnailRequest;

    //flag to know if we should replace default colors with colors from image
    private boolean useImageSize;

    ArtistsAdapter(
            Context context,
            j requestManager,
            SelectionCallback selectionCallback,
            boolean useImageSize,
            boolean loadImages,
            @LayoutRes int layoutRes) {
        super(context, selectionCallback);
        // Runs before the request chains, so artistLoader is set when artistRequest uses it.
        TagEditorApplication.appComponent.inject(this);

        this.useImageSize = useImageSize;
        this.layoutRes = layoutRes;
        this.loadImages = loadImages;
        this.isSmallLayout = this.layoutRes == R.layout.list_item_artist_small;

        backgroundColor = ThemeUtils.getBackgroundColor(context);
        placeholderColor = ThemeUtils.getPlaceholderColor(context);
        textColor = ThemeUtils.getTextColor(context, backgroundColor);

        // The chain for larger rows starts from ArtistImageModel and produces GlideImage through
        // artistLoader. It is configured with fade_in, i_2.LOW, b_2.SOURCE and the ic_artist_white
        // drawable.
        artistRequest = requestManager
                .a(ArtistImageModel.class)
                .h()
                .a(artistLoader, GlideImage.class)
                .a()
                .a(R.anim.fade_in)
                .a(i_2.LOW)
                .a(com.bumptech.glide.load.engine.b_2.SOURCE)
                .c(R.drawable.ic_artist_white);

        // The thumbnail chain for small rows yields Bitmaps through CoverTransformation, with
        // i_2.LOW, b_2.SOURCE and the ic_artist drawable.
        thumbnailRequest = requestManager
                .a(ArtistImageModel.class)
                .h()
                .a()
                .a(i_2.LOW)
                .a(com.bumptech.glide.load.engine.b_2.SOURCE)
                .a(new CoverTransformation(context))
                .c(R.drawable.ic_artist);
    }

    /**
     * Each count picks its plural form through stringResolver. The albums text gets two spaces, a
     * bullet and two more spaces appended, so a resolved "3 albums" becomes "3 albums  •  ".
     */
    private void bindCounts(ViewHolder holder, int songsCount, int albumsCount) {
        String songsCountString = stringResolver.getQuantityString(R.plurals.songs_plurals, songsCount);
        String albumsCountString = stringResolver.getQuantityString(R.plurals.albums_plurals, albumsCount) + "  \u2022  ";
        holder.songsCount.setText(songsCountString);
        holder.albumsCount.setText(albumsCountString);
    }

    private void loadArtistImage(ViewHolder holder, String artistName) {
        if (isSmallLayout) {
            loadThumbnail(holder, artistName);
        } else {
            loadImageWithTarget(holder, artistName);
        }
    }

    /**
     * Small rows get no textBlock background, while all three texts are always recolored.
     */
    private void applyColors(ViewHolder holder, int backgroundColor, int textColor) {
        if (!isSmallLayout) {
            holder.textBlock.setBackgroundColor(backgroundColor);
        }
        holder.albumsCount.setTextColor(textColor);
        holder.artistName.setTextColor(textColor);
        holder.songsCount.setTextColor(textColor);
    }

    /**
     * A fresh ArtistTarget per load binds the callbacks to this holder, so the colors reach the
     * right row.
     */
    private void loadImageWithTarget(ViewHolder holder, String artistName) {
        ArtistImageModel model = null;
        if (loadImages) {
            model = new ArtistImageModel(artistName);
        }
        artistRequest.a(model).a(new ArtistTarget(holder));
    }

    /**
     * Thumbnails load straight into artistImage with no callbacks, so applyColors is never run for
     * small rows.
     */
    private void loadThumbnail(ViewHolder holder, String artistName) {
        ArtistImageModel model = null;
        if (loadImages) {
            model = new ArtistImageModel(artistName);
        }
        thumbnailRequest.a(model).a(holder.artistImage);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(
                layoutInflater.inflate(layoutRes, parent, false),
                this);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, ArtistItem item, int position) {
        bindArtist((ViewHolder) holder, item, position);
    }

    /**
     * The base class binds first, then the name, counts and image load follow. Only larger rows
     * get the placeholder background.
     */
    protected void bindArtist(ViewHolder holder, ArtistItem artist, int position) {
        super.bindItem(holder, artist, position);

        holder.artistName.setText(artist.getName());

        bindCounts(holder, artist.getSongsCount(), artist.getAlbumsCount());
        loadArtistImage(holder, artist.getName());
        if (!isSmallLayout) {
            holder.artistImage.setBackgroundColor(placeholderColor);
        }
    }

    /**
     * Larger rows dim the image to alpha 60 of 255 and the text block to 0.8 while selected, and
     * restore full opacity otherwise. Small rows use the base class's look.
     */
    protected void applySelection(ViewHolder holder, boolean selected) {
        if (isSmallLayout) {
            super.setItemSelected(holder, selected);
            return;
        }
        if (selected) {
            holder.artistImage.setImageAlpha(60);
            holder.textBlock.setAlpha(0.80f);
        } else {
            holder.artistImage.setImageAlpha(255);
            holder.textBlock.setAlpha(1.0f);
        }
    }

    /**
     * The casts assume that the holder came from inflateViewHolder and that the item is an
     * ArtistItem.
     */
    @Override
    protected void bindItem(SelectableViewHolder holder, Item item, int position) {
        bindArtist((ViewHolder) holder, (ArtistItem) item, position);
    }

    @Override
    protected void setItemSelected(SelectableViewHolder holder, boolean selected) {
        applySelection((ViewHolder) holder, selected);
    }

    /**
     * On larger rows the change is applied by rebinding every item, because ArtistTarget reads
     * useImageSize only when an image arrives.
     */
    void setUseImageSize(boolean useImageSize) {
        if (isSmallLayout) {
            //the small layout loads only thumbnails and never applies image colors
            return;
        }
        this.useImageSize = useImageSize;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class ViewHolder extends SelectableViewHolder {

        @BindView(R.id.albumsCountTextView)
        TextView albumsCount;

        @BindView(R.id.imageView)
        ImageView artistImage;

        @BindView(R.id.artistTextView)
        TextView artistName;

        @BindView(R.id.songsCountTextView)
        TextView songsCount;

        @BindView(R.id.textBlock)
        RelativeLayout textBlock;

        ViewHolder(View itemView, VhEvents callback) {
            super(itemView, callback);
        }
    }

    /**
     * Handles the load callbacks for one holder's image. The placeholder and failure callbacks
     * restore the theme colors, and a loaded GlideImage may bring its own.
     */
    private class ArtistTarget extends ImageTarget {

        final ViewHolder holder;

        ArtistTarget(ViewHolder holder) {
            super(holder.artistImage);
            this.holder = holder;
        }

        @Override
        public void a(Drawable placeholder) {
            // Resetting on the placeholder clears colors a recycled row kept from an earlier
            // artist.
            super.a(placeholder);
            applyColors(holder, backgroundColor, textColor);
        }

        @Override
        public void a(GlideImage resource, com.bumptech.glide.g.a.c_2<? super GlideImage> glideAnimation) {
            // The image is shown first, then the colors follow the adapter's current useImageSize.
            // For example, when it is true, the row takes the GlideImage's background and text
            // colors.
            super.a(resource, glideAnimation);
            if (useImageSize) {
                applyColors(holder, resource.getBackgroundColor(), resource.getTextColor());
            } else {
                applyColors(holder, backgroundColor, textColor);
            }
        }

        @Override
        public void a(Exception e, Drawable errorDrawable) {
            // A failed load still restores the theme colors, so no colors from a previous artist
            // remain.
            super.a(e, errorDrawable);
            applyColors(holder, backgroundColor, textColor);
        }
    }
}
