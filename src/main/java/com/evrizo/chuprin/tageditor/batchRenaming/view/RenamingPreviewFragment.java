/*
 * Shows the renaming preview list and a progress overlay. The activity calls showItems,
 * showProgress and hideProgress as the presenter reports; all three need onCreateView to have run,
 * since they touch the adapter and bound views.
 */
package com.evrizo.chuprin.tageditor.batchRenaming.view;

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
import com.evrizo.chuprin.tageditor.batchRenaming.model.entity.RenameEntry;
import com.evrizo.chuprin.tageditor.batchRenaming.view.adapter.RenamingPreviewAdapter;

import java.util.List;

public class RenamingPreviewFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;

    private RenamingPreviewAdapter adapter;

    public static RenamingPreviewFragment newInstance() {
        return new RenamingPreviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_renaming_preview, container, false);
        ButterKnife.bind(this, rootView);
        setupRecyclerView(rootView);

        return rootView;
    }

    private void setupRecyclerView(View rootView) {
        // A new adapter is made on each view creation, so a recreated view shows an empty list
        // until showItems is called again.
        adapter = new RenamingPreviewAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void showItems(List<RenameEntry> items) {
        // The list goes straight to the adapter created in setupRecyclerView.
        adapter.setItems(items);
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // GONE rather than INVISIBLE, so the overlay takes no layout space.
        progressLayout.setVisibility(View.GONE);
    }
}
