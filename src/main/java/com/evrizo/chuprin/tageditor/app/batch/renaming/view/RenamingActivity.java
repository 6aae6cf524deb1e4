/*
 * Hosts the batch-renaming screen, a pager with RenamingParamsFragment at index 0 and
 * RenamingPreviewFragment at index 1. RenamingPresenter is injected through a RenamingComponent
 * built from the song ids in the launching intent. Once the pager adapter reports its fragments
 * ready, the presenter receives the params fragment's pattern streams. It answers through the
 * RenamingView methods, each forwarded to one of the two fragments. A rename starts from the save
 * button or from the ActivityResultDelegate callback.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.batch.renaming.RenamingPresenter;
import com.evrizo.chuprin.tageditor.app.batch.renaming.di.RenamingComponent;
import com.evrizo.chuprin.tageditor.app.batch.renaming.di.RenamingRequest;
import com.evrizo.chuprin.tageditor.app.batch.renaming.view.adapter.RenamingPagerAdapter;
import com.evrizo.chuprin.tageditor.app.common.ActivityResultDelegate;
import com.evrizo.chuprin.tageditor.app.common.navigation.AppNavigator;
import com.evrizo.chuprin.tageditor.domain.entity.FilenamePair;

import d.b.e_2;

import f.a.a.d_2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.q;

import rx.Observable;

public class RenamingActivity extends e_2<RenamingPresenter> implements RenamingParamsFragment.ParamsListener, RenamingView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Holds navigator only from b() until onPause.
     */
    @Inject
    f.a.a.e_2 navigatorHolder;
    @Inject
    RenamingPresenter presenter;

    private RenamingPagerAdapter pagerAdapter;
    private d_2 navigator;
    private ActivityResultDelegate activityResultDelegate;

    @Override
    public Class<?> o() {
        return RenamingComponent.class;
    }

    @Override
    protected int m() {
        return R.layout.activity_renaming;
    }

    @Override
    public Object n() {
        // If the intent lacks this extra, getIntegerArrayListExtra returns null and
        // RenamingRequest receives null.
        ArrayList<Integer> songList = getIntent().getIntegerArrayListExtra("BUNDLE_SONG_LIST_ID");
        return TagEditorApplication.appComponent.plus(new RenamingRequest(songList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binding must come first because setupTabs and setupToolbar use the bound viewPager,
        // tabLayout and toolbar fields.
        ButterKnife.bind(this);
        setupTabs();
        setupToolbar();
        navigator = new AppNavigator(this);
        // The callback is set here, before any result can reach onActivityResult, which hands
        // every result to this delegate.
        activityResultDelegate = new ActivityResultDelegate(this);
        activityResultDelegate.setCallback(this::onRenameConfirmed);
    }

    private void setupToolbar() {
        a(toolbar);
        if (g() != null) {
            g().a(R.string.renaming_title);
            g().a(true);
        }
    }

    private void setupTabs() {
        pagerAdapter = new RenamingPagerAdapter(f(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The pattern streams read the params fragment's bound views, so startRenaming waits for
        // fragmentsReady rather than running in onCreate.
        pagerAdapter.fragmentsReady().a(rx.a.b.a_2.a()).e(i -> startRenaming());
    }

    private void startRenaming() {
        // The presenter learns that the pages exist before it gets the apply-click and radio-check
        // pattern streams.
        presenter.onPagesReady();
        presenter.observePatterns(Observable.b(getParamsFragment().applyPatternStream(), getParamsFragment().radioChangeStream()));
    }

    /**
     * These indexes must match RenamingPagerAdapter's page order; if they are swapped, the casts
     * throw ClassCastException.
     */
    private RenamingPreviewFragment getPreviewFragment() {
        return (RenamingPreviewFragment) pagerAdapter.getFragment(1);
    }

    private RenamingParamsFragment getParamsFragment() {
        return (RenamingParamsFragment) pagerAdapter.getFragment(0);
    }

    private q onRenameConfirmed() {
        presenter.renameFiles();
        return q.a;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes to the presenter, and the item still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            presenter.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This annotation has no id; RenamingActivity_ViewBinding attaches the method to the saveFab
     * click.
     */
    @OnClick
    public void renameFiles() {
        presenter.renameFiles();
    }

    @Override
    public void showSongs(List<FilenamePair> pairList) {
        getPreviewFragment().showSongs(pairList);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen is left to the presenter.
        presenter.onBackPressed();
    }

    @Override
    protected void b() {
        super.b();
        navigatorHolder.a(navigator);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with b(), so while the activity is paused navigatorHolder holds no navigator.
        navigatorHolder.a();
    }

    @Override
    public void setPatternError(boolean hasError) {
        getParamsFragment().setPatternError(hasError);
    }

    @Override
    public void setDeleteCharsChecked(boolean checked) {
        // For a premium user, a change of state here fires the checkbox listener, so the value
        // returns to the presenter through onDeleteCharsChanged.
        getParamsFragment().setDeleteCharsChecked(checked);
    }

    @Override
    public void onDeleteCharsChanged(boolean deleteNumbers) {
        presenter.setDeleteChars(deleteNumbers);
    }

    @Override
    public void showProgress() {
        getPreviewFragment().showProgress();
    }

    @Override
    public void hideProgress() {
        getPreviewFragment().hideProgress();
    }
}
