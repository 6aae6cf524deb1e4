/*
 * Annotation record whose syntax node is looked up from the serializer by descriptor, converted
 * once on the first node() call and reused; kind is always DEFAULT.
 */
package app.core

class LazyAnnotationRecord(
    val serializer: AbstractDescriptor,
    override val descriptor: Key,
    override val typeMap: Map<ChildNode, Value<*>>
) : AnnotationRecord {

    override val kind: Kind
        get() = Kind.DEFAULT

    // Resolved on first access only; not synchronized.
    private val lazyValue: Any by lazy(LazyThreadSafetyMode.NONE) {
        serializer.lookup(descriptor)
            .toNode()
    }

    override fun node(): SyntaxNode {
        return lazyValue as SyntaxNode
    }

}
