/*
 * Holder interface for Segment view models whose companion fixes beginIndex at 0.
 */
package app.core

interface SegmentedSource : StatefulViewModelHolder<Segment> {
    companion object {
        val beginIndex: Int = defaultBeginIndex()

        fun defaultBeginIndex(): Int = 0

    }
}
