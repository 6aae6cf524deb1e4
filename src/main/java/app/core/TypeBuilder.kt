/*
 * Abstract syntax node whose subclasses return a TypeBuilder after applying annotations,
 * nullability or arguments.
 */
package app.core

abstract class TypeBuilder : SyntaxNode() {
    final override fun getSelf() = this

    abstract fun withAnnotations(annotations: TrackCollection): TypeBuilder

    abstract fun withNullability(nullable: Boolean): TypeBuilder

    abstract fun withArguments(visitor: MediaVisitor): TypeBuilder
}
