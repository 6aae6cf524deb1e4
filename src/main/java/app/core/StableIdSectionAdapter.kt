/*
 * Lists items with stable IDs, taking each ID from a Timestamped item's millis and each section
 * header from a Labeled item's upper-cased label.
 */
package app.core

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class StableIdSectionAdapter<M : Item>(options: DiffUtil.ItemCallback<M>) :
    GenreSelectionAdapter<M>(options), SectionTitleProvider {

    init {
        setHasStableIds(true)
    }

    @SuppressLint("DefaultLocale")
    override fun getHeaderText(position: Int): String = getItem(position).let {
        (it as? Labeled)?.label?.toUpperCase().orEmpty()
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).let {
             (it as? Timestamped)?.millis() ?: position.toLong()
        }
    }
}
