package app.core

import androidx.annotation.DrawableRes

/**
 * The header of one settings group; [expanded] tells whether its rows are shown.
 */
data class SettingsExpandableGroupHeaderCell(@param:DrawableRes val iconRes: Int,
                                             val text: String?,
                                             val expanded: Boolean,
                                             val group: SettingsGroup?) : TagValue<Any?> {

    val key = group

    override val value: Any? get() = key


}
