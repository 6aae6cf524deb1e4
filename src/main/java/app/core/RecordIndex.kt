/*
 * Indexes class protos by the class ID read from each proto's name index in the string table, and
 * builds ClassData for known IDs, else null.
 */
package app.core

class RecordIndex(
    protos: ProtoSource,
    val scope: IndexedStringTable,
    val handler: ClassHandler,
    val options: Function1<ClassId, NavOptions>,
) : ClassFinder {

    /**
     * When protos share a class ID, only the last one is kept.
     */
    val classProtos = protos.classes.associateBy { scope.classId(it.nameIndex) }

    override fun find(classId: ClassId): ClassData? {
        return classProtos[classId]?.let {
            ClassData(
                indexedStringImpl = scope,
                classProto = it,
                classHandler = handler,
                navOptions = options(classId)
            )
        }
    }
}
