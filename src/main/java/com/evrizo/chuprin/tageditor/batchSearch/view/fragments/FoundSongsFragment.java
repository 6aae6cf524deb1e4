/*
 * Lists the songs the batch search matched, each a BatchTagSelection, with an empty-state text and
 * a save button. Item clicks split two ways: the menu icon opens a popup to play the song or
 * cancel its match, and any other click opens the tag-matches bottom sheet. Cancelling and saving
 * go to the host activity through SongActionListener. addFoundSong, updateSong and setSongs need
 * onCreateView to have run, since they use the adapter it creates.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.batchSearch.model.entity.BatchTagSelection;
import com.evrizo.chuprin.tageditor.batchSearch.view.adapter.FoundSongsAdapter;
import com.evrizo.chuprin.tageditor.common.utils.PlayerUtils;
import com.evrizo.chuprin.tageditor.common.utils.UiUtils;
import com.evrizo.chuprin.tageditor.common.mvp.tagMatches.view.TagMatchesBottomSheet;

import java.util.List;

public class FoundSongsFragment extends Fragment {

    private FoundSongsAdapter adapter;
    /**
     * Assigned in onAttach from the host activity; it serves cancel-match and save requests.
     */
    private SongActionListener listener;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.saveFab)
    FloatingActionButton saveFab;
    @BindView(R.id.emptyTextView)
    TextView emptyState;

    public static FoundSongsFragment newInstance() {
        return new FoundSongsFragment();
    }

    private void handleSongAction(View view, BatchTagSelection song) {
        // The clicked view's id decides: R.id.menu is the overflow icon, and every other view in
        // the item opens the sheet.
        if (view.getId() == R.id.menu) {
            showSongPopupMenu(view, song);
        } else {
            showTagMatchesSheet(song);
        }
    }

    private void showSongPopupMenu(View view, BatchTagSelection song) {
        UiUtils.showPopupMenu(l(), view, R.menu.menu_popup_found_song)
                .a(item -> onPopupMenuItemClick(song, item));
    }

    private void showTagMatchesSheet(BatchTagSelection song) {
        // A new sheet is created only when the lookup under TagMatchesBottomSheet.TAG returns
        // null. setSelection runs only in the branch that shows the sheet, after it is shown.
        r manager = l().e();
        TagMatchesBottomSheet dialog = (TagMatchesBottomSheet) manager.a(TagMatchesBottomSheet.TAG);
        if (dialog == null) {
            dialog = TagMatchesBottomSheet.newInstance(true);
        }

        if (!dialog.p()) {
            dialog.a(manager, TagMatchesBottomSheet.TAG);
            manager.b();
            dialog.setSelection(song);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_found_songs, container, false);
        // Binding must precede the adapter and button setup, because recyclerView and saveFab are
        // null until it runs.
        ButterKnife.bind(this, root);

        adapter = new FoundSongsAdapter();
        adapter.setOnItemClickListener(this::onMenuClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        recyclerView.setAdapter(adapter);

        saveFab.setOnClickListener(this::onSaveClick);
        saveFab.b();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The double cast throws ClassCastException unless the context is an Activity that
        // implements SongActionListener.
        listener = (SongActionListener) (Activity) context;
    }

    final void onMenuClick(View view, BatchTagSelection song) {
        handleSongAction(view, song);
    }

    public void addFoundSong(BatchTagSelection song) {
        adapter.addOrUpdate(song);
        // Any added song makes the list non-empty, so the empty text is hidden without checking
        // the count.
        emptyState.setVisibility(View.GONE);
    }

    public void setSongs(List<BatchTagSelection> songs) {
        adapter.setSongs(songs);
        // Null and empty lists both count as empty; for example, setSongs(null) shows the empty
        // text.
        emptyState.setVisibility(songs == null || songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setSaveFabVisible(boolean visible) {
        if (visible) {
            saveFab.a();
        } else {
            saveFab.b();
        }
    }

    final boolean onPopupMenuItemClick(BatchTagSelection song, MenuItem item) {
        // Unknown item ids do nothing; every path returns false.
        if (item.getItemId() == R.id.menu_action_play_song) {
            PlayerUtils.playSong(l(), song.getSong().getFilePath());
        } else if (item.getItemId() == R.id.menu_action_cancel_match) {
            listener.onCancelMatch(song);
        }
        return false;
    }

    final void onSaveClick(View view) {
        listener.onSaveRequested();
    }

    /**
     * Same adapter call as addFoundSong, but it leaves the empty-state text as it is.
     */
    public void updateSong(BatchTagSelection song) {
        adapter.addOrUpdate(song);
    }

    /**
     * The host activity must implement this interface, since onAttach casts to it.
     */
    public interface SongActionListener {
        void onCancelMatch(BatchTagSelection song);

        void onSaveRequested();
    }
}
