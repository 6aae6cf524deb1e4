/*
 * Hosts the batch tag search screen as the passive view of BatchSearchPresenter. A ViewPager with
 * tabs holds a status page, two list pages and a found-songs page, and the view methods pass
 * presenter output to the matching fragment by its page index. User actions travel the other way:
 * fragment listener callbacks, the back button, the toolbar home arrow and event-bus events
 * subscribed in onStart all become presenter calls. Each event from the pager adapter makes the
 * presenter apply the first-launch flag computed in onCreate. A confirm dialog kept in a field is
 * dismissed when the view detaches.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.batchSearch.BatchSearchComponent;
import com.evrizo.chuprin.tageditor.batchSearch.BatchSearchParams;
import com.evrizo.chuprin.tageditor.batchSearch.model.entity.BatchTagSelection;
import com.evrizo.chuprin.tageditor.batchSearch.presenter.BatchSearchPresenter;
import com.evrizo.chuprin.tageditor.batchSearch.presenter.SearchEvent;
import com.evrizo.chuprin.tageditor.batchSearch.view.adapter.BatchSearchPagerAdapter;
import com.evrizo.chuprin.tageditor.batchSearch.view.fragments.EditTagMatchDialog;
import com.evrizo.chuprin.tageditor.batchSearch.view.fragments.FoundSongsFragment;
import com.evrizo.chuprin.tageditor.batchSearch.view.fragments.ListFragment;
import com.evrizo.chuprin.tageditor.batchSearch.view.fragments.StatusFragment;
import com.evrizo.chuprin.tageditor.common.mvp.model.EventBus;
import com.evrizo.chuprin.tageditor.common.mvp.model.song.data.entity.Song;
import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.entity.TagSearchResult;
import com.evrizo.chuprin.tageditor.common.mvp.tagMatches.event.TagMatchEvent;
import com.evrizo.chuprin.tageditor.common.mvp.tagMatches.event.TagMatchesEvent;
import com.evrizo.chuprin.tageditor.common.mvp.view.BaseMvpActivity;
import com.evrizo.chuprin.tageditor.common.utils.Analytics;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BatchSearchActivity extends BaseMvpActivity<BatchSearchPresenter>
        implements FoundSongsFragment.SongActionListener, StatusFragment.StatusListener, BatchSearchView {

    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinator;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.percentageText) TextView percentage;

    @BindColor(R.color.green) int colorGreen;

    EventBus rxBus;
    BatchSearchPresenter presenter;

    private BatchSearchPagerAdapter pagerAdapter;
    private boolean firstLaunch;
    private MaterialDialog dialog;

    @Override
    public Object createComponent() {
        // The song ids come from the launching intent under this key, and the other two
        // BatchSearchParams arguments are left null.
        ArrayList<Integer> songsIds = getIntent().getIntegerArrayListExtra("bundle_song_list_id");
        return TagEditorApplication.getAppComponent().plus(new BatchSearchParams(songsIds, null, null));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_search;
    }

    @Override
    public Class<?> getPresenterClass() {
        return BatchSearchComponent.class;
    }

    @Override
    public void detachView() {
        // The dialog is dismissed before super.detachView, so a dialog that is still showing does
        // not outlive the view it was built with.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.detachView();
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super, so the activity never finishes here by itself; what happens
        // next is up to the presenter.
        presenter.onBackClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        coordinator.setStatusBarBackgroundColor(colorGreen);

        setupViewPager();

        // This is true only on a fresh start, because a recreated activity receives a non-null
        // bundle. The value is not used here; applyFirstLaunch later hands it to the presenter.
        firstLaunch = savedInstanceState == null;

        setSupportActionBar(toolbar);
        if (f() != null) {
            f().b(true);
        }
        // Screen tracking runs only on a fresh start, so recreating the activity does not count
        // the screen a second time.
        if (savedInstanceState == null) {
            Analytics.trackScreen("Batch search");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow takes the same presenter path as the back button, and the item is
        // still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            presenter.onBackClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stub", 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The three handlers are subscribed in onStart and handed to addSubscription, so each
        // start registers them again.
        addSubscription(rxBus.subscribe(TagMatchEvent.class, this::onTagMatchEvent));
        addSubscription(rxBus.subscribe(TagMatchesEvent.class, this::onTagMatches));
        addSubscription(rxBus.subscribe(SearchEvent.class, this::onSearchEvent));
    }

    private void setupViewPager() {
        // The adapter's getEvents stream, subscribed below on the main thread, calls
        // applyFirstLaunch for each event it emits, and its errors go to logError.
        pagerAdapter = new BatchSearchPagerAdapter(e(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 4 keeps up to four pages on either side of the current one alive, instead of
        // letting them be destroyed as the user swipes.
        viewPager.setOffscreenPageLimit(4);
        //noinspection unchecked
        pagerAdapter.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> applyFirstLaunch(),
                BatchSearchActivity::logError);
    }

    private void showEditTagMatch(Song song, TagSearchResult result) {
        EditTagMatchDialog.newInstance(song, result)
                .show(e(), EditTagMatchDialog.TAG);
    }

    private static void logError(Throwable t) {

    }

    /**
     * The getters assume this page order: 0 is the StatusFragment, 1 and 3 are ListFragments, and
     * 2 is the FoundSongsFragment. If the adapter uses another order, these casts throw
     * ClassCastException.
     */
    private ListFragment getListFragment(int position) {
        return (ListFragment) pagerAdapter.getFragment(position);
    }

    private StatusFragment getStatusFragment() {
        return (StatusFragment) pagerAdapter.getFragment(0);
    }

    private FoundSongsFragment getFoundSongsFragment() {
        return (FoundSongsFragment) pagerAdapter.getFragment(2);
    }

    /**
     * The signature matches the builder's two-argument callback, so it can be passed as a method
     * reference; the DialogAction argument is ignored.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction dialogAction) {
        dialog.dismiss();
    }

    @Override
    public void addFoundSong(BatchTagSelection item) {
        getFoundSongsFragment().addFoundSong(item);
    }

    @Override
    public void addSong(Song song) {
        // The list on page 3 receives both songs added one at a time and the whole list from
        // showTagMatches.
        getListFragment(3).addSong(song);
    }

    @Override
    public void showFoundSongs(List<BatchTagSelection> foundSongs) {
        getFoundSongsFragment().setSongs(foundSongs);
    }

    @Override
    public void resetStatus() {
        getStatusFragment().setSearchDone();
    }

    void onTagMatches(TagMatchesEvent event) {
        // A TagMatchesEvent opens the edit dialog for its song and result, while a single
        // TagMatchEvent at onTagMatchEvent goes straight to the presenter.
        showEditTagMatch(event.getSong(), event.getResult());
    }

    void onTagMatchEvent(TagMatchEvent event) {
        presenter.selectTagMatch(event);
    }

    void onSearchEvent(SearchEvent event) {
        // Only the event's title and artist are passed to the presenter's search.
        presenter.search(event.getTitle(), event.getArtist());
    }

    @Override
    public void onStopRequested() {
        presenter.pauseSearch();
    }

    @Override
    public void onSaveRequested() {
        presenter.saveResults();
    }

    @Override
    public void setStatusTitle(String title) {
        getStatusFragment().setTotalSongs(title);
    }

    @Override
    public void setStatusSubtitle(String subtitle) {
        getStatusFragment().setFoundSongs(subtitle);
    }

    @Override
    public void setStatusHint(String hint) {
        getStatusFragment().setNotFoundSongs(hint);
    }

    @Override
    public void setStatusError(String error) {
        getStatusFragment().setCurrentSong(error);
    }

    @Override
    public void showTagMatches(List<Song> tagMatches) {
        getListFragment(3).setSongs(tagMatches);
    }

    @Override
    public void setStatusProgress(boolean isTransparent) {
        getStatusFragment().setFabRunning(isTransparent);
    }

    @Override
    public void setFoundSongsProgress(boolean progress) {
        getFoundSongsFragment().setSaveFabVisible(progress);
    }

    @Override
    public void showListItems(List<Song> list) {
        // Page 1 shows the song list the presenter supplies, as distinct from the tag-match list
        // on page 3.
        getListFragment(1).setSongs(list);
    }

    @Override
    public void showConfirmDialog(String title, String content, String positiveButton) {
        // Each call replaces the dialog stored in the field, which is what detachView dismisses.
        // One button callback only closes the dialog through dismissDialog; the other asks the
        // presenter to cancel the search.
        dialog = new MaterialDialog.Builder(this)
                .a(title)
                .b(content)
                .d(false)
                .j(R.string.dialog_cancel)
                .c(positiveButton)
                .b(BatchSearchActivity::dismissDialog)
                .a((materialDialog, dialogAction) -> presenter.cancelSearch())
                .c();
        dialog.show();
    }

    @Override
    public void showStatusMessage(String message, int fabDrawableId) {
        getStatusFragment().setStatus(message, fabDrawableId);
    }

    @Override
    public void onCancelMatch(BatchTagSelection item) {
        presenter.cancelTagMatch(item);
    }

    @Override
    public void updateSong(BatchTagSelection item) {
        getFoundSongsFragment().updateSong(item);
    }

    @Override
    public void showPercentage(String text) {
        percentage.setText(text);
    }

    void applyFirstLaunch() {
        // firstLaunch is never reset, so every pager-adapter event gives the presenter the same
        // value.
        presenter.applyFirstLaunch(firstLaunch);
    }
}
