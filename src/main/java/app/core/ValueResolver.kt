/*
 * Builds a tag-update result from a triple of tag data, artwork box and source box.
 */
package app.core

import java.util.Collections

class ValueResolver<T, R>(val combiner: EntryCombiner, val name: String) : ItemVisitor<Triple<TagsUpdatingData, ValueBox, ValueBox>, ResultSource> {

    override fun apply(data: Triple<TagsUpdatingData, ValueBox, ValueBox>): ResultSource {
        val holder: CellContext = combiner.holder
        val (info, artworkOut, sourceOut) = data
        val songSource = sourceOut.value as MediaSource?
        val result: ResultSource = if (songSource != null) {
            holder.formatter.updateTags(songSource, info, artworkOut.value as Artwork?)
        } else {
            val diff = CollectionUtils.DEFAULT
            ErrorSource(Vocabulary(1, Collections.singletonList(name), diff))
        }
        val i = result
        return i
    }
}
