/*
 * Holds one track's old and new track numbers, identified for diffing by its absolute path.
 */
package app.core

data class TrackNumberChange(
    val title: String?,
    val absolutePath: String?,
    val newTrackNumber: String?,
    val oldTrackNumber: String?
) : DiffItem {
    override val diffId: String? = absolutePath

    /**
     * The reported name is TrackWithNumberCell, not this class's own name.
     */
    override fun toString(): String =
        "TrackWithNumberCell(title=$title, absolutePath=$absolutePath, newTrackNumber=$newTrackNumber, oldTrackNumber=$oldTrackNumber)"
}
