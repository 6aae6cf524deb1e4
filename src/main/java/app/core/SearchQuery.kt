/*
 * Parcelable pair of a query string and an exact-match flag.
 */
package app.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SearchQuery(val query: String, val exactMatch: Boolean) : Parcelable
