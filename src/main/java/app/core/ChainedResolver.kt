/*
 * Resolves a class by asking each item of its package in turn, in repository order.
 */
package app.core

class ChainedResolver(
    private val source: EntityRepository
) : Resolver {
    override fun resolve(classId: ClassId): ClassData? {
        source.getItems(classId.packageName).forEach {
            if (it is AbstractItemHolder) {
                // Items that are not AbstractItemHolder are skipped. A fresh state is created for
                // each holder, and the first non-null result wins.
                val classData = it.createState().resolve(classId)

                if (classData != null) {
                    return classData
                }
            }
        }
        // Returns null when the package has no items or no holder resolves the class.
        return null
    }
}
