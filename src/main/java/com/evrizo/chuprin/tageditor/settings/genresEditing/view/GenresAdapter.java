/*
 * Lists Genre entries by name, with one list_item_genre row for each. The adapter itself is handed
 * to every holder as its click listener, and each holder registers only its menu icon as a click
 * view.
 */
package com.evrizo.chuprin.tageditor.settings.genresEditing.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.mvp.model.genres.entity.Genre;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;

public class GenresAdapter extends BaseRecyclerAdapter<Genre, GenresAdapter.ViewHolder> {
	@Override
	protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent with attachToRoot false, so the row's XML layout params
		// apply while the RecyclerView does the attaching.
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_genre, parent, false);
		return new ViewHolder(view, this);
	}

	@Override
	protected void onBindViewHolder(ViewHolder holder, Genre genre, int position) {
		holder.genre.setText(genre.getName());
	}

	static class ViewHolder extends BaseViewHolder {
		@BindView
		TextView genre;

		@BindView
		ImageView menu;

		public ViewHolder(View itemView, BaseViewHolder.ItemClickListener listener) {
			super(itemView, listener);
			// Only the menu icon is registered here, not the whole row as in the encoding list.
			registerClickView(menu);
		}
	}
}
