/*
 * Shows the progress of a batch search: a coloured status line, counters for total, found and
 * not-found songs, the song being processed, and a stop button. The host activity receives stop
 * presses through StatusListener, so it must implement that interface. Every setter touches views
 * bound in onCreateView, so none may run before it.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;

public class StatusFragment extends Fragment {

    private StatusListener listener;

    @BindView(R.id.statusText)
    TextView status;
    @BindView(R.id.totalSongs)
    TextView totalSongs;
    @BindView(R.id.notFoundSongs)
    TextView notFoundSongs;
    @BindView(R.id.foundSongs)
    TextView foundSongs;
    @BindView(R.id.currentSong)
    TextView currentSong;
    @BindView(R.id.stopFab)
    FloatingActionButton fab;

    public static Fragment newInstance() {
        return new StatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_status, container, false);
        ButterKnife.bind(this, root);

        fab.setOnClickListener(this::onFabClick);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity is not a StatusListener.
        listener = (StatusListener) (Activity) context;
    }

    /**
     * color is a resolved colour value, not a resource id, since it goes straight to setTextColor.
     */
    public void setStatus(String text, int color) {
        status.setText(text);
        status.setTextColor(color);
    }

    public void setFabRunning(boolean running) {
        if (running) {
            fab.a();
        } else {
            fab.b();
        }
    }

    /**
     * Swaps the button icon and tints it with the green colour resource. Clicks still call
     * onStopRequested, because the click listener is unchanged.
     */
    public void setSearchDone() {
        fab.setImageResource(R.drawable.ic_search_done);
        int color = ContextCompat.getColor(l(), R.color.green);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    final void onFabClick(View view) {
        listener.onStopRequested();
    }

    /**
     * The counters take preformatted strings; any number formatting is the caller's job.
     */
    public void setTotalSongs(String text) {
        totalSongs.setText(text);
    }

    public void setFoundSongs(String text) {
        foundSongs.setText(text);
    }

    public void setNotFoundSongs(String text) {
        notFoundSongs.setText(text);
    }

    public void setCurrentSong(String text) {
        currentSong.setText(text);
    }


    public interface StatusListener {
        void onStopRequested();
    }
}
