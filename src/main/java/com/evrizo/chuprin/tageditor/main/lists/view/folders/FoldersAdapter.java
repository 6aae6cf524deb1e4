/*
 * Feeds a grid of folder and file entries into rows that share one layout, choosing a folder row
 * or a file row at each position by whether the entry is a file. Both binding routes from the
 * selectable base end in bindItem. It applies the base selection binding first, then the thumbnail
 * and the count or size text for that kind, then the name and modified date. File thumbnails come
 * from album art found through the injected album id lookup and loaded by Glide. Only file rows
 * can be selected, and the selected rows are turned back into file paths for the fragment.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.folders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.utils.AlbumArtUris;
import com.evrizo.chuprin.tageditor.common.glide.ThumbnailTransformation;
import com.evrizo.chuprin.tageditor.common.mvp.model.ResourceStringProvider;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.FileEntry;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.SelectableEntry;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.source.AlbumIdLookup;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.AdapterItemHolder;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FoldersAdapter extends BaseSelectableAdapter {

    /**
     * Reset to -1 whenever a new item list is set.
     */
    private int lastPosition = -1;

    /**
     * Passes null as the base's second argument, then has the app component inject resourceHelper
     * and mediaIdResolver; both must be set before any row is bound, since binding reads them.
     */
    FoldersAdapter(Context context) {
        super(context, null);
        TagEditorApplication.getAppComponent().inject(this);
    }

    @Inject
    ResourceStringProvider resourceHelper;

    @Inject
    AlbumIdLookup mediaIdResolver;

    /**
     * Holds one row's views; the thumbnail is the view it reports through getSelectableView.
     */
    static class ViewHolder extends SelectableViewHolder {

        @BindView(R.id.modifiedTextView)
        TextView dateModified;

        @BindView(R.id.nameTextView)
        TextView filename;

        @BindView(R.id.sizeTextView)
        TextView filesize;

        @BindView(R.id.thumbImageView)
        ImageView thumbnail;

        ViewHolder(View itemView, AdapterItemHolder.AdapterHost adapterHost) {
            super(itemView, adapterHost);
        }

        /**
         * Clears any animation still running on the row; it is called when the holder is recycled,
         * so the animation does not carry over to the next item.
         */
        void stopAnimation() {
            itemView.clearAnimation();
        }

        @Override
        public View getSelectableView() {
            return this.thumbnail;
        }
    }

    /**
     * Builds a new formatter on every call, in the default locale and time zone, and reads the
     * timestamp as milliseconds since the epoch; the pattern gives day, short month, two-digit
     * year and 24-hour time.
     */
    private String formatDate(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("d LLL yy г., HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return format.format(cal.getTime());
    }

    /**
     * The size text is written after the file count, so for a file row the size is what stays in
     * filesize.
     */
    private void bindFileItem(ViewHolder holder, FileEntry fileEntry) {
        loadThumbnail(holder, fileEntry);
        bindFileCount(holder, fileEntry);
        bindFileSize(holder, fileEntry);
    }
    
    private void loadThumbnail(ViewHolder viewHolder, FileEntry fileEntry) {
        // -1 marks a path with no album id; such files fall back to the placeholder in the else
        // branch.
        int albumId = mediaIdResolver.getAlbumId(fileEntry.getPath());
        
        if (albumId != -1) {
            // Loads at 100 by 100 pixels. The signature of modification time plus path makes a
            // changed file miss the cache entry for its old art, and RESULT keeps the transformed
            // image on disk.
            Glide.with(viewHolder.itemView.getContext())
                 .load(AlbumArtUris.getAlbumArtUri(albumId))
                 .a(0.5f)
                 .override(100, 100)
                 .transform(new ThumbnailTransformation(viewHolder.itemView.getContext()))
                 .signature(new StringSignature(fileEntry.getDateModified() + fileEntry.getPath()))
                 .diskCacheStrategy(DiskCacheStrategy.RESULT)
                 .b(R.drawable.ic_album_placeholder_thumb)
                 .a(android.R.anim.fade_in)
                 .into(viewHolder.thumbnail);
        } else {
            // This is set explicitly because a recycled holder may still show the previous item's
            // image, or still be loading it.
            Glide.clear(viewHolder.thumbnail);
            viewHolder.thumbnail.setImageResource(R.drawable.ic_album_placeholder_thumb);
        }
    }
    
    private void bindFolderItem(ViewHolder holder, FileEntry fileEntry) {
        // Cancels any load still pending for a recycled holder, so a late file thumbnail cannot
        // replace the folder icon.
        Glide.clear(holder.thumbnail);
        holder.thumbnail.setImageResource(R.drawable.ic_folder);
        bindFileCount(holder, fileEntry);
    }

    /**
     * A null child list counts as zero, so the plural string always gets a count.
     */
    private void bindFileCount(ViewHolder holder, FileEntry fileEntry) {
        List<FileEntry> children = fileEntry.getChildren();
        holder.filesize.setText(resourceHelper.getQuantityString(R.plurals.files_plurals, children != null ? children.size() : 0));
    }

    @SuppressLint("DefaultLocale")
    private void bindFileSize(ViewHolder holder, FileEntry fileEntry) {
        // Gives whole megabytes and one truncated decimal. For example, 5,505,024 bytes gives mb 5
        // and tenths 262,144 * 10 / 1,048,576 = 2, shown as 5.2 MB, so 5.25 is not rounded up.
        int mb = Integer.parseInt(String.valueOf(fileEntry.getSize() / 1024 / 1024));
        // Tenths of a megabyte
        int tenths = Integer.parseInt(String.valueOf(fileEntry.getSize() % (1024L * 1024L) * 10L / (1024L * 1024L)));
        holder.filesize.setText(String.format("%d.%d MB", mb, tenths));
    }

    @Override
    protected AdapterItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    protected void bindAdapterItem(AdapterItemHolder holder, Object data, int position) {
        bindItem((ViewHolder) holder, (FileEntry) data, position);
    }

    @Override
    protected void bindSelectableItem(SelectableViewHolder holder, SelectableEntry entry, int position) {
        bindItem((ViewHolder) holder, (FileEntry) entry, position);
    }

    public void recycleViewHolder(ViewHolder holder) {
        super.d(holder);

        holder.stopAnimation();
    }

    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_file, parent, false);
        return new ViewHolder(v, this);
    }

    /**
     * The base selection binding runs first, then the parts specific to folders or files; name and
     * date are set for both kinds.
     */
    protected void bindItem(ViewHolder holder, FileEntry fileEntry, int position) {
        super.bindSelectableItem(holder, fileEntry, position);
        if (getItemViewType(position) == 0) {
            bindFolderItem(holder, fileEntry);
        } else {
            bindFileItem(holder, fileEntry);
        }
        holder.filename.setText(fileEntry.getName());
        holder.dateModified.setText(formatDate(fileEntry.getDateModified()));
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        lastPosition = -1;
    }

    @Override
    public int getItemViewType(int position) {
        FileEntry fileEntry = (FileEntry) getItems().get(position);
        // 1 for files, 0 for folders
        return fileEntry.isFile() ? 1 : 0;
    }

    /**
     * Routes the base's recycle hook to recycleViewHolder, which also stops the row animation.
     */
    @Override
    public void d(RecyclerView.ViewHolder holder) {
        recycleViewHolder((ViewHolder) holder);
    }

    /**
     * Only files can be selected; folder positions return false.
     */
    @Override
    protected boolean canSelect(int position) {
        FileEntry fileEntry = (FileEntry) getItems().get(position);
        return fileEntry.isFile();
    }

    /**
     * Walks the selection by index and keeps only positions below the current item count, so a
     * selection left over from a longer list is dropped; for example, positions 0, 4 and 7 over
     * five items yield two paths.
     */
    public List<String> getSelectedPaths() {
        List<String> paths = new ArrayList<>(getSelectedItemCount());
        for (int i = 0; i < getSelectedItemCount(); i++) {
            int position = getSelectedItemPosition(i);
            if (position < getItemCount()) {
                FileEntry fileEntry = (FileEntry) getItems().get(position);
                paths.add(fileEntry.getPath());
            }
        }
        return paths;
    }
}
