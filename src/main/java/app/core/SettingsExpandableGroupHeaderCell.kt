package app.core

import androidx.annotation.DrawableRes

/**
 * RenamingPatternSource members are backed by this cell's own fields: expanded enables creation
 * and text supplies the message.
 */
data class SettingsExpandableGroupHeaderCell(@param:DrawableRes val iconRes: Int,
                                             val text: String?,
                                             val expanded: Boolean,
                                             val group: Flag?) : TagValue, RenamingPatternSource{

    val key = group

    override val value: Any? get() = key

    override val isCreateButtonEnabled: Boolean get() = expanded

    override val patternAlreadyExistsMessage: String?
        get() = text
}
