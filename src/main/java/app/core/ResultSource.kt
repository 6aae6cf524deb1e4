/*
 * Holder of a ResultModel view model, with a shared DEFAULT_VALUE constant of 0.
 */
package app.core

interface ResultSource : ViewModelHolder<ResultModel> {
	companion object {
		const val DEFAULT_VALUE = 0
	}
}
