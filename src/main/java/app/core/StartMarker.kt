/*
 * A ViewModelHolder type whose companion exposes START, which begin() sets to zero.
 */
package app.core

interface StartMarker : ViewModelHolder<TrackListViewModel2> {
    companion object {
        @JvmField
        val START = begin()

        fun begin(): Int {
            return 0
        }
    }
}
