/*
 * Runs the batch-renaming screen: a two-page pager holds the parameters page at index 0 and the
 * preview page at index 1, and a presenter drives both. Each page selection from the pager adapter
 * starts a fresh renaming request: the presenter is reset, then given the pattern-submission and
 * selection-change streams of the parameters page. Presenter callbacks for previews, progress and
 * pattern errors go to the page that owns the widget, so they rely on the adapter returning both
 * fragments. The song ids from the launching intent seed the dependency component.
 */
package com.evrizo.chuprin.tageditor.batchRenaming.view;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.batchRenaming.di.RenamingModule;
import com.evrizo.chuprin.tageditor.batchRenaming.di.RenamingPresenterImpl;
import com.evrizo.chuprin.tageditor.batchRenaming.presenter.RenamingPresenter;
import com.evrizo.chuprin.tageditor.batchRenaming.model.entity.RenameEntry;
import com.evrizo.chuprin.tageditor.batchRenaming.view.adapter.RenamingPagerAdapter;
import com.evrizo.chuprin.tageditor.common.analytics.Analytics;
import com.evrizo.chuprin.tageditor.common.mvp.view.BaseMvpActivity;
import com.evrizo.chuprin.tageditor.common.mvp.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RenamingActivity extends BaseMvpActivity<RenamingPresenter>
        implements RenamingParamsFragment.Listener, RenamingView {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    RenamingPresenter presenter;

    private RenamingPagerAdapter pagerAdapter;

    /**
     * Entry point for the page-selection subscription; it only delegates to requestRenaming.
     */
    final void startRenaming() {
        requestRenaming();
    }

    private void requestRenaming() {
        // The reset comes before new streams are supplied, so each page switch starts a new
        // request; both streams are built on the parameters page's current widgets.
        presenter.reset();
        presenter.applyRenaming(Observable.b(getParamsFragment().patternSubmissions(),
                getParamsFragment().selectionChanges()));
    }

    /**
     * The preview page sits at pager index 1; if the adapter's page order changes, this cast
     * fails.
     */
    private RenamingPreviewFragment getPreviewFragment() {
        return (RenamingPreviewFragment) pagerAdapter.getFragment(1);
    }

    /**
     * The parameters page sits at pager index 0.
     */
    private RenamingParamsFragment getParamsFragment() {
        return (RenamingParamsFragment) pagerAdapter.getFragment(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renaming;
    }

    private void setupToolbar() {
        a(toolbar);
        // The title and the second call run only when f() returns non-null.
        if (f() != null) {
            f().a(R.string.renaming_title);
            f().b(true);
        }
    }

    private void setupViewPager() {
        // The adapter must be set on the pager before setupWithViewPager, which builds the tabs
        // from the pager's adapter.
        pagerAdapter = new RenamingPagerAdapter(e(), this);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The subscription is observed on the main thread because startRenaming builds streams
        // from the parameters fragment's views.
        pagerAdapter.pageSelections()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> startRenaming());
    }

    @Override
    public void showWaitDialog() {
        DialogHelper.show(this,
                getString(R.string.dialog_wait),
                getString(R.string.renaming_dialog_title));
    }

    @Override
    public void hideDialog() {
        DialogHelper.dismiss(this);
    }

    @Override
    public void showProgress() {
        getPreviewFragment().showProgress();
    }

    @Override
    public void hideProgress() {
        getPreviewFragment().hideProgress();
    }

    @Override
    public Object createComponent() {
        // getIntegerArrayListExtra returns null when the extra is absent, so RenamingModule then
        // receives null ids.
        ArrayList<Integer> songIds = getIntent().getIntegerArrayListExtra("bundle_song_list_id");
        return TagEditorApplication.getAppComponent()
                .plus(new RenamingModule(songIds));
    }

    @Override
    public Class<?> getPresenterClass() {
        return RenamingPresenterImpl.class;
    }

    @Override
    public void showPreviews(List<RenameEntry> items) {
        getPreviewFragment().showItems(items);
    }

    @Override
    public void showPatternError(boolean itShows) {
        getParamsFragment().showPatternError(itShows);
    }

    @Override
    public void setDeleteCharsChecked(boolean checked) {
        getParamsFragment().setDeleteCharsChecked(checked);
    }

    @Override
    public void onBackPressed() {
        // Back press and the toolbar home button both call presenter.exit instead of the default
        // back handling, so the presenter decides when the screen closes.
        presenter.exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before setupViewPager and setupToolbar, since both use bound fields.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupViewPager();
        setupToolbar();

        // The screen is logged only on first creation, not when it is recreated from saved state.
        if (savedInstanceState == null) {
            Analytics.logScreen("Renaming");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is routed to the presenter but still falls through to super.
            presenter.exit();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.saveFab)
    public void renameFiles() {
        presenter.renameFiles();
    }

    @Override
    public void onDeleteCharsChanged(boolean checked) {
        presenter.setDeleteInvalidChars(checked);
    }
}
