/*
 * Declares abstract callbacks over scope contexts, class ids, declarations, types and type
 * constructors, and provides NullVisitor as a pass-through implementation. NullVisitor runs the
 * supplier directly in execute, returns null from both visit methods, and gives back supertypes
 * and types unchanged. It rejects every file and type constructor.
 */
package app.core

abstract class MediaVisitor {
    abstract fun <S : MemberScope?> execute(context: ScopeContext?, supplier: ResultSupplier<out S>?): S?

    abstract fun visitParent(classId: ClassId?): ScopeContext?

    abstract fun visitEntry(node: Declaration?): ClassifierDescriptor?

    abstract fun collectItems(context: ScopeContext?): Collection<KotlinType?>?

    abstract fun filter(type: KotlinType?): KotlinType?

    abstract fun acceptsFile(node: TreeNode?): Boolean

    abstract fun acceptsType(typeConstructor: TypeConstructor?): Boolean

    // Default visitor: passes values through unchanged and resolves nothing.
    object NullVisitor : MediaVisitor() {
        override fun <S : MemberScope?> execute(context: ScopeContext?, supplier: ResultSupplier<out S>?): S? {
            // The supplier must be non-null, or a NullPointerException is thrown. Nothing is
            // cached, so each call invokes the supplier again.
            return supplier!!.invoke()
        }

        override fun visitParent(classId: ClassId?): ScopeContext? {
            return null
        }

        override fun visitEntry(node: Declaration?): ClassifierDescriptor? {
            return null
        }

        /**
         * A null context throws NullPointerException. The type constructor's supertypes are
         * returned as they are.
         */
        override fun collectItems(context: ScopeContext?): Collection<KotlinType?>? {
            return context!!.getTypeConstructor().getSupertypes()
        }

        override fun filter(type: KotlinType?): KotlinType? {
            return type
        }

        override fun acceptsFile(node: TreeNode?): Boolean {
            // This and acceptsType return false for every argument, including null.
            return false
        }

        override fun acceptsType(typeConstructor: TypeConstructor?): Boolean {
            return false
        }
    }
}
