/*
 * Binding class for FoldersFragment: after the base binding runs, it loads ic_folder_empty from
 * the source view's context into the fragment's folderImage field, matching its @BindDrawable
 * annotation.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.folders.view;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.main.lists.base.BaseSelectableListFragment_ViewBinding;

public class FoldersFragment_ViewBinding extends BaseSelectableListFragment_ViewBinding
{
    public FoldersFragment_ViewBinding(FoldersFragment target, View source)
    {
        super(target, source);
        target.folderImage = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_folder_empty);
    }
}
