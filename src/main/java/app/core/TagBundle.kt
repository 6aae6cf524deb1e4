/*
 * Plain holder grouping a FragmentDialogHelper with two repositories; it has no logic.
 */
package app.core

class TagBundle(
    val tagData: FragmentDialogHelper,
    val audioFile: TrackRepository,
    val artwork: TrackRepository2
)
