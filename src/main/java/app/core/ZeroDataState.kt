package app.core

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The single cell a list shows when it has nothing else to show.
 */
data class ZeroDataState(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val message: Int?
) : Item
