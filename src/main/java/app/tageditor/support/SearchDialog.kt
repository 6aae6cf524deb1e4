package app.tageditor.support

/**
 * An online search dialog's answers: a search to run, or changed search params for a request.
 */
object SearchDialog {

    interface Listener {
        fun onSearchRequested(request: SearchRequest)
        fun onSearchParamsResult(requestCode: String, data: SearchParams)
    }
}
