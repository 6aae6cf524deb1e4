/*
 * Displays a list of tag matches in a bottom sheet, with a text switcher that shows a search
 * prompt, a no-results message or a match count. Matches go to the presenter through loadMatches,
 * while showMatches and hideProgress update the views. Tapping a row calls b() and then hands the
 * match to the listener taken from p_() in a(Context). o() names the presenter class, and n()
 * supplies the dependency component.
 */
package com.evrizo.chuprin.tageditor.app.matches.view;

import android.app.Dialog;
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
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.common.util.ThemeUtils;
import com.evrizo.chuprin.tageditor.app.common.util.Toaster;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.TagMatchesAdapter;
import com.evrizo.chuprin.tageditor.app.matches.TagMatchesPresenter;
import com.evrizo.chuprin.tageditor.app.matches.di.TagMatchesModule;
import com.evrizo.chuprin.tageditor.app.matches.di.TagMatchesPresenterImpl;
import com.evrizo.chuprin.tageditor.domain.entity.TagMatch;

import d.b.b_2;

import java.util.List;

public class TagMatchesBottomSheet extends b_2<TagMatchesPresenter> implements TagMatchesView {

  public static final String FRAGMENT_TAG = TagMatchesBottomSheet.class.getSimpleName() + "_TAG";

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.progressLayout) RelativeLayout progressLayout;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.textSwitcher) TextSwitcher textSwitcher;

  private TagMatchesAdapter adapter;

  /**
   * Package-private and not assigned in this class; loadMatches and f() call it directly.
   */
  TagMatchesPresenter presenter;

  private TagMatchSelectListener listener;

  private void setupRecyclerView() {
    adapter = new TagMatchesAdapter(p_());
    adapter.setOnItemClickListener((view, match) -> onMatchClicked(view, match));
    recyclerView.setLayoutManager(new LinearLayoutManager(p_()));
    recyclerView.setAdapter(adapter);
  }

  private void onMatchClicked(View v, TagMatch match) {
    this.onMatchSelected(match);
  }

  private void onMatchSelected(TagMatch match) {
    b();
    this.listener.onTagMatchSelected(match);
  }

  private void setupTextSwitcher() {
    // The switcher calls this factory whenever it needs a child view, and each call creates a
    // plain TextView; setText then fades between the children.
    textSwitcher.setFactory(() -> createTextView());
    textSwitcher.setInAnimation(p_(), android.R.anim.fade_in);
    textSwitcher.setOutAnimation(p_(), android.R.anim.fade_out);
    textSwitcher.setText(a(R.string.batch_search_search_tags));
    // The spinner's drawable is multiplied by the accent colour so it matches the theme.
    progressBar.getIndeterminateDrawable()
      .setColorFilter(ThemeUtils.getAccentColor(p_()), PorterDuff.Mode.MULTIPLY);
  }

  private View createTextView() {
    return new TextView(p_());
  }

  /**
   * The flag is stored under BUNDLE_SHOW_PARAMS in a new Bundle that is passed to g.
   */
  public static TagMatchesBottomSheet newInstance(boolean batchMatching) {
    Bundle args = new Bundle();
    args.putBoolean("BUNDLE_SHOW_PARAMS", batchMatching);
    TagMatchesBottomSheet fragment = new TagMatchesBottomSheet();
    fragment.g(args);
    return fragment;
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view =
      inflater.inflate(R.layout.bottom_sheet_tag_matches, container, false);

    view.setBackgroundColor(ThemeUtils.getBackgroundColor(p_()));

    // setupRecyclerView and setupTextSwitcher use recyclerView, textSwitcher and progressBar, so
    // those fields must be non-null by this point.
    ButterKnife.a(this, view);
    setupRecyclerView();
    setupTextSwitcher();
    return view;
  }

  @Override
  public void a(Context context) {
    super.a(context);
    // Whatever p_() returns must implement TagMatchSelectListener, or this cast throws
    // ClassCastException.
    listener = (TagMatchSelectListener) p_();
  }

  public interface TagMatchSelectListener {
    void onTagMatchSelected(TagMatch tagMatch);
  }

  @Override
  public Object n() {
    // Returns the result of appComponent.plus applied to a fresh TagMatchesModule.
    return TagEditorApplication.appComponent.plus(new TagMatchesModule());
  }

  @Override
  public Class<?> o() {
    return TagMatchesPresenterImpl.class;
  }

  public void loadMatches(List<TagMatch> tagMatches) {
    this.presenter.loadMatches(tagMatches);
  }

  @Override
  public void hideProgress() {
    // Hides only progressBar; progressLayout is left as it is.
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showMatches(List<TagMatch> tagMatches) {

    this.adapter.setItems(tagMatches);

    // An empty list shows the not-found text. Otherwise the list size picks the plural form and
    // also fills in its number; for example, three matches give the plural form for 3 with 3
    // inserted.
    if (tagMatches.isEmpty()) {
      textSwitcher.setText(this.a(R.string.batch_search_no_tags_found));
    } else {
      textSwitcher.setText(
        this.q().getQuantityString(R.plurals.tags_plurals, tagMatches.size(), tagMatches.size()));
    }
  }

  @Override
  public void f() {
    super.f();

    final Dialog dialog = this.c();
    // getWindow may return null, so the flag and the later resize are each guarded separately.
    if (dialog.getWindow() != null) {
      dialog.getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    presenter.onViewResumed();

    // The resize to wrap-content happens only when both Toaster checks pass; all other
    // configurations keep the existing window layout.
    if (!Toaster.isLandscape(p())) return;

    if (!Toaster.isTablet(p())) return;

    if (dialog.getWindow() != null) {
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
