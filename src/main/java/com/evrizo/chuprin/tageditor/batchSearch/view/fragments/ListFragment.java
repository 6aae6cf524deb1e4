/*
 * Shows a plain list of Song objects with an empty-state text. The owner pushes data with addSong,
 * one song at a time, or setSongs, which replaces the whole list. Both need onCreateView to have
 * run first, since they use the adapter and views bound there.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.batchSearch.view.adapter.SongListAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.model.songs.data.entity.Song;

import java.util.List;

public class ListFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyTextView)
    TextView emptyState;

    private SongListAdapter adapter;

    public static ListFragment newInstance() {
        return new ListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_list, container, false);
        ButterKnife.bind(this, root);

        adapter = new SongListAdapter(l());
        recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        recyclerView.setAdapter(adapter);
        return root;
    }

    /**
     * One added song means the list has content, so the empty text is hidden without checking the
     * count.
     */
    public void addSong(Song song) {
        adapter.addSong(song);
        emptyState.setVisibility(View.GONE);
    }

    public void setSongs(List<Song> songs) {
        adapter.setSongs(songs);
        // Shows the empty text for a null or empty list and hides it otherwise.
        emptyState.setVisibility(songs == null || songs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
