/*
 * Extends the base list binding by loading the empty-folder drawable from the source view's
 * context into folderImage, which showEmptyState shows when the folder is empty.
 */
package com.evrizo.chuprin.tageditor.main.lists.folders.view;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.main.lists.view.base.BaseSelectableListFragment_ViewBinding;

public class FoldersFragment_ViewBinding extends BaseSelectableListFragment_ViewBinding {
    public FoldersFragment_ViewBinding(FoldersFragment target, View source) {
        super(target, source);
        target.folderImage = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_folder_empty);
    }
}
