/*
 * Groups a file, a pattern formatter, a module and a tag value transformer, and offers a shared
 * comparator that orders PreviewFileKey values by file name through LazyFactory.compareNames.
 */
package app.core

import java.util.Comparator

class ClassEntry(
    val file: FileRef,
    val parent: PatternFormatter,
    val module: ModuleRef,
    val transformer: TagValueTransformer) {
    companion object {
        @JvmField
        val BY_NAME: Comparator<PreviewFileKey> = object : Comparator<PreviewFileKey> {
            override fun compare(o1: PreviewFileKey, o2: PreviewFileKey): Int {
                return LazyFactory.compareNames(o1.file.name, o2.file.name)
            }
        }
    }
}
