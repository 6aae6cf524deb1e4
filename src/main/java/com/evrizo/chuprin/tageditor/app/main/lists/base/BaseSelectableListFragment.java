/*
 * Shows items in a RecyclerView whose rows can be selected, and sends list actions to the hosting
 * activity and sorting and loading requests to a presenter. Views are bound in onCreateView.
 * onViewCreated then installs a LinearLayoutManager and a new adapter whose selection and click
 * callbacks come back to this fragment. onResume checks storage permission and either asks the
 * presenter to load items or shows a permission prompt. The presenter answers through showItems,
 * showEmptyState, showSelectedTitle and restorePosition. Scroll position and adapter selection are
 * saved in the instance-state bundle and read back on recreation, and the menu captured in
 * onCreateOptionsMenu is what setSelectionMode toggles.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.common.ViewPreferences;
import com.evrizo.chuprin.tageditor.app.common.util.PermissionUtils;
import com.evrizo.chuprin.tageditor.app.common.util.Toaster;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseAdapter;
import com.evrizo.chuprin.tageditor.app.main.lists.ListModule;
import com.evrizo.chuprin.tageditor.app.main.lists.ListScreen;
import com.evrizo.chuprin.tageditor.app.main.lists.base.adapter.BaseSelectableAdapter;
import com.evrizo.chuprin.tageditor.app.main.lists.base.adapter.SelectionCallback;
import com.evrizo.chuprin.tageditor.app.main.view.sorting.SortingDialog;
import com.evrizo.chuprin.tageditor.domain.entity.Item;

import mvp.view.BasePresenterFragment;

import java.util.List;

/**
 * Subclasses supply the adapter, the title, the message prefix and the current sorting mode
 * through the four abstract methods. MODEL is the item type handed to item-click callbacks.
 */
