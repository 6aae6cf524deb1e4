/*
 * Shows the FilenamePair preview list in a vertical RecyclerView and toggles a progress layout.
 * RenamingActivity drives the fragment through showSongs, showProgress and hideProgress.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.batch.renaming.view.adapter.RenamingPreviewAdapter;
import com.evrizo.chuprin.tageditor.domain.entity.FilenamePair;

import java.util.List;

public class RenamingPreviewFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    /**
     * Created only in onCreateView, so showSongs needs the view to have been created first.
     */
    private RenamingPreviewAdapter adapter;


    public static RenamingPreviewFragment newInstance() {
        return new RenamingPreviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renaming_preview, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView(view);
        return view;
    }

    private void setupRecyclerView(View view) {
        adapter = new RenamingPreviewAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void showSongs(List<FilenamePair> pairList) {
        // The whole list is handed to the adapter, and its setItems decides how the rows are
        // replaced.
        adapter.setItems(pairList);
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // GONE is used rather than INVISIBLE, so the hidden layout takes no space.
        progressLayout.setVisibility(View.GONE);
    }
}
