/*
 * Lists the songs being renumbered, each row with its new track number, its former track when one
 * is known, its name and a tinted drag handle, and swaps rows when moveItem is called. Creating a
 * holder also reads the old-track format string and picks the row and handle colours from checks
 * on c_2. Binding reads those three fields, so they are set by holder creation.
 */
package com.evrizo.chuprin.tageditor.album.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.album.model.NumeratingItem;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;

import org.polaric.colorful.c_2;

public class NumeratingAdapter extends BaseRecyclerAdapter {

  /**
   * A format string that receives the old track number as its only argument.
   */
  private String numeratingFromText;
  private int dragColor;
  private int backgroundColor;

  protected ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View v = LayoutInflater.from(context).inflate(R.layout.list_item_numerating_song, parent, false);
    numeratingFromText = parent.getContext().getString(R.string.numerating_from_tag);
    // The first matching branch wins: a dark card background with a white handle, then black with
    // white, and otherwise white with a black handle.
    if (c_2.a().g()) {
      dragColor = Color.WHITE;
      backgroundColor = ContextCompat.getColor(parent.getContext(), R.color.cardview_dark_background);
    } else if (c_2.a().h()) {
      dragColor = Color.WHITE;
      backgroundColor = Color.BLACK;
    } else {
      dragColor = Color.BLACK;
      backgroundColor = Color.WHITE;
    }
    return new ViewHolder(v, this);
  }

  @SuppressLint("DefaultLocale")
  protected void onBindItem(ViewHolder holder, NumeratingItem song, int position) {
    holder.itemView.setBackgroundColor(backgroundColor);
    // SRC_ATOP paints dragColor over only the icon's opaque pixels, which keeps the icon's shape.
    holder.dragImage.setColorFilter(dragColor, PorterDuff.Mode.SRC_ATOP);
    holder.songName.setText(song.getSongName());
    holder.newTrack.setText(String.format("%d.", song.getNewTrack()));
    // -1 means there is no previous track. Old track 7 is formatted into the from-text, while -1
    // sets empty text so a recycled row does not show a stale value.
    if (song.getOldTrack() != -1) {
      holder.oldTrack.setText(String.format(numeratingFromText, song.getOldTrack()));
    } else {
      holder.oldTrack.setText("");
    }
  }

  @SuppressLint("DefaultLocale")
  @Override protected void onBindViewHolder(BaseViewHolder viewHolder, Object item, int position) {
    onBindItem(((ViewHolder) viewHolder), ((NumeratingItem) item), position);
  }

  @Override protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return onCreateViewHolder2(parent, viewType);
  }

  /**
   * Delegates to the base adapter's swapItems, so the two positions exchange items.
   */
  public void moveItem(int fromPosition, int toPosition) {
    swapItems(fromPosition, toPosition);
  }

  public static class ViewHolder extends BaseViewHolder {

    @BindView(R.id.newTrackText) TextView newTrack;
    @BindView(R.id.oldTrackText) TextView oldTrack;
    @BindView(R.id.songNameText) TextView songName;
    @BindView(R.id.dragImage) ImageView dragImage;

    public ViewHolder(View itemView, BaseViewHolder.ItemClickListener itemClickListener) {
      super(itemView, itemClickListener);
    }
  }
}
