package app.core

import androidx.annotation.StringRes

/**
 * The app's strings by resource id.
 */
fun interface StringResources {
    fun getString(@StringRes id: Int): String
}
