/*
 * Function object bound to a TracksNumerator: it orders a track list through the numerator
 * according to the chosen sorting, then assigns positions starting at 1.
 */
package app.core

class NumerationSortFunction(tracksNumerator: TracksNumerator) :
    FunctionReference(2, tracksNumerator, TracksNumerator::class.java, "sortAndNumerate",
        "sortAndNumerate(Lcom/evrizo/chuprin/tageditor/domain" +
                "/numeration/model/TracksNumerationSorting;Ljava/util/List;)" +
                "Lcom/evrizo/chuprin/tageditor/domain/numeration/model/TracksNumeration;", 0),
    BinaryFunction {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val sort = p1 as TracksNumerationSorting
        val tracks = p2 as List<AnnotatedItem>
        // The numerator is taken from the bound receiver, not from the arguments.
        val numerator = (receiver as TracksNumerator).numerator
        // The when covers both sorting values, so no else branch is needed.
        val resultTracks = when (sort) {
            TracksNumerationSorting.BY_TRACK_NUMBER -> numerator.sortTracks(tracks)
            TracksNumerationSorting.BY_ORIGINAL_LIST -> numerator.numerateTracks(tracks)
        }
        // Each Placement pairs a track with its 1-based position and its existing track number, or
        // -1 when that number is null. For example, a third track with no number gives position 3
        // and number -1.
        val result = resultTracks.mapIndexed { index, track ->
            Placement(track, index + 1, track.trackNumber ?: -1)
        }
        return TracksNumeration(result, sort)
    }
}
