/*
 * Supplies one cloneable class descriptor, taken from a supplier made by the scheduler's
 * createLazy, and answers lookups only for the cloneable key, name and class ID. The companion
 * computes the expected name and class ID once from the built-ins factory. Each lookup compares
 * its argument against these values and returns NoDescriptors, null or false on a mismatch. Both
 * descriptor lookups invoke the same supplier, so they share whatever it produces.
 */
package app.core

import java.util.Collections

class CloneableFunctionClassProvider(scheduler: SourceScheduler, val moduleData: TreeNode, val factory: UnaryFunction<TreeNode, Node> = ExtractSingleItem) : FunctionClassProvider {
    val cloneable: ResultSupplier = scheduler.createLazy(ComputeCloneable(this, scheduler))

    override fun getContributedDescriptors(key: Key): Collection<DeclarationRef> {
        if (key != cloneableId) {
            return NoDescriptors
        }
        return Collections.singleton(cloneable.invoke() as CloneableClassDescriptor)
    }

    override fun createClassDescriptor(classId: ClassId): DeclarationRef? {
        if (classId != cloneableFqName) {
            return null
        }
        return cloneable.invoke() as CloneableClassDescriptor
    }

    override fun hasFunctionClass(key: Key, childNode: ChildNode): Boolean {
        return childNode == cloneableDescriptorName && key == cloneableId
    }

    companion object {
        val cloneableId = AbstractDescriptor.CLONEABLE_KEY
        val cloneableDescriptorName: ChildNode
        val cloneableFqName: ClassId

        init {
            val builtIns = AbstractDescriptor.builtIns
            cloneableDescriptorName = builtIns.factory.cloneableDescriptorName()
            cloneableFqName = ClassId.topLevel(builtIns.factory.cloneableFqName())
        }
    }
}
