/*
 * Reflective property reference that reads searchResultsFilterIsVisible from a
 * ManualBatchTagSearchState.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SearchResultsFilterIsVisibleProperty : PropertyReference1Impl(
	ManualBatchTagSearchState::class.java,
	"searchResultsFilterIsVisible",
	"getSearchResultsFilterIsVisible()Z",
	0
) {
    override fun get(receiver: Any?): Any? {
        // Any other receiver type fails here with a ClassCastException.
        return (receiver as ManualBatchTagSearchState).searchResultsFilterIsVisible
    }

    companion object {
        /**
         * One shared reference, so callers need not create their own.
         */
        @JvmField
        val INSTANCE: KProperty1<*, *> = SearchResultsFilterIsVisibleProperty()
    }
}
