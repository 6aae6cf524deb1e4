/*
 * Holds a RangeModel and defines START as zero.
 */
package app.core

interface IndexedRange : ViewModelHolder<RangeModel> {
    companion object {
        const val START = 0
    }
}
