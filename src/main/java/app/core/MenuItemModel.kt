/*
 * A menu entry with a title, checked and checkable flags, and an icon.
 */
package app.core

class MenuItemModel(
    override val title: String,
    override val isChecked: Boolean,
    override val isCheckable: Boolean,
    val icon: MenuIcon
) : MenuEntry
