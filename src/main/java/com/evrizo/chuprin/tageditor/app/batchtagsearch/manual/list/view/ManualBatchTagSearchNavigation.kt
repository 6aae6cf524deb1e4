package com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view

/**
 * The search is over for this screen (its results saved, given up or cancelled): the screen is
 * left, which also ends the search its view model runs.
 */
internal fun ManualBatchTagSearchFragment.refreshResults() = navigateBack()
