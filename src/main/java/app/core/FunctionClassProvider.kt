package app.core

/**
 * Looks up function classes whose arity is encoded in the class name.
 */
interface FunctionClassProvider {
    fun getContributedDescriptors(packageFqName: Key): Collection<DeclarationRef>
    fun createClassDescriptor(classId: ClassId): DeclarationRef?
    fun hasFunctionClass(packageFqName: Key, child: ChildNode): Boolean
}
