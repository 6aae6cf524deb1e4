/*
 * Builds an Array type for a stored type value. It resolves the built-in Array declaration and
 * supplies it with one type argument. That argument is either a stored syntax node, or a class
 * looked up by ID and wrapped once per array dimension.
 */
package app.core

class TypeMapper : TypeValue<TypeMapper.TypeDescriptor> {
    sealed class TypeDescriptor {
        data class NormalClass(val value: ArrayTypeKey) : TypeMapper.TypeDescriptor()
        data class LocalClass(val type: SyntaxNode) : TypeMapper.TypeDescriptor()
    }

    /**
     * The constructors chain down to the descriptor constructor, so every instance stores a
     * TypeDescriptor as its value.
     */
    constructor(classId: ClassId, arrayDimensions: Int) : this(ArrayTypeKey(classId, arrayDimensions))
    constructor(key: ArrayTypeKey) : this(TypeMapper.TypeDescriptor.NormalClass(key))
    constructor(descriptor: TypeDescriptor) : super(descriptor)

    override fun mapType(node: TreeNode): SyntaxNode {
        val startIndex = TrackCollection.START_INDEX
        val trackCollection = TrackCollection.Companion.EMPTY
        val descriptorBuilder: AbstractDescriptor = node.getDescriptorBuilder()
        val declaration = descriptorBuilder.getClassDescriptor(AbstractDescriptor.Builtins.ARRAY.getClassDescriptor())
        // Without the Array declaration no type can be built, so mapping stops here instead of
        // continuing.
        if (declaration == null) {
            AbstractDescriptor.fail(23)
            throw NullPointerException()
        }
        val typeDescriptor = this.value
        val type: SyntaxNode

        // The when is exhaustive over the two sealed descriptor kinds, so each path assigns type
        // exactly once.
        when (typeDescriptor) {
            is TypeMapper.TypeDescriptor.LocalClass -> {
                type = typeDescriptor.type
            }

            is TypeMapper.TypeDescriptor.NormalClass -> {
                val key = typeDescriptor.value
                val elementType = key.elementType
                val arrayDimensions = key.dimensions
                // Suppose the dimension count is 2 and class C resolves. Then t starts as C's
                // default type and is wrapped twice before it becomes the argument. With a count
                // of 0, C's default type is used unwrapped.
                var t: SyntaxNode
                val resolved = ClassLookup.findClassOrNull(node, elementType)
                if (resolved != null) {
                    t = JsInvoker.of(resolved.getDefaultType())
                    // Wrap the element type once per array dimension
                    for (i in 0 until arrayDimensions) {
                        t = node.getDescriptorBuilder().wrap(TypeAttributes.INVARIANT, t)
                    }
                } else {
                    // An unresolved class does not throw. It produces an error type whose message
                    // names the element type and the dimension count, and that error type still
                    // becomes the argument.
                    t = ErrorTypes.createErrorType("Unresolved type: $elementType (arrayDimensions=$arrayDimensions)")
                }
                type = t
            }
        }

        // The computed type is passed as the only type projection, together with the Array
        // declaration and the empty track collection.
        return LazyScopeFactory.create(trackCollection, declaration, listOf(TypeProjection(type)))
    }
}
