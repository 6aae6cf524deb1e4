/*
 * Shows a dialog for editing one song's tags against a tag search result. It has five text fields,
 * each paired with a spinner of candidate values, and a horizontal strip of album-art choices.
 * setEditText, setSpinnerItems, setAlbumArts and addAlbumArt fill the dialog by field index.
 * getEditTextValue and getSelectedAlbumArt expose what the user chose. Apply and art clicks are
 * passed to the presenter. The song and search result travel in a Bundle from newInstance to m,
 * where they feed the batch-search component.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.batchSearch.BatchSearchComponent;
import com.evrizo.chuprin.tageditor.batchSearch.BatchSearchModule;
import com.evrizo.chuprin.tageditor.batchSearch.presenter.TagMatchPresenter;
import com.evrizo.chuprin.tageditor.batchSearch.view.adapter.ChooseAlbumArtAdapter;
import com.evrizo.chuprin.tageditor.common.utils.UiUtils;
import com.evrizo.chuprin.tageditor.common.mvp.model.EventBus;
import com.evrizo.chuprin.tageditor.common.mvp.model.albumArt.AlbumArtItem;
import com.evrizo.chuprin.tageditor.common.mvp.model.songs.data.entity.Song;
import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.entity.TagSearchResult;

import java.util.List;

public class EditTagMatchDialog extends c.b.c_2<TagMatchPresenter> implements EditTagMatchView {

    public static final String TAG = EditTagMatchDialog.class.getSimpleName();


    /**
     * Keys used by newInstance to store the song and search result as parcelables, and by m to
     * read them back; both sides must use the same constant.
     */
    private static final String BUNDLE_SONG = "bundle_song";
    private static final String BUNDLE_TAG_MATCH = "bundle_tag_match";


    TagMatchPresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * onResult forwards every event it receives to this bus via post.
     */
    EventBus resultHandler;
    /**
     * This order fixes the field index used by setEditText, getEditTextValue and
     * copySpinnerToEditText: 0 title, 1 artist, 2 album, 3 genre, 4 year.
     */
    @BindViews({R.id.titleEditText, R.id.artistEditText, R.id.albumEditText,
            R.id.genreEditText, R.id.yearEditText})
    List<EditText> editTexts;
    @BindViews({R.id.titleTil, R.id.artistTil, R.id.albumTil, R.id.genreTil, R.id.yearTil})
    List<TextInputLayout> tils;
    /**
     * Same order as editTexts, so spinner i always feeds edit text i.
     */
    @BindViews({R.id.titleSpinner, R.id.artistSpinner, R.id.albumSpinner,
            R.id.genreSpinner, R.id.yearSpinner})
    List<Spinner> spinners;

    @BindView(R.id.albumArtistLayout)
    LinearLayout albumArtistLayout;
    private ChooseAlbumArtAdapter albumArtAdapter;

    /**
     * Stores both objects under BUNDLE_SONG and BUNDLE_TAG_MATCH, the keys that m later reads.
     */
    public static EditTagMatchDialog newInstance(Song song, TagSearchResult item) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_SONG, song);
        args.putParcelable(BUNDLE_TAG_MATCH, item);

        EditTagMatchDialog fragment = new EditTagMatchDialog();
        fragment.g(args);
        return fragment;
    }


    /**
     * Inflates with no parent because the view is handed to the dialog builder. It then hides the
     * comment, composer, disc and track sections this dialog does not edit. ButterKnife.bind must
     * come first: spinners, recyclerView and the other bound fields are null until it runs.
     */
    private View createView() {
        View root = l().getLayoutInflater().inflate(R.layout.dialog_edit_tag_match, null);
        ButterKnife.bind(this, root);
        ButterKnife.findById(root, R.id.commentLayout).setVisibility(View.GONE);
        ButterKnife.findById(root, R.id.composerLayout).setVisibility(View.GONE);
        ButterKnife.findById(root, R.id.discLayout).setVisibility(View.GONE);
        ButterKnife.findById(root, R.id.trackLayout).setVisibility(View.GONE);

        for (Spinner spinner : spinners) {
            spinner.setVisibility(View.VISIBLE);
        }

        setupAlbumArtAdapter();

        return root;
    }

    /**
     * Clicking an album-art item routes to onTagMatchSelected. The list scrolls horizontally and
     * is not reversed.
     */
    private void setupAlbumArtAdapter() {
        albumArtAdapter = new ChooseAlbumArtAdapter(l());
        albumArtAdapter.setOnItemClickListener(this::onTagMatchSelected);
        recyclerView.setAdapter(albumArtAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(l(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Only dismisses; the presenter is not told, so nothing is applied.
     */
    static final void onCancelClicked(com.afollestad.materialdialogs.f dialog,
                                      com.afollestad.materialdialogs.b_2 which) {
        dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is built before presenter.start, so bound fields and albumArtAdapter already
        // exist if start calls back into the view methods, which would otherwise hit null.
        View root = createView();
        presenter.start();

        albumArtistLayout.setVisibility(View.GONE);

        return new com.afollestad.materialdialogs.f.a_2(l())
                .a(root, true)
                .a(R.string.tag_match_dialog_title)
                .f(R.string.dialog_apply)
                .j(R.string.dialog_cancel)
                .d(false)
                .b(EditTagMatchDialog::onCancelClicked)
                .a(this::onApplyClicked)
                .c();
    }

    /**
     * The event argument is unused. The text is the selected item of the spinner at the same
     * position, so choosing in spinner 2 overwrites the album field.
     */
    final void copySpinnerToEditText(int position, com.c.a.c.c_2 spinner) {
        editTexts.get(position).setText(spinners.get(position).getSelectedItem().toString());
    }

    @Override
    public void setEditText(int position, String value) {
        editTexts.get(position).setText(value);
    }

    @Override
    public void setSpinnerItems(int position, List<String> items) {
        // Each call replaces the spinner's adapter with a fresh one over items, using the platform
        // one-line dropdown layout.
        spinners.get(position).setAdapter(new ArrayAdapter<>(l(),
                android.R.layout.simple_dropdown_item_1line, items));
    }

    /**
     * The clicked holder view is ignored; only the album-art item goes to the presenter.
     */
    final void onTagMatchSelected(View holder, AlbumArtItem albumArt) {
        presenter.onAlbumArtSelected(albumArt);
    }

    /**
     * Does not dismiss the dialog itself; closeDialog is the view method that does.
     */
    final void onApplyClicked(com.afollestad.materialdialogs.f dialog, com.afollestad.materialdialogs.b_2 which) {
        presenter.applyChanges();
    }

    @Override
    public void addAlbumArt(AlbumArtItem albumArt) {
        albumArtAdapter.addAlbumArt(albumArt);
    }

    @Override
    public void onResult(Object event) {
        resultHandler.post(event);
    }

    @Override
    public void setAlbumArts(List<AlbumArtItem> albumArts) {
        albumArtAdapter.setAlbumArts(albumArts);
    }

    @Override
    public void setupSpinnerListeners() {
        // i is copied into position so that each lambda captures its own index; Java lambdas
        // cannot capture the changing loop variable.
        for (int i = 0; i < spinners.size(); i++) {
            int position = i;
            com.c.a.c.f.a(spinners.get(i)).b(2)
                    .c(event -> copySpinnerToEditText(position, event));
        }
    }

    @Override
    public void closeDialog() {
        b().dismiss();
    }

    @Override
    public String getSelectedAlbumArt() {
        return albumArtAdapter.getSelectedAlbumArt();
    }

    @Override
    public String getEditTextValue(int index) {
        return editTexts.get(index).getText().toString();
    }

    @Override
    public void e() {
        super.e();

        UiUtils.setupDialog(b(), i_());
    }

    //region DI
    @Override
    public Object m() {
        // Reads back the two parcelables stored by newInstance and passes them, with a null first
        // argument, in a BatchSearchModule to plus on the application component.
        Song song = i().getParcelable(BUNDLE_SONG);
        TagSearchResult searchResult = i().getParcelable(BUNDLE_TAG_MATCH);
        return TagEditorApplication.getAppComponent()
                .plus(new BatchSearchModule(null, song, searchResult));
    }

    @Override
    public Class<?> n() {
        return BatchSearchComponent.class;
    }
    //endregion
}
