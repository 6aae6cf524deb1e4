/*
 * Builds a list adapter from five delegates. The three tag-field delegates get the listener and a
 * color that defaults to the theme's colorBackground.
 */
package app.core

import android.content.Context

class TagFieldAdapter(
    context: Context,
    color: Int = AndroidUtils.getThemeColor(context, android.R.attr.colorBackground),
    listener: ExternalLink,
) : AdapterBuilder<Item>(RenamingScreen(5)) {

    init {
        delegate(CellAdapter(2))
        delegate(SimpleCellAdapter(0, null))
        delegate(TagFieldDelegate(color, listener))
        delegate(DropDownTagFieldAdapter(color, listener))
        delegate(AutoCompleteTagFieldDelegate(color, listener))
    }

    /**
     * A FieldSpec's id comes only from its tag key's hash, so the field keeps its id when its
     * other contents change.
     */
    override fun getItemId(position: Int): Long {
        val item = items[position]
        return when (item) {
            is FieldSpec -> item.tagKey.hashCode().toLong()

            else -> item.hashCode().toLong()
        }
    }
}
