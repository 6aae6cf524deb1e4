/*
 * Bottom sheet that lists tag match candidates. Its view-creation override inflates the layout,
 * binds the views and sets up the list and status text, and e() asks the presenter to load tags.
 * The presenter calls back into showTags and hideProgress, which fill the adapter and update the
 * status. Clicks on a row go through handleItemClick, which sends the match to the presenter
 * either for manual editing or for applying. postEvent forwards presenter events to the event bus.
 */
package com.evrizo.chuprin.tageditor.common.mvp.tagMatches.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.batchSearch.model.entity.BatchTagItem;
import com.evrizo.chuprin.tageditor.batchSearch.model.entity.BatchTagSelection;
import com.evrizo.chuprin.tageditor.common.mvp.model.EventBus;
import com.evrizo.chuprin.tageditor.common.mvp.model.ResourceProvider;
import com.evrizo.chuprin.tageditor.common.mvp.tagMatches.TagMatchesModule;
import com.evrizo.chuprin.tageditor.common.mvp.tagMatches.TagMatchesPresenter;
import com.evrizo.chuprin.tageditor.common.mvp.tagMatches.TagMatchesPresenterModule;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.TagMatchesAdapter;
import com.evrizo.chuprin.tageditor.common.utils.AndroidUtils;
import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;

import java.util.List;

import mvp.base.BaseBottomSheetFragment;

/**
 * Bottom sheet that shows found tag matches.
 */
public class TagMatchesBottomSheet extends BaseBottomSheetFragment<TagMatchesPresenter> implements TagMatchesView {

    /**
     * Evaluates to "TagMatchesBottomSheet_TAG".
     */
    public static final String TAG = TagMatchesBottomSheet.class.getSimpleName() + "_TAG";

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.progressLayout) RelativeLayout progressLayout;
    @BindView(R.id.textSwitcher) TextSwitcher textSwitcher;
    /**
     * Supplies the plural status text in showTags.
     */
    ResourceProvider formatter;
    /**
     * Event bus that postEvent forwards to.
     */
    EventBus dataSource;
    TagMatchesPresenter presenter;
    private TagMatchesAdapter adapter;

    /**
     * The flag is stored under "bundle_show_params", the same key initRecyclerView reads back with
     * a default of false, and the bundle is passed to g.
     */
    public static TagMatchesBottomSheet newInstance(boolean showManualButton) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_show_params", showManualButton);
        TagMatchesBottomSheet tagMatchesBottomSheet = new TagMatchesBottomSheet();
        tagMatchesBottomSheet.g(bundle);
        return tagMatchesBottomSheet;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.bottom_sheet_tag_matches, container, false);
        view.setBackgroundColor(ThemeUtils.getBackgroundColor(l()));
        // Binding must come before the two init calls, since both use the bound recyclerView,
        // textSwitcher and progressBar fields.
        ButterKnife.bind(this, view);
        initRecyclerView();
        initTextSwitcher();
        return view;
    }

    /**
     * Entry point for row clicks; the decision is made in handleItemClick.
     */
    final void onTagClick(View view, BatchTagItem batchTagItem) {
        handleItemClick(view, batchTagItem);
    }

    @Override
    public void e() {
        super.e();
        // The window flags are only touched when b() has a window.
        if (b().getWindow() != null) {
            b().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Loading starts after the flags are set, each time e() runs.
        presenter.loadTags();
        // On a landscape tablet the window is resized to wrap its content instead of keeping its
        // default layout.
        if (AndroidUtils.isTablet(l()) && AndroidUtils.isLandscape((Context) l())) {
            if (b().getWindow() != null) {
                b().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void initTextSwitcher() {
        // The factory must be set before setText, because the switcher needs its child views to
        // show text.
        textSwitcher.setFactory(new TagMatchesTextFactory(this));
        textSwitcher.setInAnimation(l(), android.R.anim.fade_in);
        textSwitcher.setOutAnimation(l(), android.R.anim.fade_out);
        // Initial status text, shown until showTags replaces it.
        textSwitcher.setText(a(R.string.batch_search_search_tags));
        // Tints the indeterminate progress drawable with the accent color.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ThemeUtils.getAccentColor(l()), PorterDuff.Mode.MULTIPLY);
    }

    private void initRecyclerView() {
        // The adapter uses the manual-button flag from newInstance to decide whether that button
        // is shown and wired.
        adapter = new TagMatchesAdapter(l(), i().getBoolean("bundle_show_params", false));
        adapter.setOnItemClickListener(new TagMatchesItemListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        recyclerView.setAdapter(adapter);
    }

    public void setSelection(BatchTagSelection data) {
        presenter.setSelection(data);
    }

    @Override
    public void postEvent(Object ev) {
        dataSource.post(ev);
    }

    @Override
    public void showTags(List<BatchTagItem> data) {
        adapter.setItems(data);
        // An empty list shows the no-tags message. Otherwise the count picks the plural form; for
        // example, 3 items passes 3 to getQuantityString.
        if (data.isEmpty()) {
            textSwitcher.setText(a(R.string.batch_search_no_tags_found));
        } else {
            textSwitcher
                    .setText(formatter.getQuantityString(R.plurals.tags_plurals, data.size()));
        }
    }

    @Override
    public void hideProgress() {
        // Only the bar is hidden; the status text stays on screen.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns a new TextView on each call.
     */
    final View createPlaceholderView() {
        return new TextView(l());
    }

    private void handleItemClick(View view, BatchTagItem result) {
        // A click on the manual button opens manual editing. Any other click on the row calls a()
        // and then applies the match.
        if (view.getId() == R.id.manuallyBtn) {
            presenter.editManually(result);
        } else {
            a();
            presenter.applyTags(result);
        }
    }

    @Override
    public Object createComponent() {
        // Extends the application component with a new TagMatchesModule on each call.
        return TagEditorApplication.getAppComponent().plus(new TagMatchesModule());
    }

    @Override
    public Class<?> getComponentClass() {
        return TagMatchesPresenterModule.class;
    }

}