public abstract class BaseSelectableListFragment<MODEL extends Item, P extends SelectablePresenter, A extends BaseSelectableAdapter>
        extends BasePresenterFragment<P>
        implements BaseAdapter.ItemClickListener<MODEL>, SelectionCallback, SelectableView, SortingDialog.OnSortingSelectedListener {
    @BindDrawable(R.drawable.ic_storage)
    Drawable storageImage;
    /**
     * Set in onAttach by casting the hosting activity, so an activity that does not implement
     * ListActionsListener fails there with a ClassCastException; all FAB actions, titles and
     * messages go through it.
     */
    private ListActionsListener listener;
    @BindView(R.id.emptyTextView)
    protected TextView emptyTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fabMenu)
    FloatingActionMenu fab;
    @BindView(R.id.grantPermissionBtn)
    Button permissionBtn;
    @BindView(R.id.root)
    RelativeLayout root;
    private A adapter;
    /**
     * Read from the saved bundle in onCreate but applied only when the presenter calls
     * restorePosition, so it waits until there are items to scroll to.
     */
    private Parcelable layoutState;
    /**
     * Captured in onCreateOptionsMenu; setSelectionMode relies on the menu having been created
     * first.
     */
    private Menu menu;
    ViewPreferences helper;

    protected abstract A createAdapter();

    protected abstract String getTitle();

    protected abstract String getMessagePrefix();

    protected abstract int getSortingMode();

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Null on first creation; only a recreated fragment has a saved scroll position.
        if (savedState != null) {
            layoutState = savedState.getParcelable("arg_list_pos_state");
        }
    }

    protected A getAdapter() {
        return adapter;
    }

    protected Menu getMenu() {
        return menu;
    }

    /**
     * Replaces the adapter with a fresh one from createAdapter, which discards its items and
     * selection; unlike onViewCreated, no saved selection is restored here.
     */
    void resetAdapter() {
        adapter = createAdapter();
        adapter.setSelectionListener(this);
        adapter.setItemClickListener(this);
        getRecyclerView().setAdapter(adapter);
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    void setupLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onSortingSelected(int mode) {
        // The mode is a menu item id from the sorting dialog; any other id is ignored.
        switch (mode) {
            case R.id.sortingTitle:
                getPresenter().sortByTitle();
                break;
            case R.id.sortingDate:
                getPresenter().sortByDate();
                break;
            case R.id.sortingArtist:
                getPresenter().sortByArtist();
                break;
            case R.id.sortingAlbum:
                getPresenter().sortByAlbum();
                break;
        }
    }

    @Override
    public void showItems(List<? extends Item> items) {
        adapter.setItems(items);
    }

    @Override
    public void showEmptyState(boolean empty) {
        // Each call resets the text to the generic empty message with no drawable, replacing the
        // storage-permission text and image that onResume may have set.
        showEmptyMessage(null, R.string.list_empty_state_alter);
        emptyTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    protected List<? extends Item> getSelectedItems() {
        return adapter.getSelectedItems();
    }

    public void showFab() {
        fab.c(true);
    }

    public boolean isFabOpened() {
        return fab.b();
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().onViewStart();
    }

    public boolean hasSelection() {
        return adapter.getSelectedCount() > 0;
    }

    @Override
    public void clearSelection() {
        adapter.clearSelection();
        getPresenter().onSelectionChanged(0);
    }

    @Override
    public void showMessage(String message) {
        // Prefix and message are joined with one space, e.g. "Tracks" and "deleted" give "Tracks
        // deleted".
        listener.showMessage(getMessagePrefix() + " " + message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ListActionsListener) (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and the storage drawable before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setSelectionMode(boolean selected) {
        // Select-all and clear-selection are visible only while selecting; search and sorting only
        // while not.
        menu.findItem(R.id.menu_action_select_all).setVisible(selected);
        menu.findItem(R.id.menu_action_clear_selection).setVisible(selected);
        menu.findItem(R.id.menu_action_search).setVisible(!selected);
        menu.findItem(R.id.menu_action_sorting).setVisible(!selected);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        e(true);
    }

    @Override
    public void setFabVisible(boolean visible) {
        if (visible) {
            fab.d(true);
        } else {
            fab.e(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before calling super, and its reference is kept for
        // setSelectionMode.
        inflater.inflate(R.menu.menu_list_base, menu);
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        Toaster.styleMenu(this.menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLayoutManager();
        fab.e(false);
        fab.setClosedOnTouchOutside(true);
        // A new adapter is made for each new view, with this fragment as both selection and click
        // listener.
        adapter = createAdapter();
        adapter.setSelectionListener(this);
        adapter.setItemClickListener(this);

        // Fixed size lets RecyclerView skip relayout when its contents change, and up to 20
        // off-screen item views are kept bound.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);
        // Selection is restored from the same bundle before any items are loaded; restored rows
        // are tinted when bindItem runs for them.
        adapter.restoreState(savedInstanceState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Each time the menu is prepared, the presenter gets the adapter's current selected count,
        // so menu and title match a selection restored after recreation.
        getPresenter().onSelectionChanged(adapter.getSelectedCount());
    }

    @Override
    public void onItemsCountChanged(int itemsCount) {
        // The adapter reports its selected count here after each click or long-click toggle.
        getPresenter().onSelectionChanged(itemsCount);
    }

    @Override
    public void openByName() {
        listener.setTitle(getTitle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.saveState(outState);
        // Saved under the same key that onCreate reads.
        outState.putParcelable("arg_list_pos_state", recyclerView.getLayoutManager().onSaveInstanceState());
    }

    @OnClick(R.id.fabActionDelete)
    void onDeleteClicked() {
        // getSelectedItems skips stale positions past the current item count, so only existing
        // items are passed on.
        listener.deleteItems(getSelectedItems());
    }

    protected void showEmptyMessage(Drawable drawable, int message) {
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyTextView.setText(message);
    }

    @OnClick(R.id.fabActionRename)
    public void renameClicked() {
        listener.renameItems(getSelectedItems());
    }

    @Override
    public void showSelectedTitle(int count) {
        // The count is appended straight after the label; no separator is added here.
        listener.setTitle(a(R.string.selectable_selected_title) + count);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_action_select_all:
                adapter.selectAll();
                // selectAll does not call the selection callback, so the new count is reported
                // here.
                getPresenter().onSelectionChanged(adapter.getSelectedCount());
                break;
            case R.id.menu_action_clear_selection:
                adapter.clearSelection();
                getPresenter().onSelectionChanged(0);
                break;
            case R.id.menu_action_sorting:
                showSortingDialog();
                break;
        }

        // Every id, handled or not, still goes to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fabActionEditTags)
    public void editTagsClicked() {
        listener.editTags(getSelectedItems());
    }

    @OnClick(R.id.grantPermissionBtn)
    void onPermissionBtnClick() {
        PermissionUtils.requestStoragePermission(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so returning after the permission is granted hides the prompt
        // and loads items.
        if (PermissionUtils.hasStoragePermission(getActivity())) {
            emptyTextView.setVisibility(View.GONE);
            permissionBtn.setVisibility(View.GONE);
            getPresenter().loadItems();
        } else {
            showEmptyMessage(storageImage, R.string.permission_no_storage_permission);
            emptyTextView.setVisibility(View.VISIBLE);
            permissionBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void restorePosition() {
        // Does nothing when no position was saved; otherwise the same saved state is reapplied on
        // every call.
        if (layoutState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
        }
    }

    protected ViewPreferences getHelper() {
        return helper;
    }

    private void showSortingDialog() {
        // A new dialog is built each time, preset to the subclass's current sorting mode; the
        // choice comes back through onSortingSelected.
        final SortingDialog dialog = new SortingDialog(getSortingMode());
        dialog.setListener(this);
        dialog.show(getActivity(), A());
    }

    @Override
    public Object createPresenter() {
        return TagEditorApplication.appComponent.plus(new ListModule());
    }

    @Override
    public Class<?> getPresenterClass() {
        return ListScreen.class;
    }
}
