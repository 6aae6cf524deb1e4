/*
 * Wraps an existing TypeParameter and forwards every query to it, with two exceptions: it reports
 * owner as its containing declaration and shifts the index by indexOffset. The same parameter thus
 * appears to belong to another declaration at a different position.
 */
package app.core

class DelegatingTypeParameter(
    @JvmField val delegate: TypeParameter,
    @JvmField val owner: Node,
    @JvmField val indexOffset: Int
) : TypeParameter {
    override fun getOriginal(): TypeParameter {
        return delegate.original
    }

    override fun getDefaultType(): ChildNode {
        return delegate.defaultType
    }

    override fun getVariance(): TrackCollection {
        return delegate.variance
    }

    /**
     * Reports reified exactly as the delegate does.
     */
    override fun isReified(): Boolean {
        return delegate.isReified
    }

    override fun getUpperBounds(): List<KotlinType> {
        return delegate.upperBounds
    }

    override fun getIndex(): Int {
        // A delegate at index 1 with indexOffset 2 reports index 3.
        return delegate.index + indexOffset
    }

    override fun isCaptured(): Boolean {
        return delegate.isCaptured
    }

    override fun getTypeConstructor(): TypeConstructor {
        return delegate.typeConstructor
    }

    override fun getAnnotations(): NavOptions {
        return delegate.annotations
    }

    override fun getContainingDeclaration(): Node {
        return owner
    }

    override fun getScheduler(): SourceScheduler {
        return delegate.scheduler
    }

    override fun getAttributes(): TypeAttributes {
        return delegate.attributes
    }

    override fun getMemberScope(): MemberScope2 {
        return delegate.memberScope
    }

    override fun <R, D> accept(visitor: Visitor2<R, D>, data: D): R {
        return delegate.accept(visitor, data)
    }

    /**
     * Appends a fixed marker to the delegate's text so that wrapped and unwrapped parameters print
     * differently.
     */
    override fun toString(): String {
        return "$delegate[inner-copy]"
    }
}
