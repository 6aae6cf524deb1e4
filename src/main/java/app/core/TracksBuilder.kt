/*
 * Declares one call that builds sorted tracks from tag matches, a range and options.
 */
package app.core

interface TracksBuilder {
    fun buildSortedTracks(arrayList: List<TagMatch>, range: Range, resultHolder: ResultHolder, flag: Boolean, index: Int, doOnFinish: ResultSupplier<UnitValue>?): AnnotationDeserializer
}
