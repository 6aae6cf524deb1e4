package app.tageditor.support

/**
 * Any of the home lists, whatever its data and view model.
 */
typealias BaseListFragment = app.core.BaseListFragment<*, *>
