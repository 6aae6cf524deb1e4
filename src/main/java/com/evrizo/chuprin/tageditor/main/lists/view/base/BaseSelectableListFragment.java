/*
 * Base fragment for selectable media lists. It relays selection counts, menu actions, sort choices
 * and floating-action-menu actions between its adapter, a ListPresenter and the host activity cast
 * to ListNavigator. onAttach stores the navigator and onCreateView binds the views and installs a
 * linear layout manager. onViewCreated then builds the adapter through the subclass's
 * createAdapter, attaches both listeners and restores its saved selection. The options menu has to
 * exist before setSelectionMode runs, since that method dereferences it. The list's scroll state
 * is written by e under "arg_list_pos_state", read back by k and applied in restoreLayoutState.
 * Items load from u only when storage permission is present.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.common.utils.MessageUtils2;
import com.evrizo.chuprin.tageditor.common.utils.PermissionHelper;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.common.mvp.model.AlbumMediaModel;
import com.evrizo.chuprin.tageditor.common.mvp.model.media.items.ListItem;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.main.lists.ListModule;
import com.evrizo.chuprin.tageditor.main.lists.ListScreen;
import com.evrizo.chuprin.tageditor.main.lists.presenter.base.ListPresenter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectionListener;
import com.evrizo.chuprin.tageditor.main.view.sorting.SortingDialog;

import java.util.List;

import mvp.view.BasePresenterFragment;

public abstract class BaseSelectableListFragment<MODEL extends ListItem, P extends ListPresenter, A extends BaseSelectableAdapter> extends BasePresenterFragment<P>
        implements BaseRecyclerAdapter.SelectionChangeListener<MODEL>, SelectionListener, SelectableListView, SortingDialog.SortingListener {

    /**
     * Created in onViewCreated and replaced by refreshAdapter; every selection query reads from
     * it.
     */
    private A adapter;
    @BindView
    CoordinatorLayout coordinatorLayout;
    /**
     * Set in onAttach from the host activity; title, search, delete and edit requests all go
     * through it.
     */
    private ListNavigator navigator;
    /**
     * Filled by k from a saved bundle and applied only when restoreLayoutState is called.
     */
    private Parcelable savedListState;
    @BindView
    FloatingActionMenu fab;
    /**
     * Null until onCreateOptionsMenu has run, so setSelectionMode before then fails.
     */
    private Menu menu;
    @BindView
    protected TextView emptyTextView;
    @BindView
    Button permissionBtn;
    @BindView
    RecyclerView recyclerView;
    @BindDrawable
    Drawable storageImage;
    AlbumMediaModel repository;

    private void showSortingDialog() {
        // The fragment is the dialog's listener, so the chosen option comes back through
        // onSortingOptionSelected.
        SortingDialog dialog = new SortingDialog(getTitleResId());
        dialog.setListener(this);
        dialog.show(l(), t());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen first, because setupLayoutManager and the fab calls below use
        // fields that the binding fills.
        ButterKnife.bind(this, view);
        setupLayoutManager();
        fab.e(false);
        fab.setClosedOnTouchOutside(true);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement ListNavigator fails here with a
        // ClassCastException.
        navigator = (ListNavigator) (Activity) context;
    }

    protected void setEmptyState(Drawable drawable, int message) {
        // The drawable goes above the text; passing null, as showEmptyState does, leaves the text
        // without an image.
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyTextView.setText(message);
    }

    @Override
    public void a(Menu menu) {
        // This reads this.adapter, so it needs onViewCreated to have run first.
        super.a(menu);
        ((ListPresenter) getPresenter()).updateSelectionCount(this.adapter.getSelectedCount());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The base list menu is inflated before super, and the menu is kept so setSelectionMode
        // and getMenu can reach its items.
        menuInflater.inflate(R.menu.menu_list_base, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        this.menu = menu;
        MessageUtils2.tintMenu(this.menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: listeners go on before the adapter is attached, and restoreState comes
        // last. The bundle is null on first creation.
        this.adapter = this.createAdapter();
        this.adapter.setListener(this);
        this.adapter.setSelectionChangeListener(this);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.restoreState(savedInstanceState);
        // The theme background color is read from the same context used by the other l() calls.
        coordinatorLayout.setBackgroundColor(ThemeUtils.getBackgroundColor(l()));
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        // Entering selection mode shows select all, clear and batch delete and hides search and
        // sorting; leaving it does the reverse.
        this.menu.findItem(R.id.menu_action_select_all).setVisible(selectionMode);
        this.menu.findItem(R.id.menu_action_clear_selection).setVisible(selectionMode);
        this.menu.findItem(R.id.menu_action_search).setVisible(!selectionMode);
        this.menu.findItem(R.id.menu_action_sorting).setVisible(!selectionMode);
        this.menu.findItem(R.id.menu_action_batch_delete).setVisible(selectionMode);
    }

    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_select_all: {
                // The count is read back from the adapter after selecting, so the presenter gets
                // the actual total rather than an assumed one.
                this.adapter.selectAll();
                ((ListPresenter) getPresenter()).updateSelectionCount(this.adapter.getSelectedCount());
                break;
            }
            case R.id.menu_action_clear_selection: {
                this.adapter.clearSelection();
                ((ListPresenter) getPresenter()).updateSelectionCount(0);
                break;
            }
            case R.id.menu_action_batch_delete: {
                // The selection is passed on but not cleared here.
                this.navigator.deleteItems(this.adapter.getSelectedItems());
                break;
            }
            case R.id.menu_action_sorting: {
                this.showSortingDialog();
                break;
            }
            default:
        }
        // Handled or not, the result is always whatever super returns for the item.
        return super.a(item);
    }

    @Override
    public void clearSelection() {
        this.adapter.clearSelection();
        ((ListPresenter) getPresenter()).updateSelectionCount(0);
    }

    @Override
    public void openSelectedItems() {
        // Only the title changes here; the selected items themselves are not read.
        this.navigator.setTitle(this.getDisplayTitle());
    }

    @Override
    public void closeSearch() {
        this.navigator.hideSearch();
    }

    protected abstract String getDisplayTitle();

    protected abstract String getSearchPrefix();

    @Override
    public void restoreLayoutState() {
        // Without a state read in k, the list keeps its current position.
        if (this.savedListState != null) {
            this.recyclerView.getLayoutManager().onRestoreInstanceState(this.savedListState);
        }
    }

    protected abstract A createAdapter();

    void setupLayoutManager() {
        // Called from onCreateView once the binding has filled recyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(l());
        this.recyclerView.setLayoutManager(layoutManager);
    }

    protected AlbumMediaModel getRepository() {
        return repository;
    }

    public boolean isAnySelected() {
        // The presenter answers this, while hasSelectedItems asks the adapter directly.
        return ((ListPresenter) getPresenter()).hasSelection();
    }

    public void resetListState() {
        // Search is closed first, so reloading runs without the search and the selection is
        // already reset.
        closeSearch();
        ((ListPresenter) getPresenter()).resetSelection();
        ((ListPresenter) getPresenter()).loadItems();
    }

    void refreshAdapter() {
        // A fresh adapter drops the current selection. Both listeners are attached, and no saved
        // state is restored into it.
        adapter = createAdapter();
        adapter.setListener(this);
        adapter.setSelectionChangeListener(this);
        // The new adapter replaces the old one on the same RecyclerView and starts empty until
        // items are shown again.
        getRecyclerView().setAdapter(adapter);
    }

    public void openFabMenu() {
        fab.c(true);
    }

    public boolean isFabOpen() {
        return fab.b();
    }

    public boolean hasSelectedItems() {
        // True once at least one item is selected, counted by the adapter.
        return this.adapter.getSelectedCount() > 0;
    }

    public void reloadItems() {
        ((ListPresenter) getPresenter()).loadItems();
    }

    protected A getAdapter() {
        return adapter;
    }

    protected Menu getMenu() {
        return this.menu;
    }

    protected RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        this.c(true);
    }

    @Override
    public void showItems(List<? extends ListItem> items) {
        this.adapter.setItems(items);
    }

    protected abstract int getTitleResId();

    @Override
    public void onSelectionCountChanged(int count) {
        ((ListPresenter) getPresenter()).updateSelectionCount(count);
    }

    public void searchItems(String query) {
        ((ListPresenter) getPresenter()).search(query);
    }

    @Override
    public void showSnackbar(int messageId, int duration) {
        MessageUtils2.showMessage(l(), messageId, duration);
    }

    @Override
    public void showFilterTitle(String title) {
        // Prefix and title are joined by one space: prefix "Artist:" and title "Queen" give
        // "Artist: Queen".
        navigator.showFilterTitle(getSearchPrefix() + " " + title);
    }

    @Override
    public void onSortingOptionSelected(int option) {
        // Options are the dialog's view ids; an id not listed here is ignored.
        switch (option) {
            case R.id.sortingAlbum:
                ((ListPresenter) getPresenter()).sortByAlbum();
                break;

            case R.id.sortingArtist:
                ((ListPresenter) getPresenter()).sortByArtist();
                break;

            case R.id.sortingDate:
                ((ListPresenter) getPresenter()).sortByDate();
                break;

            case R.id.sortingTitle:
                ((ListPresenter) getPresenter()).sortByTitle();
                break;
            default: break;
        }
    }

    @Override
    public void showSelectedCount(int count) {
        // Count is appended with no separator, so the string resource must end with any spacing it
        // needs: "Selected: " and 3 give "Selected: 3".
        navigator.setTitle(this.a(R.string.selectable_selected_title) + count);
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // Adapter selection and layout scroll state are both saved. k reads the scroll state back
        // under the same key.
        this.adapter.saveState(outState);
        outState.putParcelable("arg_list_pos_state", this.recyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void showSearchResultTitle(String title) {
        this.navigator.setTitle(this.a(R.string.search_result) + " " + title);
    }

    @OnClick
    public void editTagsClicked() {
        this.navigator.editTags(this.adapter.getSelectedItems());
    }

    @Override
    public void f() {
        super.f();
        ((ListPresenter) getPresenter()).onViewResumed();
    }

    @Override
    public void k(Bundle savedInstanceState) {
        super.k(savedInstanceState);
        // The bundle is null on first creation, and savedListState stays null then.
        if (savedInstanceState != null) {
            this.savedListState = savedInstanceState.getParcelable("arg_list_pos_state");
        }
    }

    @Override
    public Object createInjector() {
        // Each call builds a new component from the application component plus a fresh ListModule.
        return TagEditorApplication.getAppComponent().plus(new ListModule());
    }

    @Override
    public Class<?> getPresenterClass() {
        return ListScreen.class;
    }

    @Override
    public void setFabHidden(boolean hidden) {
        if (hidden) {
            fab.d(true);
        } else {
            fab.e(true);
        }
    }

    @Override
    public void showEmptyState(boolean show) {
        // Passing null drops any storage image left by u, and the text switches to the general
        // empty message.
        setEmptyState((Drawable) null, R.string.list_empty_state_alter);
        emptyTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick
    void onPermissionBtnClick() {
        // The permission button starts the storage permission request; u checks the result the
        // next time it runs.
        PermissionHelper.requestStoragePermission(l());
    }

    @OnClick
    public void renameClicked() {
        this.navigator.renameItems(this.adapter.getSelectedItems());
    }

    @OnClick
    public void searchTagsClicked() {
        this.navigator.searchTags(this.adapter.getSelectedItems());
    }

    @Override
    public void u() {
        super.u();
        // With permission, the empty view and button are hidden and items load. Without it, the
        // storage message and button are shown and nothing loads.
        if (PermissionHelper.hasStoragePermission(l())) {
            this.emptyTextView.setVisibility(View.GONE);
            this.permissionBtn.setVisibility(View.GONE);
            ((ListPresenter) getPresenter()).loadItems();
        } else {
            setEmptyState(storageImage, R.string.permission_no_storage_permission);
            this.emptyTextView.setVisibility(View.VISIBLE);
            this.permissionBtn.setVisibility(View.VISIBLE);
        }
    }
}
