package app.core

/**
 * Marker annotation descriptor: only its presence matters, none of its members may be called.
 */
object EnhancedTypePlaceholder : AnnotationRecord {
    override fun type(): SyntaxNode {
        throwUnsupported()
    }

    override fun allValueArguments(): Map<ChildNode, Value<*>> {
        throwUnsupported()
    }

    /**
     * The only member that works, so the marker prints readably.
     */
    override fun toString() = "[EnhancedType]"

    override fun source(): NavOptions {
        throwUnsupported()
    }

    /**
     * Declared as Nothing so each override compiles without a return value.
     */
    fun throwUnsupported(): Nothing {
        throw IllegalStateException("No methods should be called on this descriptor. Only its presence matters")
    }
}
