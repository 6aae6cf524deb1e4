/*
 * Extends the base fragment binding by loading the empty-folder drawable into the fragment's
 * folderImage, resolved through the source view's resources and theme so it follows the current
 * theme.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.folders;

import android.content.Context;
import android.view.View;

import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.main.lists.view.base.BaseSelectableListFragment_ViewBinding;

public class FoldersListFragment_ViewBinding<T extends FoldersListFragment> extends BaseSelectableListFragment_ViewBinding {
  public FoldersListFragment_ViewBinding(T target, View source) {
    super(target, source);

    Context context = source.getContext();
    target.folderImage = Utils.getDrawable(context.getResources(), context.getTheme(), R.drawable.ic_empty_folder);
  }
}
