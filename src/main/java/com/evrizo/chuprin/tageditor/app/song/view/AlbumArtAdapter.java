/*
 * Lists album-art URLs, loading each into its row with Glide while a progress bar tinted with the
 * theme accent is shown. The bar is hidden when the load succeeds or fails. The loaded array
 * records which positions have received a bitmap, and clicks on the others are dropped. setItems
 * must run before any bind or click, because it allocates loaded to match the list size.
 */
package com.evrizo.chuprin.tageditor.app.song.view;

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
import com.evrizo.chuprin.tageditor.app.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseAdapter;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class AlbumArtAdapter
        extends BaseAdapter {
   /**
    * Marks the positions whose album art has finished loading; only those react to clicks.
    */
   private boolean[] loaded;

   /**
    * Read from the theme each time a holder is created, then used to tint every row's progress
    * bar.
    */
   private int accentColor;

   /**
    * Both outcomes hide the bar. Returning false lets Glide go on to update the target as it
    * normally would.
    */
   private RequestListener<String, Bitmap> createListener(ViewHolder holder) {
      return new RequestListener<String, Bitmap>() {
         @Override
         public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            holder.progressBar.setVisibility(View.GONE);
            return false;
         }

         @Override
         public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            holder.progressBar.setVisibility(View.GONE);
            return false;
         }
      };
   }

   protected ViewHolder createAlbumArtHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater
              .from(parent.getContext())
              .inflate(R.layout.list_item_album_art, parent, false);

      accentColor = ThemeUtils.getAccentColor(parent.getContext());

      return new ViewHolder(view, this);
   }

   /**
    * Assumes position is within the array from the last setItems call.
    */
   @Override
   public void onItemClick(View view, int position) { if (loaded[position]) super.onItemClick(view, position); }

   @Override protected void onBindItem(BaseViewHolder holder, Object item, int position) {
      loadAlbumArt((ViewHolder) holder, (String) item, position);
   }

   protected void loadAlbumArt(ViewHolder holder, String url, int position) {
      // Custom color
      holder.progressBar.getIndeterminateDrawable()
              .setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
      holder.progressBar.setVisibility(View.VISIBLE);

      // The load captures the current array rather than the field. A load finishing after setItems
      // replaced the list then marks the old array, so a stale position can't flag an item in the
      // new list.
      boolean[] flags = loaded;
      Glide.with(holder.a.getContext())
              .load(url)
              .h()
              .c(R.drawable.ic_album)
              .a()
              .a(android.R.anim.fade_in)
              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
              .listener(createListener(holder))
              .into(new ImageViewTarget<Bitmap>(holder.albumArtImageView) {
                              @Override protected void setResource(Bitmap resource) {
                                 holder.albumArtImageView.setImageBitmap(resource);
                                 // Only a delivered bitmap sets the flag. A failed load leaves its
                                 // position unclickable.
                                 flags[position] = true;
                              }
                           });
   }

   @Override
   public void setItems(List newItems) {
      super.setItems(newItems);

      // Sized to the new list, with every position starting as not loaded.
      loaded = new boolean[getItems().size()];
      Arrays.fill(loaded, false);
   }

   static class ViewHolder
           extends BaseViewHolder {
      @BindView ProgressBar progressBar;
      @BindView ImageView albumArtImageView;

      ViewHolder(View view, VhEvents vhEvents) {
         super(view, vhEvents);

         setClickableView(albumArtImageView);
      }
   }

   @Override protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
      return createAlbumArtHolder(parent, viewType);
   }
}
