/*
 * Shows AlbumItems in a selectable list, using whichever row layout was passed as layoutRes. The
 * constructor builds two image request chains once from the given request manager. Rows of
 * list_item_album_list get a thumbnail loaded straight into the image view. Other rows go through
 * CoverTarget, whose callbacks recolor the row's text and text block. The base adapter reaches
 * binding and selection through onBindViewHolder, bindItem and setItemSelected, and each of them
 * casts to this file's ViewHolder.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.albums.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.bumptech.glide.a_2;
import com.bumptech.glide.h.b_2;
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
import com.evrizo.chuprin.tageditor.domain.util.TextFormatter;
import com.evrizo.chuprin.tageditor.domain.entity.AlbumItem;
import com.evrizo.chuprin.tageditor.domain.entity.Item;

public class AlbumsAdapter extends BaseSelectableAdapter<AlbumItem> {

    @Inject
    CoverModelLoader coverLoader;

    /**
     * Its formatKey result, wrapped in b_2, is passed to every cover and thumbnail request.
     */
    @Inject
    TextFormatter textFormatter;

    /**
     * Read once from resources and shown whenever an album's year is 0.
     */
    private final String unknownYearText;
    /**
     * True only for list_item_album_list. It selects thumbnail loading, skips the placeholder
     * background and turns setUseImageSize into a no-op.
     */
    private final boolean isListLayout;
    private final int placeholderColor;
    /**
     * Theme colors are resolved once, and textColor is computed from the context and
     * backgroundColor. CoverTarget falls back to this pair whenever a cover's own colors are not
     * used.
     */
    private final int backgroundColor;
    private final int textColor;
    private final int layoutRes;

    /**
     * Each chain is reused for every bind; only the album's Uri, the key and the target change per
     * load.
     */
    private final a_2<Uri, GlideImage> coverRequest;
    private final a_2<Uri, Bitmap> thumbnailRequest;

    //flag to know if we should replace default colors with colors from cover
    private boolean useImageSize;

    public AlbumsAdapter(Context context, j requestManager,
                         SelectionCallback callback,
                         boolean useImageSize,
                         @LayoutRes int layoutRes) {
        super(context, callback);
        // Injection must come before the request chains below, because coverRequest is configured
        // with coverLoader.
        TagEditorApplication.appComponent.inject(this);

        this.layoutRes = layoutRes;
        this.useImageSize = useImageSize;
        this.isListLayout = this.layoutRes == R.layout.list_item_album_list;

        unknownYearText = context.getString(R.string.unknown_year);
        placeholderColor = ThemeUtils.getPlaceholderColor(context);
        backgroundColor = ThemeUtils.getBackgroundColor(context);
        textColor = ThemeUtils.getTextColor(context, backgroundColor);

        // The grid cover chain produces GlideImage results through coverLoader. It is configured
        // with the fade_in animation, the ic_album_white drawable and b_2.NONE.
        coverRequest = requestManager
                .h()
                .h()
                .a(coverLoader, GlideImage.class)
                .a()
                .a(R.anim.fade_in)
                .c(R.drawable.ic_album_white)
                .a(com.bumptech.glide.load.engine.b_2.NONE);

        // The list thumbnail chain yields Bitmaps and applies CoverTransformation. It is
        // configured with the ic_album drawable and b_2.NONE.
        thumbnailRequest = requestManager.h()
                .h()
                .a()
                .a(new CoverTransformation(context))
                .c(R.drawable.ic_album)
                .a(com.bumptech.glide.load.engine.b_2.NONE);
    }

    /**
     * Rows whose layout has no year view are skipped. A year of 0 shows unknownYearText, and any
     * other value shows its decimal digits, so 1999 shows "1999".
     */
    private void bindYear(ViewHolder holder, int year) {
        if (holder.yearTextView == null) {
            return;
        }
        if (year == 0) {
            holder.yearTextView.setText(unknownYearText);
        } else {
            holder.yearTextView.setText(String.valueOf(year));
        }
    }

    /**
     * Text colors always change; the background changes only where the layout has a textBlock.
     */
    private void applyColors(ViewHolder holder, int backgroundColor, int textColor) {
        holder.albumArtist.setTextColor(textColor);
        holder.albumName.setTextColor(textColor);
        if (holder.textBlock != null) {
            holder.textBlock.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * The cover key is formatted once and handed to whichever loader the layout needs.
     */
    private void loadCover(ViewHolder holder, AlbumItem album) {
        String key = textFormatter.formatKey(album.getCoverKey());
        if (isListLayout) {
            loadThumbnail(holder, album, key);
        } else {
            loadCoverTarget(holder, album, key);
        }
    }

    /**
     * A new CoverTarget per bind ties the result callbacks to this holder, so the colors land on
     * the row being bound.
     */
    private void loadCoverTarget(ViewHolder holder, AlbumItem album, String key) {
        coverRequest.a(album.getCoverUri())
                .a(new b_2(key))
                .a(new CoverTarget(holder));
    }

    /**
     * Thumbnails go straight into albumArt with no color callbacks, which is why list rows are
     * never recolored.
     */
    private void loadThumbnail(ViewHolder holder, AlbumItem album, String key) {
        thumbnailRequest.a(album.getCoverUri())
                .a(new b_2(key))
                .a(holder.albumArt);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Every holder inflates the constructor's layoutRes, so viewType has no effect here.
        return new ViewHolder(
                layoutInflater.inflate(this.layoutRes, parent, false),
                this);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, AlbumItem item, int position) {
        bindAlbum((ViewHolder) holder, item, position);
    }

    /**
     * The base class binds its part first. Then the texts, year and cover load are set, and
     * non-list rows get the placeholder background after the load has started.
     */
    protected void bindAlbum(ViewHolder holder, AlbumItem album, int position) {
        super.bindItem(holder, album, position);

        holder.albumName.setText(album.getAlbumName());
        holder.albumArtist.setText(album.getArtistName());

        bindYear(holder, album.getYear());
        loadCover(holder, album);

        if (!isListLayout) {
            holder.albumArt.setBackgroundColor(placeholderColor);
        }
    }

    /**
     * Rows with a textBlock show selection by dimming: image alpha 60 of 255 and text block alpha
     * 0.8 while selected, and full opacity otherwise.
     */
    protected void applySelection(ViewHolder holder, boolean selected) {
        if (holder.textBlock == null) { //layout without a text block: use the default selection
            super.setItemSelected(holder, selected);
            return;
        }
        if (selected) {
            holder.albumArt.setImageAlpha(60);
            holder.textBlock.setAlpha(0.80f);
        } else {
            holder.albumArt.setImageAlpha(255);
            holder.textBlock.setAlpha(1.0f);
        }
    }

    /**
     * Both casts assume that the holder came from inflateViewHolder and that the item is an
     * AlbumItem.
     */
    @Override
    protected void bindItem(SelectableViewHolder holder, Item item, int position) {
        bindAlbum((ViewHolder) holder, (AlbumItem) item, position);
    }

    @Override
    protected void setItemSelected(SelectableViewHolder holder, boolean selected) {
        applySelection((ViewHolder) holder, selected);
    }

    /**
     * On other layouts the new value takes effect by rebinding every row, because CoverTarget
     * reads useImageSize only when a cover arrives.
     */
    void setUseImageSize(boolean useImageSize) {
        if (isListLayout) {
            //the list layout loads only thumbnails and never applies cover colors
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

    /**
     * textBlock may be null for layouts without a text block, and yearTextView is also checked for
     * null in bindYear.
     */
    static class ViewHolder extends SelectableViewHolder {
        @BindView(R.id.albumTextView)
        TextView albumName;

        @BindView(R.id.artistTextView)
        TextView albumArtist;

        @BindView(R.id.imageView)
        ImageView albumArt;

        @BindView(R.id.textBlock)
        @Nullable
        RelativeLayout textBlock;

        @BindView(R.id.yearTextView)
        TextView yearTextView;

        ViewHolder(View itemView, VhEvents callback) {
            super(itemView, callback);
        }
    }

    /**
     * Receives the results of one cover load for one holder and recolors that row. The placeholder
     * and failure callbacks use the theme pair; a loaded GlideImage brings its own colors.
     */
    private class CoverTarget extends ImageTarget {

        final ViewHolder holder;

        CoverTarget(ViewHolder holder) {
            super(holder.albumArt);
            this.holder = holder;
        }

        @Override
        public void a(Drawable placeholder) {
            // Resetting on the placeholder clears colors left from the cover this recycled row
            // showed before.
            super.a(placeholder);
            applyColors(holder, backgroundColor, textColor);
        }

        @Override
        public void a(GlideImage resource, com.bumptech.glide.g.a.c_2<? super GlideImage> glideAnimation) {
            // The superclass shows the image first, then colors follow the adapter's current
            // useImageSize. For example, when it is false, even a colorful cover keeps
            // backgroundColor and textColor.
            super.a(resource, glideAnimation);
            if (useImageSize) {
                applyColors(holder, resource.getBackgroundColor(), resource.getTextColor());
            } else {
                applyColors(holder, backgroundColor, textColor);
            }
        }

        @Override
        public void a(Exception e, Drawable errorDrawable) {
            // A failed load still restores the theme colors, so the row does not keep the colors
            // of its previous album.
            super.a(e, errorDrawable);
            applyColors(holder, backgroundColor, textColor);
        }
    }
}
