/*
 * An immutable menu item. Its title, checked flag and checkable flag are fixed at construction and
 * returned exactly as given, and an icon is kept alongside them.
 */
package app.core

internal class MenuItemModel2(
    private val titleText: String,
    private val checkedValue: Boolean,
    private val checkableValue: Boolean,
    icon: MenuIcon
) : MenuItem {
    val icon: MenuIcon
    override fun getTitle(): String {
        return titleText
    }

    override fun isCheckable(): Boolean {
        return checkableValue
    }

    override fun isChecked(): Boolean {
        return checkedValue
    }

    init {
        this.icon = icon
    }
}
