/*
 * RecyclerView adapter that shows each BatchTagItem as a row with cover art, names, optional
 * title, year and genre, a chosen mark and an optional manual-edit button. Theme colors are read
 * once in the constructor and applied on every bind. The base class calls createItemViewHolder and
 * bindItem, which cast to this adapter's ViewHolder and item type. Cover art loads through Glide,
 * with a spinner that a request listener hides when loading ends.
 */
package com.evrizo.chuprin.tageditor.common.mvp.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.batchSearch.model.entity.BatchTagItem;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;

/**
 * Adapter that sets layout for item search results.
 */

public class TagMatchesAdapter extends BaseRecyclerAdapter {

    /**
     * Fixed for the adapter's lifetime, so every row hides or wires the manual button the same
     * way.
     */
    private final boolean showManualButton;
    private int progressColor;
    private int dividerColor;
    private int textColor;
    private int backgroundColor;
    private int manuallyButtonColor;

    /**
     * Colors come from the given context's theme; the progress spinner and the manual button both
     * use the accent color.
     */
    public TagMatchesAdapter(Context context, boolean showManualButton) {
        super();
        this.showManualButton = showManualButton;
        this.progressColor = ThemeUtils.getAccentColor(context);
        this.dividerColor = ThemeUtils.getDividerColor(context);
        this.textColor = ThemeUtils.getTextColor(context);
        this.backgroundColor = ThemeUtils.getBackgroundColor(context);
        this.manuallyButtonColor = ThemeUtils.getAccentColor(context);
    }

    /**
     * Colors are reapplied on every bind because rows are recycled.
     */
    protected void bindViewHolder(ViewHolder holder, BatchTagItem data, int position) {
        applyColors(holder);
        setTextOrHide(data.getTitle(), holder.title);
        setTextOrHide(data.getYear(), holder.year);
        setTextOrHide(data.getGenre(), holder.genre);
        holder.albumName.setText(data.getAlbumName());
        holder.artistName.setText(data.getArtistName());
        holder.chosenCheck.setVisibility(data.isChosen() ? View.VISIBLE : View.GONE);
        // This only hides the button and never makes it visible again, which holds because the
        // flag cannot change.
        if (!showManualButton) {
            holder.manuallyBtn.setVisibility(View.GONE);
        }
        // The spinner is shown before each load and hidden by the listener on success or failure.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Requests a 300 by 300 pixel image from the cover URL.
        Glide.with(holder.rootView.getContext())
                .load(data.getCoverUrl())
                .override(300, 300)
                .c(R.drawable.ic_album_placeholder_thumb).listener(createAlbumArtListener(holder))
                .into(holder.albumArt);
    }

    private void applyColors(ViewHolder holder) {
        holder.divider.setBackgroundColor(dividerColor);
        holder.rootView.setBackgroundColor(backgroundColor);
        holder.albumName.setTextColor(textColor);
        holder.artistName.setTextColor(textColor);
        holder.title.setTextColor(textColor);
        holder.genre.setTextColor(textColor);
        holder.year.setTextColor(textColor);
        holder.progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        holder.manuallyBtn.setTextColor(manuallyButtonColor);
    }

    /**
     * Null or empty text hides the view; for example, a year of "" is GONE while "1999" is shown.
     * Visibility is set on every call because views are reused.
     */
    private void setTextOrHide(String text, TextView textView) {
        if (text != null && !text.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Both callbacks return false, so Glide still updates the target as usual after the spinner is
     * hidden.
     */
    private RequestListener<String, GlideDrawable> createAlbumArtListener(final ViewHolder holder) {
        return new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onException(Exception ex, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        };
    }

    protected ViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag_match, parent, false);
        // Passes this adapter as the holder's click listener, together with the manual-button
        // flag.
        return new ViewHolder(inflate, this, showManualButton);
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, Object data, int position) {
        // The casts throw ClassCastException if the list holds anything other than BatchTagItem.
        bindViewHolder((ViewHolder) viewHolder, (BatchTagItem) data, position);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.albumName) TextView albumName;
        @BindView(R.id.artistName) TextView artistName;
        @BindView(R.id.year) TextView year;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.genre) TextView genre;
        @BindView(R.id.albumArt) ImageView albumArt;
        @BindView(R.id.progressBar) ProgressBar progressBar;
        @BindView(R.id.manuallyBtn) Button manuallyBtn;
        @BindView(R.id.chosenCheck) ImageView chosenCheck;
        @BindView(R.id.divider) View divider;

        /**
         * The whole row always gets a click listener. manuallyBtn gets one only when the flag is
         * set, and it is read after super returns, so it must already be bound by then.
         */
        public ViewHolder(View itemView, ItemClickListener listener, boolean showManualButton) {
            super(itemView, listener);
            attachClickListener(itemView);
            if (showManualButton) {
                attachClickListener(manuallyBtn);
            }
        }
    }

}
