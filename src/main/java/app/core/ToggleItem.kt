/*
 * Selectable item whose title, checked state and position are fixed at construction; sortOrder is
 * exposed as a plain property.
 */
package app.core

class ToggleItem(
    private val title:String,
    private val checked:Boolean,
    private val position:Int,
    val sortOrder:SortOrder
) : SelectableItem {

    override fun getTitle():String { return title }

    override fun isChecked():Boolean { return checked }

    override fun getPosition():Int { return position }
}
