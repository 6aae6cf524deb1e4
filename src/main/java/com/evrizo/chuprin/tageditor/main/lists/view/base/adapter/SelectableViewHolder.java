/*
 * A holder for selectable rows. It binds the CardView that the adapter raises and tints, and
 * attaches a ClickHandler and the long-click setup to the whole row. notifyClick reports the row's
 * adapter position together with getTransitionView to the listener.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.base.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;

public class SelectableViewHolder extends BaseViewHolder {

    @BindView(R.id.cardView) protected CardView cardView;

    public SelectableViewHolder(View itemView, ItemClickListener listener) {
        super(itemView, listener);
        setupClickListener(itemView);
        setupLongClickListener(itemView);
    }

    @Override
    protected void setupClickListener(View view) {
        view.setOnClickListener(new ClickHandler(this));
    }

    /**
     * Subclasses override this to choose which view is reported with a click; SongsAdapter returns
     * the album art.
     */
    public View getTransitionView() {
        return itemView;
    }

    /**
     * Clicks are dropped when the holder has no adapter position, as while it is being removed,
     * and the transition view is passed instead of the clicked one.
     */
    final void notifyClick(View view){
        int position = getAdapterPosition();
        if (getListener() != null && position != RecyclerView.NO_POSITION) {
            getListener().onItemClick(position, getTransitionView());
        }
    }

}
