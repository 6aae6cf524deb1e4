/*
 * Turns a list of AlbumListItem entries, folders and files, into rows that all use one layout.
 * bindItem is the single bind path: it picks a view type from isFile, then either shows a folder
 * icon with a file count or loads a circular thumbnail and a megabyte size, and it finally sets
 * the name, the date and a fade-in. lastAnimatedPosition is shared between animateEntrance and
 * swapItems, so each new list fades in again from the top. positionIndex and resources are
 * injected in the constructor and must be present before the first bind.
 */
package com.evrizo.chuprin.tageditor.main.lists.folders.view.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.glide.CircleTransformation;
import com.evrizo.chuprin.tageditor.common.mvp.model.ResourceProvider;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.AlbumListItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.BaseItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.index.PositionIndex;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.common.util.ResourceUris;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FoldersAdapter extends BaseSelectableAdapter {

    private final android.view.animation.Interpolator interpolator;
    private boolean animationEnabled;
    /**
     * Highest position that has faded in so far. It only grows within one list, and swapItems
     * resets it to 0.
     */
    private int lastAnimatedPosition;

    @Inject
    PositionIndex positionIndex;
    @Inject
    ResourceProvider resources;

    /**
     * Passes no selection listener to the base. The injection call fills positionIndex and
     * resources, which loadThumbnail and bindFileCount dereference.
     */
    public FoldersAdapter(Context context) {
        super(context, null);
        TagEditorApplication.getAppComponent().inject(this);
        interpolator = new AccelerateDecelerateInterpolator();
        animationEnabled = true;
    }

    private String formatDate(long dateModified) {
        // The pattern gives the day, the standalone abbreviated month, a two-digit year, some
        // literal text, and 24-hour time. Month names follow the device locale and the time zone
        // is the device default.
        SimpleDateFormat df = new SimpleDateFormat("d LLL yy г., HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateModified);
        return df.format(calendar.getTime());
    }

    /**
     * File rows only. The thumbnail and size views are shared with the folder branch, so each
     * branch must set both of them or a recycled row keeps stale content.
     */
    private void bindDetails(ViewHolder holder, AlbumListItem albumListItem) {
        loadThumbnail(holder, albumListItem);
        bindFileSize(holder, albumListItem);
    }

    private void animateEntrance(ViewHolder holder) {
        // With animation off, the row's alpha is left as it is.
        if (!animationEnabled) {
            return;
        }
        int position = holder.g();
        // The test is strict, so a row fades only when its position is beyond every row faded so
        // far. If rows 1 to 8 have faded and the user scrolls back to 3, row 3 takes the else
        // branch. Position 0 never fades, because the counter starts at 0.
        if (position > lastAnimatedPosition) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
            objectAnimator.setInterpolator(interpolator);
            objectAnimator.setDuration(200).start();
            lastAnimatedPosition = position;
        } else {
            ViewCompat.c(holder.itemView, 1f);
            ViewCompat.r(holder.itemView).a((Interpolator) null).b(0);
        }
    }

    private void loadThumbnail(ViewHolder holder, AlbumListItem albumListItem) {
        int resourceId = positionIndex.getResourceId(albumListItem.getId());
        // A -1 result from the index takes the placeholder path without starting any load.
        if (resourceId != -1) {
            Glide.b(holder.itemView.getContext())
                    .a(ResourceUris.forId(resourceId))
                    .a(0.5f)
                    .a(100, 100)
                    .a(new BitmapTransformation[]{new CircleTransformation(holder.itemView.getContext())})
                    .a(new com.bumptech.glide.h.b_2(albumListItem.getDateModified() + albumListItem.getId()))
                    .a(DiskCacheStrategy.RESULT)
                    .b(R.drawable.ic_album_placeholder_thumb)
                    .a(android.R.anim.fade_in)
                    .a(holder.thumbnail);
        } else {
            // Clearing this view's Glide request first stops a load started for an earlier item
            // from landing on the recycled row after the placeholder is set.
            Glide.clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.ic_album_placeholder_thumb);
        }
    }

    private void bindFolderIcon(ViewHolder holder, AlbumListItem albumListItem) {
        // The same clearing as in loadThumbnail: without it, a pending thumbnail load for this
        // recycled row could replace the folder icon.
        Glide.clear(holder.thumbnail);
        holder.thumbnail.setImageResource(R.drawable.ic_folder);
        bindFileCount(holder, albumListItem);
    }

    private void bindFileCount(ViewHolder holder, AlbumListItem albumListItem) {
        List<AlbumListItem> files = albumListItem.getFiles();
        // A null file list counts as 0, and 0 still goes through the plurals lookup.
        int fileCount = files != null ? files.size() : 0;
        String fileCountText = resources.getQuantityString(R.plurals.files_plurals, fileCount);
        holder.filesize.setText(fileCountText);
    }

    @SuppressLint("DefaultLocale")
    private void bindFileSize(ViewHolder holder, AlbumListItem albumListItem) {
        // Whole-MB part. For example, a size of 2,621,440 gives 2621440 / 1024 / 1024 = 2.
        int mb = Integer.parseInt(String.valueOf(albumListItem.getSize() / 1024 / 1024));
        // One decimal digit, truncated rather than rounded. The remainder 524,288 times 10 divided
        // by 1,048,576 gives 5, so the text reads 2.5 MB. A size of 1,153,433 gives 1.0, not 1.1.
        int kb = Integer.parseInt(String.valueOf(albumListItem.getSize() % (1024 * 1024) * 10 / (1024 * 1024)));
        holder.filesize.setText(String.format("%d.%d MB", mb, kb));
    }

    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate list_item_file, and the adapter itself is the click listener for
        // every holder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_file, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        // Both bind entry points cast to ViewHolder and AlbumListItem, so an item of any other
        // class throws ClassCastException here.
        bindItem((ViewHolder) holder, (AlbumListItem) item, position);
    }

    /**
     * Runs the base recycling step, then clears any animation on the item view.
     */
    public void recycleViewHolder(ViewHolder holder) {
        super.d(holder);
        holder.clearThumbnailAnimation();
    }

    protected void bindItem(ViewHolder holder, AlbumListItem albumListItem, int position) {
        // Base binding runs first. The steps below then set the thumbnail, size, name and date for
        // this item.
        super.onBindViewHolder(holder, albumListItem, position);
        // view type 0 is a folder, anything else a file
        int viewType = b(position);
        if (viewType == 0) {
            bindFolderIcon(holder, albumListItem);
        } else {
            bindDetails(holder, albumListItem);
        }
        // Name, date and entrance animation apply to folders and files alike.
        holder.filename.setText(albumListItem.getName());
        holder.dateModified.setText(formatDate(albumListItem.getDateModified()));
        animateEntrance(holder);
    }

    @Override
    protected void onBindViewHolder(
            SelectableViewHolder holder, BaseItem item, int position) {
        bindItem((ViewHolder) holder, (AlbumListItem) item, position);
    }

    @Override
    public void swapItems(List items) {
        // Resetting the counter before the new list is installed lets rows of the new list fade in
        // again.
        lastAnimatedPosition = 0;
        super.swapItems(items);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    @Override
    public int b(int position) {
        // Items must be AlbumListItem. A file gives 1 and a folder gives 0.
        AlbumListItem albumListItem = (AlbumListItem) getItems().get(position);
        return albumListItem.isFile() ? 1 : 0;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void d(RecyclerView.ViewHolder holder) {
        // Routes recycling through recycleViewHolder, so every holder must be one created by
        // inflateViewHolder.
        recycleViewHolder((ViewHolder) holder);
    }

    /**
     * Row holder whose four fields are filled by FoldersAdapter$ViewHolder_ViewBinding, using the
     * ids in these annotations.
     */
    static class ViewHolder extends SelectableViewHolder {
        @BindView(R.id.sizeTextView)
        TextView filesize;
        @BindView(R.id.modifiedTextView)
        TextView dateModified;
        @BindView(R.id.nameTextView)
        TextView filename;
        @BindView(R.id.thumbImageView)
        ImageView thumbnail;

        ViewHolder(View view, BaseViewHolder.ItemClickListener clickListener) {
            super(view, clickListener);
        }

        void clearThumbnailAnimation() {
            itemView.clearAnimation();
        }

        @Override
        public View getSelectionView() {
            return thumbnail;
        }

    }
}
