/*
 * Wraps PatternCellMapper.buildFilePathSegmentCells as a one-argument function from a list of
 * files to pattern cells. The mapper's method can then be passed wherever a plain function is
 * expected.
 */
package app.core

import java.io.File
import kotlin.jvm.internal.FunctionReferenceImpl

class FilePathSegmentsFunction(mapper: PatternCellMapper) : FunctionReferenceImpl(
        1,
        mapper,
        PatternCellMapper::class.java,
        "buildFilePathSegmentCells",
        "buildFilePathSegmentCells(Ljava/util/List;)Ljava/util/List;",
        0), (List<File>) -> List<PatternCell> {

    override fun invoke(p1: List<File>): List<PatternCell> {
        // The cast holds because the constructor stores the mapper as the receiver.
        return (receiver as PatternCellMapper).buildFilePathSegmentCells(p1)
    }
}
