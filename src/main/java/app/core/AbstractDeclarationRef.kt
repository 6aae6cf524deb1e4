/*
 * Abstract base whose classifier() and duplicate() both return whatever createNode() builds;
 * subclasses supply the member and substituted scopes.
 */
package app.core

abstract class AbstractDeclarationRef : ScopeContext {

    abstract fun memberScope(visitor: MediaVisitor): MemberScope

    abstract fun substitutedScope(substitution: TypeSubstitution, visitor: MediaVisitor): MemberScope

    override fun classifier(): ClassifierDescriptor {
        return createNode()
    }

    override fun duplicate(): Node {
        return createNode()
    }
}
