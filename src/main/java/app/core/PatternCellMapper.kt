package app.core

internal class PatternCellMapper {

    // Builds one cell per segment with a separator between consecutive cells
    fun mapToCells(
        segments: List<FilePathSegment>
    ) = segments.fold(mutableListOf<FilePathItem>()) { acc, segment ->
        acc += FilePathSegmentCell(
            title = segment.name,
            isHighlighted = acc.isEmpty() && segment.isRoot,
            source = segment
        )
        // A marker follows every cell; dropLast removes the trailing one, and empty input stays
        // empty.
        acc += Marker
        acc
    }
        .dropLast(1)
}
