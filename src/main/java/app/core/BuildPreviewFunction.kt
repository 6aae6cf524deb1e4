/*
 * Adapts a two-argument call on a ClassEntry receiver into a preview. The first argument pairs a
 * pattern with options, and the second is a batch of track files. The result is either the files
 * sorted, or each file mapped to the tags extracted from its name.
 */
package app.core

import java.util.Objects
import java.util.TreeMap

class BuildPreviewFunction(jh: ClassEntry?) :
    FunctionReference(2, jh, ClassEntry::class.java, "buildPreview", "buildPreview(Lkotlin/Pair;Ljava/util/List;)Lcom/evrizo/chuprin/tageditor/domain/tagextractor/model/FilenameTagExtractingPreview;", 0),
    BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val u = p1 as Pair<*, *>
        val batch = p2 as List<*>
        val owner: ClassEntry = Objects.requireNonNull(this.receiver as ClassEntry?)
        val pattern = u.first as FilenamePattern?
        val options = u.second as ExtractingOptions?
        val change: TagChange
        // A null pattern means nothing can be extracted, so only the sorted file list is returned.
        if (pattern == null) {
            change = TagChange.ListChange(CollectionUtils.sortedWith(batch, ClassEntry.fileComparator))
        } else {
            // The TreeMap keeps entries in fileComparator order, and files the comparator deems
            // equal collapse into one entry.
            val map = TreeMap<TrackFile, Any?>(ClassEntry.fileComparator)
            for (item in batch) {
                val file = item as TrackFile
                map[file] = owner.tagExtractor.extract(file.fileName, pattern, options)
            }
            change = TagChange.MapChange(map)
        }
        return change
    }
}
