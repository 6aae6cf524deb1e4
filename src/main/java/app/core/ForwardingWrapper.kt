/*
 * Wraps a TypeSubstitution so prepare, isEmpty, isStrict and substitute return whatever the
 * wrapped instance returns. Because the class is open, a subclass can override any one of them and
 * keep the rest passed through.
 */
package app.core

// Forwards every call to the wrapped substitution.
open class ForwardingWrapper(val wrapped: TypeSubstitution) : TypeSubstitution() {
    override fun prepare(type: SubstitutedType): SubstitutedType = wrapped.prepare(type)

    override fun isEmpty(): Boolean = wrapped.isEmpty()

    override fun isStrict(): Boolean = wrapped.isStrict()

    override fun substitute(term: TypeTerm, position: TermPosition): TypeTerm? = wrapped.substitute(term, position)
}
