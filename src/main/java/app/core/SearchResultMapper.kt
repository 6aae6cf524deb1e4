/*
 * Maps a search action to a result. Empty yields a sequence over the empty item list. Query calls
 * the service's tag search with the limit as Int, the current search parameter and the query text,
 * then maps its output through SourceListMapper built on the same repository.
 */
package app.core

import kotlin.NoWhenBranchMatchedException

class SearchResultMapper<T, R>(
        val repository: SearchSource
) : ItemVisitor<SearchAction, Any> {
    override fun map(`in`: SearchAction?): Any {
        return if (`in` == SearchAction.Empty) {
            ListSequence(EmptyItemList.INSTANCE)
        } else {
            // Null and any action that is neither Empty nor Query throw here.
            if (`in` !is SearchAction.Query) {
                throw NoWhenBranchMatchedException()
            }
            repository.service.searchTagsByProduct(
                    `in`.limit.toInt(),
                    repository.searchParameter.value,
                    `in`.query
            )
                    .map(
                            SourceListMapper(
                                    repository
                            )
                    )
        }
    }
}
