/*
 * Shows EncodingItem rows in a list. Each row is inflated from list_item_encoding, with the
 * encoding in square brackets in one text view and its value in another. The adapter is passed to
 * each holder as its click listener, and the whole row view is registered as the click view.
 */
package com.evrizo.chuprin.tageditor.settings.encoding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;

class EncodingAdapter extends BaseRecyclerAdapter<EncodingItem, EncodingAdapter.ViewHolder> {

    @Override
    protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // With a null parent, the inflater does not apply the layout params from the row's XML
        // root.
        View view = layoutInflater.inflate(R.layout.list_item_encoding, null);
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, EncodingItem encodingItem, int position) {
        // An encoding X appears as [X], so the encoding and the value look different on the row.
        holder.encoding.setText("[" + encodingItem.getEncoding() + "]");
        holder.value.setText(encodingItem.getValue());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.encoding)
        TextView encoding;

        @BindView(R.id.value)
        TextView value;

        public ViewHolder(View itemView, BaseViewHolder.ItemClickListener listener) {
            super(itemView, listener);
            // The whole item view is registered here, while the genres list registers only its
            // menu icon.
            registerClickView(itemView);
        }
    }
}
