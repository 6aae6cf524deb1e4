/*
 * Shows a dialog listing the tracks whose ids travel in the fragment arguments, lets the user drag
 * them into a new order and passes that order to NumerateTracksPresenter. newInstance stores the
 * id list under BUNDLE_SONG_LIST_ID, and createComponent reads it back to build the presenter's
 * NumerateTracksArgs. Drags run from TrackDragCallback into moveTrack and on to the presenter.
 * showTracks and notifyItemMoved write presenter results into the adapter. The presenter field is
 * shared with updateIfShown, which saves through an already shown dialog.
 */
package com.evrizo.chuprin.tageditor.app.numerate.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v4.app.i;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.album.di.AlbumComponent;
import com.evrizo.chuprin.tageditor.app.numerate.NumerateTracksPresenter;
import com.evrizo.chuprin.tageditor.app.numerate.di.NumerateTracksArgs;
import com.evrizo.chuprin.tageditor.app.numerate.model.NumerateTrackItem;
import com.evrizo.chuprin.tageditor.app.numerate.view.adapter.NumerateTracksAdapter;
import com.evrizo.chuprin.tageditor.app.numerate.view.adapter.TrackDragCallback;

import java.util.ArrayList;
import java.util.List;

public class NumerateTracksDialog extends d.b.c_2<NumerateTracksPresenter> implements TrackDragCallback.TrackDragListener, NumerateTracksView {
    /**
     * Used both to add the dialog and to find it again, so both sides must use this same value;
     * for this class it is "NumerateTracksDialog_TAG".
     */
    private static final String tag = NumerateTracksDialog.class.getSimpleName() + "_TAG";

    @BindView
    RecyclerView recyclerView;

    NumerateTracksPresenter presenter;
    private NumerateTracksAdapter adapter;

    public static void show(i activity, List<Integer> tracksIds) {
        final NumerateTracksDialog dialog = newInstance(tracksIds);
        dialog.a(activity.f(), tag);
    }

    /**
     * Looks the dialog up by tag. When one exists and its v() check holds, it saves through that
     * dialog's presenter and returns true; otherwise it returns false and saves nothing.
     */
    public static boolean updateIfShown(i activity) {
        final h fragment = (h) activity.f().a(tag);
        if (fragment != null && fragment.v()) {
            ((NumerateTracksDialog) fragment).presenter.save();
            return true;
        }
        return false;
    }

    private static NumerateTracksDialog newInstance(List<Integer> tracksIds) {
        final Bundle b = new Bundle();
        // The cast requires tracksIds to be an ArrayList at run time; any other List
        // implementation throws ClassCastException here.
        b.putIntegerArrayList("BUNDLE_SONG_LIST_ID", (ArrayList<Integer>) tracksIds);

        final NumerateTracksDialog fragment = new NumerateTracksDialog();
        fragment.g(b);

        return fragment;
    }

    /**
     * Only asks the presenter to save; the dialog and action arguments are not used.
     */
    private void onSaveClicked(final MaterialDialog dialog, final DialogAction action) {
        presenter.save();
    }

    private static void dismissDialog(final MaterialDialog dialog, final DialogAction action) {
        dialog.dismiss();
    }

    private View createContentView() {
        // Inflated with no parent, since the view is handed to the dialog builder rather than
        // attached here.
        final android.view.View view = p().getLayoutInflater().inflate(R.layout.dialog_numerating, null);

        ButterKnife.a(this, view);
        // setupRecycler dereferences recyclerView, so that field has to be set before this call.
        setupRecycler();

        return view;
    }

    private void setupRecycler() {
        // A new adapter is made each time the content view is built; showTracks and
        // notifyItemMoved write into whichever adapter is current.
        adapter = new NumerateTracksAdapter();
        final LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(p_());
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(adapter);

        // The callback reports drags to this dialog as its TrackDragListener, which leads to
        // moveTrack.
        TrackDragCallback callback = new TrackDragCallback(this);
        ItemTouchHelper dragHelper = new ItemTouchHelper(callback);
        dragHelper.a(recyclerView);
    }

    @Override
    public android.app.Dialog a(final Bundle savedInstanceState) {
        final Context context = p();
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        builder
                .d(R.string.dialog_save)
                .a(R.string.numerating_dialog_title)
                .f(R.string.dialog_cancel);

        final android.view.View view = createContentView();

        // The first lambda routes to onSaveClicked and the second to dismissDialog.
        return builder
                .a(view, false)
                .d(false)
                .a((dialog, action) -> onSaveClicked(dialog, action))
                .b((dialog, action) -> dismissDialog(dialog, action))
                .c();
    }

    @Override
    public void showTracks(List<NumerateTrackItem> tracks) {
        adapter.setItems(tracks);
    }

    @Override
    public void onViewReady() {
        presenter.onViewReady();
    }

    @Override
    public Class<?> componentClass() {
        return AlbumComponent.class;
    }

    @Override
    public void notifyItemMoved(int from, int to) {
        adapter.moveItem(from, to);
    }

    @Override
    public void moveTrack(int from, int to) {
        // Within this class the adapter is reordered only through notifyItemMoved, so a dragged
        // row moves in the list only once that method is called.
        presenter.moveTrack(from, to);
    }

    @Override
    public void f() {
        // The superclass step runs before the presenter is told the dialog resumed.
        super.f();
        presenter.onResume();
    }

    @Override
    public Object createComponent() {
        final Bundle bundle = j();
        // Reads the id list stored by newInstance under the same key and wraps it in
        // NumerateTracksArgs for the new presenter.
        final ArrayList<Integer> list = bundle.getIntegerArrayList("BUNDLE_SONG_LIST_ID");

        return TagEditorApplication.appComponent.newPresenter(new NumerateTracksArgs(list));
    }
}
