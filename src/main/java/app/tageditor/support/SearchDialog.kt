package app.tageditor.support

import app.core.StringTriple
import app.core.TagMatchesSearchParamsDialogFragment

/**
 * An online search dialog's answers: a search to run, or changed search params for a request
 * (what [TagMatchesSearchParamsDialogFragment] answers, its artist, title and album as [SearchParams]).
 */
object SearchDialog {

    interface Listener : TagMatchesSearchParamsDialogFragment.Callback {
        fun onSearchRequested(request: SearchRequest)
        fun onSearchParamsResult(requestCode: String, data: SearchParams)

        override fun onSearch(key: String, params: StringTriple) =
            onSearchParamsResult(key, SearchParams(params.second.orEmpty(), params.first.orEmpty(), params.third.orEmpty()))
    }
}
