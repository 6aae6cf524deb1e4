/*
 * Holds an argument source and two mappers, one for each boolean flag. The companion function
 * picks the list grouped under a flag and hands it to the matching mapper.
 */
package app.core

class TypeArgumentMapper(
    val source: ArgumentSource,
    val trueMapper: DocumentRenamer,
    val falseMapper: ListMapper
) {

    companion object {

        // Picks the list stored under the flag and maps it with the mapper for that flag.
        fun mapArguments(mapper: TypeArgumentMapper, map: Map<Boolean, List<Flow>>, flag: Boolean): Flow {
            val arrayList: List<Flow> = map[flag] ?: emptyList()
            val c: Flow
            // A missing key or an empty list yields ErrorSource with the default vocabulary, and
            // no mapper is called.
            if (arrayList.isEmpty()) {
                val empty = Vocabulary.EMPTY
                val vocabulary = Vocabulary.DEFAULT
                val vocabulary2 = Vocabulary.DEFAULT
                c = ErrorSource(vocabulary2)
            } else {
                if (flag) {
                    val gt = LogTrees.count() > 0
                    if (gt) {
                        val size = arrayList.size
                    }
                } else {
                    val gt2 = LogTrees.count() > 0
                    if (gt2) {
                        val size2 = arrayList.size
                    }
                }
                // For flag true and map {true=[a,b]}, trueMapper receives [a,b] and falseMapper is
                // not used.
                c = if (flag) mapper.trueMapper.map(arrayList) else mapper.falseMapper.map(arrayList)
            }
            return c
        }
    }
}
