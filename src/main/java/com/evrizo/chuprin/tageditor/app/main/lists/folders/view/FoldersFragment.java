/*
 * Shows folders in a selectable list plus a second RecyclerView of path items, and forwards user
 * actions to a FoldersPresenter. Its FoldersView methods update the screen: showFolders refreshes
 * the path list, while restoreLayoutState, setAdapterExpanded, showEmptyState2 and setFoldersFirst
 * update the main list and the menu. Item clicks, path clicks, the folders-first toggle and rescan
 * requests go to the presenter, and item clicks also carry a layout-state snapshot. The rescan
 * menu action instead hands the selected Folders to the RescanListener taken in onAttach.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.folders.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindDrawable;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.common.utils.Toaster;
import com.evrizo.chuprin.tageditor.app.main.lists.base.BaseSelectableListFragment;
import com.evrizo.chuprin.tageditor.app.main.lists.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.FoldersPresenter;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.viewmodel.FileItemModel;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.viewmodel.FolderPathItem;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.viewmodel.FoldersUpdate;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.view.adapter.FolderItemDelegate;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.view.adapter.FoldersAdapter;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.view.adapter.SearchItemDelegate;
import com.evrizo.chuprin.tageditor.app.main.lists.folders.di.FoldersModule;
import com.evrizo.chuprin.tageditor.app.main.search.presentation.model.SearchEmptyModel;
import com.evrizo.chuprin.tageditor.domain.entity.Folder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class FoldersFragment extends BaseSelectableListFragment implements FoldersView
{
    /**
     * Implemented by whatever p_() returns in onAttach; it receives the Folder objects behind the
     * current selection when the rescan menu action is chosen.
     */
    public interface RescanListener
    {
        void onRescan(List<Folder> fileModelList);
    }

    /**
     * Package-visible so FoldersFragment_ViewBinding can assign it; used as the empty-state image.
     */
    @BindDrawable(R.drawable.ic_folder_empty)
    Drawable folderImage;
    FoldersPresenter presenter;

    /**
     * Local copy of the folders-first setting, kept so the menu check mark can be applied once the
     * menu exists.
     */
    private boolean foldersFirst;
    private RescanListener rescanListener;
    private RecyclerView recyclerView;
    /**
     * Adapter for the pathRecyclerView list, separate from the selectable adapter built by
     * createAdapter.
     */
    private g.a.a.c_2 adapter2 = new g.a.a.c_2();


    /**
     * Click callback registered on adapter2 in onViewCreated; it returns Unit.INSTANCE so the
     * method reference fits a Kotlin function signature that returns Unit.
     */
    private Unit onItemAction(Object o, View v, Integer i)
    {
        presenter.onPathItemClick(o);
        return Unit.INSTANCE;
    }

    /**
     * Snapshot of the main list's layout manager state, passed to the presenter on item clicks and
     * from g().
     */
    private Parcelable getLayoutState()
    {
        return getRecyclerView().getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(R.menu.menu_folders_list, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        updateFoldersFirstItem();
    }

    private void updateFoldersFirstItem()
    {
        // setFoldersFirst may run before the menu is created; in that case the stored flag is
        // applied later by onCreateOptionsMenu.
        if (getMenu() == null)
        {
            return;
        }

        getMenu().findItem(R.id.menu_action_folders_first).setChecked(foldersFirst);
    }

    @Override
    protected String getSubtitle()
    {
        return getString(R.string.main_current_folder);
    }

    @Override
    protected BaseSelectableAdapter createAdapter()
    {
        return newFoldersAdapter();
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.folders_list;
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.main_folders);
    }

    public static BaseSelectableListFragment showSortingDialog()
    {
        return new FoldersFragment();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Whatever p_() returns must implement RescanListener, otherwise this cast throws
        // ClassCastException.
        this.rescanListener = (RescanListener) p_();
    }

    @Override
    public void g()
    {
        super.g();
        // After super.g() runs, the current layout snapshot is handed to the presenter.
        presenter.saveLayoutState(getLayoutState());
    }

    protected FoldersAdapter newFoldersAdapter()
    {
        return new FoldersAdapter(p());
    }

    @Override
    public void showEmptyState2(boolean isEmpty)
    {
        // The message and image are set only when the list is empty, but visibility is updated in
        // both cases.
        if (isEmpty)
        {
            showEmptyMessage(folderImage, R.string.folders_empty_folder);
        }
        emptyTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFolders(FoldersUpdate update)
    {
        // Without a diff result, the new items are handed to adapter2.a in a single call.
        if (update.getDiffResult() == null)
        {
            adapter2.a(update.getItems());
        }
        else
        {
            // Replace the items in place and let the diff notify the adapter
            adapter2.b().clear();
            adapter2.b().addAll(update.getItems());
            update.getDiffResult().a(adapter2);
        }

        // Passes the index of the last item, so an empty item list gives -1.
        recyclerView.c(update.getItems().size() - 1);
    }

    @Override
    public void showMessage2(String message)
    {
        Toaster.show(p_(), message, 3, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Both actions fall through to the superclass, and its result is returned.
        switch (id)
        {
            case R.id.menu_action_folders_first:
            {
                presenter.toggleFoldersFirst();
                break;
            }
            case R.id.menu_action_rescan:
            {
                // Sends the Folders behind the current selection, in the order getSelectedItems
                // returns them, to the listener set in onAttach.
                rescanListener.onRescan(getSelectedItems());
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected List<Folder> getSelectedItems()
    {
        // Casts the base adapter to FoldersAdapter, the type createAdapter builds; an empty
        // selection yields an empty list.
        List<FileItemModel> selectedItems = ((FoldersAdapter) getAdapter()).getSelectedItems();
        List<Folder> fileModelList = new ArrayList<>();
        for (FileItemModel selectedItem : selectedItems)
        {
            fileModelList.add(selectedItem.getFolder());
        }

        return fileModelList;
    }

    @Override
    public void restorePosition()
    {

    }

    public void onRescanRequested()
    {
        presenter.onRescanRequested();
    }

    @Override
    public void setAdapterExpanded(boolean expanded)
    {
        ((FoldersAdapter) getAdapter()).setExpanded(expanded);
    }

    @Override
    public void restoreLayoutState(Parcelable state)
    {
        // Saved state takes precedence; with none, index 0 is passed to the view only if the main
        // adapter holds at least one item.
        if (state != null)
        {
            getRecyclerView().getLayoutManager().onRestoreInstanceState(state);
        }
        else if (((FoldersAdapter) getAdapter()).getItemCount() > 0)
        {
            getRecyclerView().a(0);
        }
    }

    @Override
    public void setFoldersFirst(boolean foldersFirst)
    {
        this.foldersFirst = foldersFirst;
        updateFoldersFirstItem();
    }

    @Override
    public void setSelectionMode(boolean selected)
    {
        super.setSelectionMode(selected);
        // While selecting, the folders-first item is hidden and rescan is shown; otherwise the
        // reverse.
        getMenu().findItem(R.id.menu_action_folders_first).setVisible(!selected);
        getMenu().findItem(R.id.menu_action_rescan).setVisible(selected);
    }

    @Override
    protected int getSortingMode()
    {
        return 3;
    }

    @Override
    public Object createPresenter()
    {
        return TagEditorApplication.appComponent.plus(new FoldersModule());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Delegates are registered per item class before the adapter is attached: FolderPathItem
        // rows use FolderItemDelegate, and SearchEmptyModel rows use SearchItemDelegate.
        adapter2.a(new FolderItemDelegate(), FolderPathItem.class);
        adapter2.a(new SearchItemDelegate(), SearchEmptyModel.class);
        recyclerView = view.findViewById(R.id.pathRecyclerView);

        recyclerView.setLayoutManager(new FoldersLayoutManager(p_()));
        recyclerView.setAdapter(adapter2);

        adapter2.a(this::onItemAction);
    }

    @Override
    public void onItemClick(View view, Object fileModel)
    {
        // Items reaching here must be FileItemModel; any other type throws ClassCastException.
        onFolderItemClick(view, (FileItemModel) fileModel);
    }

    public void onFolderItemClick(View view, FileItemModel fileModel)
    {
        presenter.onItemClick(fileModel, getLayoutState());
    }
}
