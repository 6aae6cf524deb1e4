/*
 * Shows the folder browser as a three-column selectable grid. It passes clicks and menu actions to
 * the injected FoldersPresenter and displays what it reports back: item options, an empty state,
 * and open errors as short snackbars. A click stores the clicked view before asking the presenter
 * to open the entry, so later item options anchor to that view. In selection mode the menu swaps
 * the folders-first toggle for a rescan action, which hands the adapter's selected file paths to
 * the host activity through RescanListener.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.folders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindDrawable;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;
import com.evrizo.chuprin.tageditor.common.utils.ItemActions;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.FileEntry;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.entity.event.FolderActionEvent;
import com.evrizo.chuprin.tageditor.main.lists.presenter.folders.FoldersPresenter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.BaseSelectableListFragment;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.BaseSelectableAdapter;

import java.util.List;

import javax.inject.Inject;

public class FoldersListFragment extends BaseSelectableListFragment implements FoldersView {

    /**
     * Implemented by the host activity, which receives the file paths chosen for a rescan.
     */
    public interface RescanListener {
        void rescan(List<String> pathsToRescan);
    }

    public static FoldersListFragment newInstance() {
        return new FoldersListFragment();
    }

    @Inject
    FoldersPresenter presenter;

    @BindDrawable(R.drawable.ic_empty_folder)
    Drawable folderImage;

    private View anchorView;
    private RescanListener listener;

    @Override
    protected int getSpanCount() {
        return 3;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.main_folders);
    }

    @Override
    protected String getScreenSubtitle() {
        return getString(R.string.main_current_folder);
    }

    protected FoldersAdapter newAdapter() {
        return new FoldersAdapter(l());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RescanListener; any other activity makes this cast
        // throw ClassCastException.
        listener = (RescanListener) (Activity) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before the base call, and the folders-first check mark is then
        // taken from the presenter's stored setting.
        inflater.inflate(R.menu.menu_folders_list, menu);
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.menu_action_folders_first).setChecked(presenter.getFoldersFirstSetting());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logged only on first creation, not when the view is rebuilt from saved state.
        if (savedInstanceState == null) {
            Analytics.logScreen("Folders");
        }
    }

    public void openFileItem(View anchor, FileEntry fileEntry) {
        // Saved before the presenter opens the entry, so showItemOptions can anchor to the clicked
        // view.
        anchorView = anchor;
        presenter.openItem(fileEntry);
    }

    @Override
    public void onItemClick(View v, Object data) {
        openFileItem(v, (FileEntry) data);
    }

    @Override
    public void showItemOptions(FolderActionEvent event) {
        ItemActions.show(l(), event.getKind(), event.getPayload(), anchorView, getListModel().getItemPaths());
    }

    @Override
    public void showEmptyState(boolean show) {
        // The empty image and text are set only when the state is shown; hiding it just removes
        // the text view.
        if (show) {
            setEmptyState(folderImage, R.string.list_empty_state_alter);
        }

        emptyTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSongOpenError(String fileName) {
        Snackbar.make(getContentView(), getString(R.string.folders_cant_open_song) + fileName, Snackbar.LENGTH_SHORT)
                .a();
    }

    @Override
    public void showFolderOpenError(String folderName) {
        Snackbar.make(getContentView(), getString(R.string.folders_cant_open_folder) + folderName, Snackbar.LENGTH_SHORT)
                .a();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_folders_first:
                presenter.toggleFoldersFirst();
                // Re-reads the setting after the toggle so the check mark matches what the
                // presenter stored.
                item.setChecked(presenter.getFoldersFirstSetting());
                break;
            case R.id.menu_action_rescan:
                // Paths come from the adapter, so only selected files still within the list are
                // sent.
                listener.rescan(getSelectedPaths());
                break;
        }

        // Both handled cases break to here, so the base still receives every item.
        return super.onOptionsItemSelected(item);
    }

    public boolean isFoldersFirst() {
        return presenter.isFoldersFirst();
    }

    @Override
    protected BaseSelectableAdapter createAdapter() {
        return newAdapter();
    }

    private List<String> getSelectedPaths() {
        return ((FoldersAdapter) getAdapter()).getSelectedPaths();
    }

    @Override
    public void onSelectionModeChanged(boolean enabled) {
        super.onSelectionModeChanged(enabled);

        // Search stays hidden in both modes; folders-first shows only outside selection mode, and
        // rescan only inside it.
        getOptionsMenu().findItem(R.id.menu_action_search).setVisible(false);
        getOptionsMenu().findItem(R.id.menu_action_folders_first).setVisible(!enabled);
        getOptionsMenu().findItem(R.id.menu_action_rescan).setVisible(enabled);
    }
}
