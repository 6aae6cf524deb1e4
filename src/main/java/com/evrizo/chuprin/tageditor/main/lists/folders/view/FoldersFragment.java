/*
 * Folder list screen that forwards user actions to the injected FoldersPresenter, often with the
 * main list's saved layout state. The presenter drives the view back through FoldersView methods
 * such as showPath, restoreScrollState, setFoldersFirst and showEmptyState. A second RecyclerView
 * shows the parent folders as path segments, and clicks on them go through
 * PathSegmentClickListener. anchorView is set on each item click and later passed to
 * showFolderMenu as the menu anchor. The host activity must implement RescanListener, which
 * receives the selected items for a rescan.
 */
package com.evrizo.chuprin.tageditor.main.lists.folders.view;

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
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.AlbumListItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.song.Song;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.main.lists.folders.FoldersPresenter;
import com.evrizo.chuprin.tageditor.main.lists.folders.di.FoldersModule;
import com.evrizo.chuprin.tageditor.main.lists.folders.model.entity.Folder;
import com.evrizo.chuprin.tageditor.main.lists.folders.view.adapter.FoldersAdapter;
import com.evrizo.chuprin.tageditor.main.lists.folders.view.adapter.PathSegmentsAdapter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.BaseSelectableListFragment;

import java.util.List;

import javax.inject.Inject;

public class FoldersFragment extends BaseSelectableListFragment
        implements FoldersView {
    @Inject FoldersPresenter presenter;
    @BindDrawable(R.drawable.ic_folder_empty) Drawable folderImage;

    private PathSegmentsAdapter pathSegmentsAdapter;
    private RecyclerView pathRecyclerView;
    /**
     * Kept so the checkbox can be set again when the options menu is created after setFoldersFirst
     * has already run.
     */
    private boolean foldersFirst;
    /**
     * Row view of the most recently clicked item, read later by showFolderMenu.
     */
    private View anchorView;
    private RescanListener listener;

    public static BaseSelectableListFragment newInstance() {
        return new FoldersFragment();
    }

    /**
     * Snapshot of the main list's layout manager state, passed to the presenter on resume and on
     * item clicks.
     */
    private Parcelable getLayoutState() {
        return getRecyclerView().getLayoutManager().onSaveInstanceState();
    }

    /**
     * The menu may not exist yet when setFoldersFirst runs, so this does nothing until
     * onCreateOptionsMenu calls it again.
     */
    private void updateFoldersFirstItem() {
        if (getMenu() != null) {
            getMenu().findItem(R.id.menu_action_folders_first).setChecked(foldersFirst);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // RescanListener.
        listener = (RescanListener) getActivity();
    }

    @Override
    public void restoreScrollState(Parcelable layoutState) {
        // A saved state wins. Without one, the list is touched only when the adapter holds at
        // least one folder, so an empty list is left alone.
        if (layoutState != null) {
            getRecyclerView().getLayoutManager().onRestoreInstanceState(layoutState);
        } else if (((FoldersAdapter) getAdapter()).getFoldersCount() > 0) {
            getRecyclerView().a(0);
        }
    }

    @Override
    public void restoreLayoutState() {
    }

    @Override
    public void f() {
        // Runs the base behaviour first, then gives the presenter the current layout state through
        // onResume.
        super.f();
        presenter.onResume(getLayoutState());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_folders_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Called after inflation so the newly created folders-first item picks up the stored
        // value.
        updateFoldersFirstItem();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the screen only on first creation, not when the fragment is recreated from saved
        // state.
        if (savedInstanceState == null) {
            Analytics.logScreen("Folders");
        }

        // The path bar has its own adapter and layout manager, separate from the main list.
        pathSegmentsAdapter = new PathSegmentsAdapter();
        pathRecyclerView = ButterKnife.findById(view, R.id.pathRecyclerView);
        pathRecyclerView.setLayoutManager(new PathSegmentsLayoutManager(getActivity()));
        pathRecyclerView.setAdapter(pathSegmentsAdapter);
        pathSegmentsAdapter.setListener(new PathSegmentClickListener(this));
    }

    final void onFolderClicked(View view, Folder folder) {
        presenter.onFolderClicked(folder);
    }

    public void onAlbumItemClick(View itemView, AlbumListItem item) {
        // The row is stored before the presenter is notified, so a showFolderMenu made in response
        // uses it as the anchor.
        anchorView = itemView;
        presenter.onItemClicked(item, getLayoutState());
    }

    @Override
    public void onItemClick(View view, Object item) {
        onAlbumItemClick(view, (AlbumListItem) item);
    }

    @Override
    public void showFolderMenu(Song currentFolder) {
        MessageUtils.showMenu(getActivity(), currentFolder.getPath(), currentFolder.getId(), anchorView, getListPresenter().getSortOrder());
    }

    @Override
    public void showPath(List<Folder> parents) {
        pathSegmentsAdapter.setItems(parents);
        // Passes the last index of parents; for three parents that is 2.
        pathRecyclerView.c(parents.size() - 1);
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        // Search is hidden in both modes. Folders-first shows only outside selection mode, and
        // rescan shows only inside it.
        super.setSelectionMode(selectionMode);
        getMenu().findItem(R.id.menu_action_search).setVisible(false);
        getMenu().findItem(R.id.menu_action_folders_first).setVisible(!selectionMode);
        getMenu().findItem(R.id.menu_action_rescan).setVisible(selectionMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_folders_first:
                presenter.onFoldersFirstToggled();
                break;
            case R.id.menu_action_rescan:
                // Sends the adapter's selected items to the host activity through RescanListener.
                listener.onRescanFolders(((FoldersAdapter) getAdapter()).getSelectedItems());
                break;
        }

        // Both handled items still fall through to the base class, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected FoldersAdapter createAdapter() {
        return new FoldersAdapter(getActivity());
    }

    @Override
    protected String getDisplayTitle() {
        return getString(R.string.main_folders);
    }

    @Override
    protected String getSearchPrefix() {
        return getString(R.string.main_current_folder);
    }

    public void onRefreshRequested() {
        presenter.onRefreshRequested();
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.folders_list;
    }

    @Override
    public void showError(String err) {
        MessageUtils2.showMessage(getActivity(), err, 3, 1);
    }

    @Override
    protected int getListType() {
        return 3;
    }

    @Override
    public void showEmptyState(boolean visible) {
        // The image and text are set only when showing. Hiding only changes visibility and leaves
        // the previous content in place.
        if (visible) {
            setEmptyState(folderImage, R.string.folders_empty_folder);
        }

        emptyTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFoldersFirst(boolean foldersFirst) {
        this.foldersFirst = foldersFirst;
        updateFoldersFirstItem();
    }

    @Override
    public Object createInjector() {
        return TagEditorApplication.getAppComponent().plus(new FoldersModule());
    }

    @Override
    public void setAdapterOption(boolean enabled) {
        ((FoldersAdapter) getAdapter()).setAnimationEnabled(enabled);
    }

    /**
     * Required of the host activity by onAttach; it receives the adapter's selected items when
     * rescan is chosen.
     */
    public interface RescanListener {
        void onRescanFolders(List<AlbumListItem> folders);
    }
}
